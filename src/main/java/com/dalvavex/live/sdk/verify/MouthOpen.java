/*
 * Scores a mouth opening from the frame history kept by Verification. featureVerify compares the
 * current frame with the newest cached frame and returns VERIFY_FAIL if the face box changed size
 * or position, or if any head angle changed too much. Otherwise getMouthOpenScore returns the
 * largest mouth-value change against any cached frame, scaled down to a small integer.
 */
package com.dalvavex.live.sdk.verify;

import android.graphics.Rect;

import com.dalvavex.live.sdk.threshold.DtThreshold;
import com.dalvavex.live.sdk.util.JyLog;
import com.dalvavex.so.facedto.FrameInfo;

import java.util.LinkedList;

/**
 * 张口验证类
 */
public class MouthOpen extends Verification {
    private static final String TAG = "MouthOpen";

    private final float RANGE_SIZE = 0.3F;
    private final int RANGE_LOCATION_EASY = 15;
    private final int RANGE_LOCATION_HARD = 10;
    private final int RANGE_TOWARDS = 15;

    /**
     * Cache size 5: at most five earlier frames take part in scoring.
     */
    public MouthOpen() {
        super(5);
    }

    @Override
    protected int featureVerify(LinkedList<FrameInfo> cachFrame, FrameInfo dataParcel) {
        JyLog.d("Verify", "MouthOpen featureVerify start");
        Rect last = cachFrame.getLast().getFaceRect();
        Rect current = dataParcel.getFaceRect();
        // All three angles are checked here, unlike the head-movement checks, because opening the
        // mouth should not move the head.
        if (!sizeCompare(last, current) || !locationCompare(last, current) || !towardCompare(cachFrame.getLast(), dataParcel))
            return VERIFY_FAIL;
        return getMouthOpenScore(cachFrame, dataParcel);
    }

    /**
     * Example: a current mouth value of 1800 against a cached 300 gives value 1500; 1500/100 = 15,
     * which rounds to 15, and 15/10 = 1. Differences below 950 score 0.
     */
    private int getMouthOpenScore(LinkedList<FrameInfo> cachFrame, FrameInfo dataParcel) {
        int base = dataParcel.getMouth();
        int size = cachFrame.size();
        int max = 0;
        for (int i = 0; i < size; i++) {
            int value = Math.abs(base - cachFrame.get(i).getMouth());
            int score = Math.round(value / 100F) / 10;
            if (score > max) {
                max = score;
            }
        }
        JyLog.d(TAG, "当前帧分数：" + max);
        return max;
    }

    @Override
    public boolean saveInfoQuality(FrameInfo dataParcel) {
        // A frame qualifies only when it passes the base angle limits and its mouth reading is
        // exactly 0.
        return super.saveInfoQuality(dataParcel) && dataParcel.getMouth() == 0;
    }

    private boolean sizeCompare(Rect last, Rect current) {
        if (current.width() == 0 || current.height() == 0) {
            JyLog.d(TAG, "sizeCompare fail: width or height 为0");
            return false;
        }
        // Ratio of the last area to the current area; the result fails when it is further from 1
        // than the configured change size.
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
        // Neither axis limit is doubled, so the face center must stay within the plain configured
        // offsets.
        if (changeX >= DtThreshold.instance().getThreshold().getFaceCompareHorizontal()
                || changeY >= DtThreshold.instance().getThreshold().getFaceCompareVertical()) {
            JyLog.d(TAG, "locationCompare fail: 中心X偏移" + Math.abs(last.left + last.width() / 2 - (current.left + current.width() / 2)) + " | 中心Y偏移" + Math.abs(last.top + last.height() / 2 - (current.top + current.height() / 2)));
            return false;
        }
        return true;
    }

    private boolean toward(FrameInfo dataParcel) {
        if (dataParcel.getYaw() >= DtThreshold.instance().getThreshold().getHorizontalAngle()
                || dataParcel.getPitch() >= DtThreshold.instance().getThreshold().getVerticalAngle() * 2
                || dataParcel.getRoll() >= DtThreshold.instance().getThreshold().getVerticalAngle()) {
            JyLog.d(TAG, "toward fail: 水平倾斜" + dataParcel.getYaw() + " | 垂直倾斜" + dataParcel.getPitch() + " | 倾斜倾斜" + dataParcel.getRoll());
            return false;
        }
        return true;
    }

    private boolean towardCompare(FrameInfo last, FrameInfo current) {
        int changeX = Math.abs(last.getYaw() - current.getYaw());
        int changeY = Math.abs(last.getPitch() - current.getPitch());
        int changeZ = Math.abs(last.getRoll() - current.getRoll());
        // The pitch delta is allowed twice the vertical compare angle, while the yaw and roll
        // deltas use their plain limits.
        if (changeX >= DtThreshold.instance().getThreshold().getHorizontalCompareAngle()
                || changeY >= DtThreshold.instance().getThreshold().getVerticalCompareAngle() * 2
                || changeZ >= DtThreshold.instance().getThreshold().getRollCompareAngle()) {
            JyLog.d(TAG, "towardCompare fail: 水平变化" + Math.abs(last.getYaw() - current.getYaw()) + " | 垂直变化" + Math.abs(last.getPitch() - current.getPitch()) + " | 倾斜变化" + Math.abs(last.getRoll() - current.getRoll()));
            return false;
        }
        return true;
    }
}
