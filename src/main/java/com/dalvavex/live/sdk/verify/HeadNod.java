/*
 * Scores a nod from the frame history kept by Verification. featureVerify first compares the
 * current frame with the newest cached frame: face-box area, face-box center, yaw and roll. If any
 * of these changed too much it returns VERIFY_FAIL. Otherwise getNodScore returns the largest
 * up/down change against any cached frame, scaled down to a small integer. saveInfoQuality also
 * limits which later frames may replace the two saved pictures.
 */
package com.dalvavex.live.sdk.verify;

import android.graphics.Rect;

import com.dalvavex.live.sdk.enums.DetectModelEnum;
import com.dalvavex.live.sdk.threshold.DtThreshold;
import com.dalvavex.live.sdk.util.JyLog;
import com.dalvavex.so.facedto.FrameInfo;

import java.util.LinkedList;

/**
 * 点头验证类
 */
public class HeadNod extends Verification {
    private static final String TAG = "HeadNod";

    private final float RANGE_SIZE = 0.3F;
    private final int RANGE_LOCATION_EASY = 20;
    private final int RANGE_LOCATION_HARD = 10;
    private final int RANGE_TOWARDS = 15;
    private final float NOD = 100;              // 点头分数的换算基准

    /**
     * Passes 5 as the cache size, so a score compares against at most the five most recently
     * cached frames.
     */
    public HeadNod() {
        super(5);
    }

    @Override
    protected int featureVerify(LinkedList<FrameInfo> cachFrame, FrameInfo dataParcel) {
        JyLog.d("Verify", "HeadNod featureVerify start");
        Rect last = cachFrame.getLast().getFaceRect();
        Rect current = dataParcel.getFaceRect();
        // Every check uses only the newest cached frame, and the first failure skips the rest.
        // Pitch is not compared, so the head stays free to tip forward.
        if (!sizeCompare(last, current) || !locationCompare(last, current) || !towardCompare(cachFrame.getLast(), dataParcel)) {
            JyLog.d(TAG, "当前帧分数清空");
            return VERIFY_FAIL;
        }
        return getNodScore(cachFrame, dataParcel);
    }

    /**
     * Takes the largest score over the whole cache. In EASY mode, a current up−down of 1200
     * against a cached −300 gives value 1500; 1500/100 = 15, which rounds to 15, and 15/10 = 1.
     * Any value under 950 scores 0, because 949/100 rounds to 9 and 9/10 is 0.
     */
    private int getNodScore(LinkedList<FrameInfo> cachFrame, FrameInfo dataParcel) {
        int max = 0;
        if (DtThreshold.instance().getDetectModel() == DetectModelEnum.EASY) {
            int base = dataParcel.getHeadUp() - dataParcel.getHeadDown();
            int size = cachFrame.size();
            for (int i = 0; i < size; i++) {
                int value = Math.abs(base - (cachFrame.get(i).getHeadUp() - cachFrame.get(i).getHeadDown()));
                int score = Math.round(value / NOD) / 10;
                if (score > max) {
                    max = score;
                }
            }
            JyLog.d(TAG, "当前帧分数：" + max);
            return max;
        } else {
            // 非简单模式只比较 headDown 的变化
            int base = dataParcel.getHeadDown();
            int size = cachFrame.size();
            for (int i = 0; i < size; i++) {
                int value = Math.abs(base - cachFrame.get(i).getHeadDown());
                int score = Math.round(value / NOD) / 10;
                if (score > max) {
                    max = score;
                }
            }

            JyLog.d(TAG, "当前帧分数：" + max);
            return max;
        }
    }

    @Override
    public boolean saveInfoQuality(FrameInfo dataParcel) {
        // On top of the base angle limits, a frame qualifies only when both its head-up and
        // head-down readings are exactly 0.
        return super.saveInfoQuality(dataParcel) && dataParcel.getHeadUp() == 0 && dataParcel.getHeadDown() == 0;
    }

    private boolean sizeCompare(Rect last, Rect current) {
        if (current.width() == 0 || current.height() == 0) {
            JyLog.d(TAG, "sizeCompare fail: width or height 为0");
            return false;
        }
        // Relative area change of the last box against the current one. For example, 100x100
        // against 110x110 gives |1 − 10000/12100| ≈ 0.17, and the frame fails if that is above the
        // configured change size. The zero guard above keeps this division defined.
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
        // The vertical limit is doubled because a nod moves the face center up and down. Reaching
        // either limit exactly already fails, since the test is >=.
        if (changeX >= DtThreshold.instance().getThreshold().getFaceCompareHorizontal()
                || changeY >= DtThreshold.instance().getThreshold().getFaceCompareVertical() * 2) {
            JyLog.d(TAG, "locationCompare fail: 中心X偏移" + Math.abs(last.left + last.width() / 2 - (current.left + current.width() / 2)) + " | 中心Y偏移" + Math.abs(last.top + last.height() / 2 - (current.top + current.height() / 2)));
            return false;
        }
        return true;
    }

    private boolean toward(FrameInfo dataParcel) {
        if (dataParcel.getYaw() >= DtThreshold.instance().getThreshold().getHorizontalAngle()
                || dataParcel.getRoll() >= DtThreshold.instance().getThreshold().getVerticalAngle()) {
            JyLog.d(TAG, "toward fail: 水平倾斜" + dataParcel.getYaw() + " |  倾斜倾斜" + dataParcel.getRoll());
            return false;
        }
        return true;
    }

    private boolean towardCompare(FrameInfo last, FrameInfo current) {
        // Only yaw and roll deltas are tested here; a delta equal to its compare angle counts as
        // failure.
        int changeX = Math.abs(last.getYaw() - current.getYaw());
        int changeY = Math.abs(last.getRoll() - current.getRoll());
        if (changeX >= DtThreshold.instance().getThreshold().getHorizontalCompareAngle()
                || changeY >= DtThreshold.instance().getThreshold().getRollCompareAngle()) {
            JyLog.d(TAG, "towardCompare fail: 水平变化" + Math.abs(last.getYaw() - current.getYaw()) + " | 倾斜变化" + Math.abs(last.getRoll() - current.getRoll()));
            return false;
        }
        return true;
    }
}
