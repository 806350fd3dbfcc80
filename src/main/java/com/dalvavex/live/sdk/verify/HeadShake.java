/*
 * Scores a head shake from the frame history kept by Verification. featureVerify rejects the
 * current frame with VERIFY_FAIL if its face box or its pitch and roll moved too far from the
 * newest cached frame. Otherwise getShakeScore returns the largest left/right change against any
 * cached frame, divided by a mode-dependent base and then by 10. saveInfoQuality narrows which
 * later frames may replace the saved pictures.
 */
package com.dalvavex.live.sdk.verify;

import android.graphics.Rect;

import com.dalvavex.live.sdk.enums.DetectModelEnum;
import com.dalvavex.live.sdk.threshold.DtThreshold;
import com.dalvavex.live.sdk.util.JyLog;
import com.dalvavex.so.facedto.FrameInfo;

import java.util.LinkedList;

/**
 * 摇头验证类
 */
public class HeadShake extends Verification {
    private static final String TAG = "HeadShake";

    private final float RANGE_SIZE = 0.3F;
    private final int RANGE_LOCATION_EASY = 20;
    private final int RANGE_LOCATION_HARD = 10;
    private final int RANGE_TOWARDS = 15;
    private final float SHAKE_EASY = 120;           // 简单模式摇头分数的换算基准
    private final float SHAKE_HARD = 150;           // 复杂模式摇头分数的换算基准

    /**
     * Cache size 5: scores are measured against at most the five most recent cached frames.
     */
    public HeadShake() {
        super(5);
    }

    @Override
    protected int featureVerify(LinkedList<FrameInfo> cachFrame, FrameInfo dataParcel) {
        JyLog.d("Verify", "HeadShake featureVerify start");
        Rect last = cachFrame.getLast().getFaceRect();
        Rect current = dataParcel.getFaceRect();
        // Yaw is deliberately absent from towardCompare, since a shake turns the head sideways;
        // size, center and pitch/roll stability must all hold.
        if (!sizeCompare(last, current) || !locationCompare(last, current) || !towardCompare(cachFrame.getLast(), dataParcel)) {
            return VERIFY_FAIL;
        }
        return getShakeScore(cachFrame, dataParcel);
    }

    /**
     * Example with the HARD base of 150: value 3000 gives 20, and 20/10 = 2, while value 2900
     * gives 19.33, which rounds to 19 and scores 1. With the EASY base of 120, the same 2900 gives
     * 24.17, which rounds to 24 and scores 2.
     */
    private int getShakeScore(LinkedList<FrameInfo> cachFrame, FrameInfo dataParcel) {
        int base = dataParcel.getHeadLeft() - dataParcel.getHeadRight();
        int size = cachFrame.size();
        float limit = getLimit();
        int max = 0;
        for (int i = 0; i < size; i++) {
            int value = Math.abs(base - (cachFrame.get(i).getHeadLeft() - cachFrame.get(i).getHeadRight()));
            int score = Math.round(value / limit) / 10;
            if (score > max) {
                max = score;
            }
        }
        JyLog.d(TAG, "当前帧分数：" + max + "当前帧：" + cachFrame.size());
        return max;
    }

    @Override
    public boolean saveInfoQuality(FrameInfo dataParcel) {
        // Besides the base angle limits, a frame qualifies only when its head-left and head-right
        // readings are both exactly 0.
        return super.saveInfoQuality(dataParcel) && dataParcel.getHeadLeft() == 0 && dataParcel.getHeadRight() == 0;
    }

    private float getLimit() {
        // Reads the detect mode on every call, so a mode change takes effect on the next frame.
        return DtThreshold.instance().getDetectModel() == DetectModelEnum.EASY ? SHAKE_EASY : SHAKE_HARD;
    }

    private boolean sizeCompare(Rect last, Rect current) {
        if (current.width() == 0 || current.height() == 0) {
            JyLog.d(TAG, "sizeCompare fail: width or height 为0");
            return false;
        }
        // Relative area change |1 − lastArea/currentArea|, compared with the configured change
        // size. The zero check above prevents a division by zero.
        float change = Math.abs(1 - last.width() * last.height() * 1.0f / (current.width() * current.height()));
        if (change > DtThreshold.instance().getThreshold().getChangeSize()) {
            JyLog.d(TAG, "sizeCompare fail: size变化=" + Math.abs(1 - last.width() * last.height() * 1.0f / (current.width() * current.height())));
            return false;
        }
        return true;
    }

    private boolean locationCompare(Rect last, Rect current) {
        int changeX = Math.abs(last.left + last.width() / 2 - (current.left + current.width() / 2));
        int changeY = Math.abs(last.top + last.height() / 2 - (current.top + current.height() / 2));
        // The horizontal limit is doubled here because shaking moves the face center sideways; the
        // vertical limit stays at its configured value.
        if (changeX >= DtThreshold.instance().getThreshold().getFaceCompareHorizontal() * 2
                || changeY >= DtThreshold.instance().getThreshold().getFaceCompareVertical()) {
            JyLog.d(TAG, "locationCompare fail: 中心X偏移" + Math.abs(last.left + last.width() / 2 - (current.left + current.width() / 2)) + " | 中心Y偏移" + Math.abs(last.top + last.height() / 2 - (current.top + current.height() / 2)));
            return false;
        }
        return true;
    }

    private boolean toward(FrameInfo dataParcel) {
        if (dataParcel.getPitch() >= DtThreshold.instance().getThreshold().getVerticalAngle()
                || dataParcel.getRoll() >= DtThreshold.instance().getThreshold().getRollAngle()) {
            JyLog.d(TAG, "toward fail: 垂直倾斜" + dataParcel.getPitch() + " | 倾斜倾斜" + dataParcel.getRoll());
            return false;
        }
        return true;
    }

    private boolean towardCompare(FrameInfo last, FrameInfo current) {
        // Compares pitch and roll deltas with the newest cached frame. Equality with a limit
        // already fails.
        int changeX = Math.abs(last.getPitch() - current.getPitch());
        int changeY = Math.abs(last.getRoll() - current.getRoll());
        if (changeX >= DtThreshold.instance().getThreshold().getVerticalCompareAngle()
                || changeY >= DtThreshold.instance().getThreshold().getRollCompareAngle()) {
            JyLog.d(TAG, "towardCompare fail: 垂直变化" + Math.abs(last.getPitch() - current.getPitch()) + " | 倾斜变化" + Math.abs(last.getRoll() - current.getRoll()));
            return false;
        }
        return true;
    }
}
