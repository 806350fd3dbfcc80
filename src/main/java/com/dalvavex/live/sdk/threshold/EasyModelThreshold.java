/*
 * Supplies the fixed threshold values for the EASY detection level. DtThreshold creates it when
 * initialised with EASY, and callers read it only through the ModelThreshold getters, each
 * returning a private constant. Against the other two levels it has the lowest DT score, the
 * largest single-angle limits at 50 and the largest change size. Its face ratio bounds, face
 * centre values and eye compare angles match the other levels.
 */
package com.dalvavex.live.sdk.threshold;

public class EasyModelThreshold extends ModelThreshold {

    /**
     * 98000 is below MIDDLE's 99000 and HARD's 99800.
     */
    private static final int DT_SCORE = 98000;

    private static final int FACE_COMPARE_HORIZONTAL = 10;

    private static final int FACE_COMPARE_VERTICAL = 10;

    private static final int EYE_COMPARE_HORIZONTAL = 10;

    /**
     * This is the only level where the vertical eye compare value (8) differs from the horizontal
     * one (10); MIDDLE and HARD use 15 for both.
     */
    private static final int EYE_COMPARE_VERTICAL = 8;

    /**
     * All three single angles are 50 here, against 40/30/40 for MIDDLE and 30 each for HARD.
     */
    private static final int ROLL_ANGLE = 50;

    private static final int VERTICAL_ANGLE = 50;

    private static final int HORIZONTAL_ANGLE = 50;

    /**
     * The compare angles do not rise or fall steadily across levels: horizontal/vertical/roll are
     * 15/10/10 here, 20/10/20 in MIDDLE and 15/20/15 in HARD.
     */
    private static final int HORIZONTAL_COMPARE_ANGLE = 15;

    private static final int VERTICAL_COMPARE_ANGLE = 10;

    private static final int ROLL_COMPARE_ANGLE = 10;

    private static final double FACE_WIDTH_RATIO_MIN = 0.25;

    /**
     * This is the float 2f/3f widened to double, slightly above 2.0/3. All three levels
     * share this max and the 0.25 min, so min stays below max.
     */
    private static final double FACE_WIDTH_RATIO_MAX = 2f / 3f;

    private static final double FACE_HEIGHT_RATIO_MIN = 0.25;

    private static final double FACE_HEIGHT_RATIO_MAX = 2f / 3f;

    /**
     * Written as a double literal and exactly representable, unlike the float-widened 0.4f and
     * 0.3f in the other levels.
     */
    private static final double CHANGE_SIZE = 0.5;

    /**
     * The face centre values and eye compare angles below are identical in every level.
     */
    private static final int FACE_CENTER_VERTICAL = 80;

    private static final int FACE_CENTER_HORIZONTAL = 80;

    private static final int EYE_HORIZONTAL_COMPARE_ANGLE = 15;

    private static final int EYE_VERTICAL_COMPARE_ANGLE = 15;

    private static final int EYE_ROLL_COMPARE_ANGLE = 15;

    @Override
    public int getDTScore() {
        return DT_SCORE;
    }

    @Override
    public int getFaceCompareHorizontal() {
        return FACE_COMPARE_HORIZONTAL;
    }

    @Override
    public int getFaceCompareVertical() {
        return FACE_COMPARE_VERTICAL;
    }

    @Override
    public int getEyeCompareHorizontal() {
        return EYE_COMPARE_HORIZONTAL;
    }

    @Override
    public int getEyeCompareVertical() {
        return EYE_COMPARE_VERTICAL;
    }

    @Override
    public int getRollAngle() {
        return ROLL_ANGLE;
    }

    @Override
    public int getVerticalAngle() {
        return VERTICAL_ANGLE;
    }

    @Override
    public int getHorizontalAngle() {
        return HORIZONTAL_ANGLE;
    }

    @Override
    public int getHorizontalCompareAngle() {
        return HORIZONTAL_COMPARE_ANGLE;
    }

    @Override
    public int getVerticalCompareAngle() {
        return VERTICAL_COMPARE_ANGLE;
    }

    @Override
    public int getRollCompareAngle() {
        return ROLL_COMPARE_ANGLE;
    }

    @Override
    public double getFaceWidthRatioMin() {
        return FACE_WIDTH_RATIO_MIN;
    }

    @Override
    public double getFaceWidthRatioMax() {
        return FACE_WIDTH_RATIO_MAX;
    }

    @Override
    public double getFaceHeightRatioMin() {
        return FACE_HEIGHT_RATIO_MIN;
    }

    @Override
    public double getFaceHeightRatioMax() {
        return FACE_HEIGHT_RATIO_MAX;
    }

    @Override
    public double getChangeSize() {
        return CHANGE_SIZE;
    }

    @Override
    public int getFaceCenterVertical() {
        return FACE_CENTER_VERTICAL;
    }

    @Override
    public int getFaceCenterHorizontal() {
        return FACE_CENTER_HORIZONTAL;
    }

    @Override
    public int getEyeHorizontalCompareAngle() {
        return EYE_HORIZONTAL_COMPARE_ANGLE;
    }

    @Override
    public int getEyeVerticalCompareAngle() {
        return EYE_VERTICAL_COMPARE_ANGLE;
    }

    @Override
    public int getEyeRollCompareAngle() {
        return EYE_ROLL_COMPARE_ANGLE;
    }

}
