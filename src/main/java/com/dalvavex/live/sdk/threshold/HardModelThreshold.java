/*
 * Supplies the threshold values for the HARD detection level. DtThreshold builds it on init with
 * HARD, and callers read it through the ModelThreshold getters, each returning a private constant.
 * It has the highest DT score, the lowest single-angle limits and the smallest change size of the
 * three levels. Its face ratio bounds, centre values and eye compare angles are the same as the
 * others.
 */
package com.dalvavex.live.sdk.threshold;

public class HardModelThreshold extends ModelThreshold {

    /**
     * 99800 is the highest of the three levels, above 99000 and 98000.
     */
    private static final int DT_SCORE = 99800;

    /**
     * Face compare values of 10/10 equal EASY's; MIDDLE uses 12 horizontally.
     */
    private static final int FACE_COMPARE_HORIZONTAL = 10;

    private static final int FACE_COMPARE_VERTICAL = 10;

    /**
     * Eye compare values of 15 match MIDDLE's; EASY uses 10 and 8.
     */
    private static final int EYE_COMPARE_HORIZONTAL = 15;

    private static final int EYE_COMPARE_VERTICAL = 15;

    /**
     * All three single angles are 30, the lowest values of any level; MIDDLE keeps 30 only for the
     * vertical angle.
     */
    private static final int ROLL_ANGLE = 30;

    private static final int VERTICAL_ANGLE = 30;

    private static final int HORIZONTAL_ANGLE = 30;

    private static final int HORIZONTAL_COMPARE_ANGLE = 15;

    /**
     * Here the vertical compare angle (20) exceeds horizontal and roll (15), the reverse of
     * MIDDLE's 10 against 20.
     */
    private static final int VERTICAL_COMPARE_ANGLE = 20;

    private static final int ROLL_COMPARE_ANGLE = 15;

    private static final double FACE_WIDTH_RATIO_MIN = 0.25;

    /**
     * This is the float 2f/3f widened to double, slightly above 2.0/3. It is the same in
     * every level.
     */
    private static final double FACE_WIDTH_RATIO_MAX = 2f / 3f;

    private static final double FACE_HEIGHT_RATIO_MIN = 0.25;

    private static final double FACE_HEIGHT_RATIO_MAX = 2f / 3f;

    /**
     * This is the float 0.3f widened to double, not the literal 0.3. A comparison
     * against 0.3 written as a double sees a slightly smaller number than this.
     */
    private static final double CHANGE_SIZE = 0.3f;

    /**
     * The centre values of 80 and the eye compare angles of 15 below are the same in all three
     * levels.
     */
    private static final int FACE_CENTER_VERTICAL = 80;

    private static final int FACE_CENTER_HORIZONTAL = 80;

    private static final int EYE_HORIZONTAL_COMPARE_ANGLE = 15;

    private static final int EYE_VERTICAL_COMPARE_ANGLE = 15;

    private static final int EYE_ROLL_COMPARE_ANGLE = 15;

    /**
     * getActionScore is not overridden, so this level reports the base class's 80, like the
     * others.
     */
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
    public int  getEyeHorizontalCompareAngle() {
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
