/*
 * Scores an eye-close action against the cached frames. featureVerify first requires the face to
 * stay steady relative to the newest cached frame in area, centre position and head angles, all
 * measured against the shared DtThreshold limits. Only then does getEyeCloseScore return the
 * largest scaled change in eye-close value across the cache. saveInfoQuality additionally accepts
 * only frames whose eye-close value is 0.
 */
package com.dalvavex.live.sdk.verify;

import android.graphics.Rect;

import com.dalvavex.live.sdk.threshold.DtThreshold;
import com.dalvavex.live.sdk.util.JyLog;
import com.dalvavex.so.facedto.FrameInfo;

import java.util.LinkedList;

public class EyeClose extends Verification{

    private final static String TAG = "EyeClose";

    private final float RANGE_SIZE = 0.3f;
    private final int RANGE_LOCATION_EASY = 10;
    private final int RANGE_LOCATION_MEDIUM = 8;
    private final int RANGE_LOCATION_HARD = 5;
    private final int RANGE_TOWARDS = 15;

    public EyeClose() {
        super(5);

    }

    @Override
    protected int featureVerify(LinkedList<FrameInfo> cachFrame, FrameInfo currentInfo) {

        // cachFrame must not be empty, because getLast throws NoSuchElementException on an empty
        // LinkedList.
        Rect lastFace = cachFrame.getLast().getFaceRect();
        Rect currentFace = currentInfo.getFaceRect();

        // This log runs all three comparisons an extra time, so their failure messages appear
        // twice for each rejected frame.
        JyLog.d(TAG, "sizeCompare fail: size变化=" + sizeCompare(lastFace, currentFace)
                + "locationCompare:=" + locationCompare(lastFace, currentFace) + "towardCompare:=" + towardCompare(cachFrame.getLast(), currentInfo));

        if (sizeCompare(lastFace, currentFace) && locationCompare(lastFace, currentFace)
                && towardCompare(cachFrame.getLast(), currentInfo)) {
            return getEyeCloseScore(cachFrame, currentInfo);
        }else {
            return VERIFY_FAIL;
        }
    }

    private int getEyeCloseScore(LinkedList<FrameInfo> lastInfo, FrameInfo currentInfo) {

        int currentScore = currentInfo.getEyeClose();
        int faceInfoNum = lastInfo.size();

        // The score starts at 0 and can only rise. A difference of 940 gives 9.4, which rounds to
        // 9, and 9/10 is 0. A difference of 950 rounds to 10, which gives 1.
        int maxScore = 0;
        for (int i = 0; i < faceInfoNum; i++) {

            // A current value of 0 against a cached 5000 gives abs(-50.0) = 50, which rounds to
            // 50, and integer division then gives 5.
            int tempScore = Math.round(Math.abs((currentScore - lastInfo.get(i).getEyeClose()) / 100f)) / 10;
            if (tempScore > maxScore) {
                maxScore = tempScore;
            }
        }
        JyLog.d(TAG, "当前帧分数：" + currentScore);
        return maxScore;
    }

    private boolean sizeCompare(Rect last, Rect current){
        // This check comes first because the area ratio divides by the current area, and float
        // division by zero would yield Infinity or NaN instead of throwing.
        if (current.width() == 0 || current.height() == 0) {
            JyLog.d(TAG, "sizeCompare fail: width or height 为0");
            return false;
        }

        // A last face of 100x100 and a current face of 110x100 give abs(1 - 10000/11000) ≈ 0.091.
        // This value must not exceed the change-size threshold.
        if(Math.abs(1 - (last.width() * last.height() * 1.0f) / (current.width() * current.height())) > DtThreshold.instance().getThreshold().getChangeSize()){
            JyLog.d(TAG, "sizeCompare fail: size变化=" + Math.abs(1 - (last.width() * last.height() * 1.0f) / (current.width() * current.height())));
            return false;
        }

        return true;
    }

    @Override
    public boolean saveInfoQuality(FrameInfo currentInfo) {
        return super.saveInfoQuality(currentInfo)
                && (currentInfo.getEyeClose() == 0);
    }

    private boolean locationCompare(Rect last, Rect current){
        // Centres use integer halving: left 100 with width 200 gives x 200, and left 110 with
        // width 190 gives 205. That offset of 5 must be strictly below the horizontal limit, and
        // the same rule applies vertically.
        if(Math.abs((last.left + last.width() / 2) - (current.left + current.width() / 2)) < DtThreshold.instance().getThreshold().getFaceCompareHorizontal()){
            if(Math.abs((last.top + last.height() / 2) - (current.top + current.height() / 2)) < DtThreshold.instance().getThreshold().getFaceCompareVertical()){
                return true;
            }else{
                JyLog.d(TAG, "locationCompare fail: 中心X偏移"
                        + Math.abs((last.left + last.width() / 2) - (current.left + current.width() / 2))
                        + " | 中心Y偏移" + Math.abs((last.top + last.height() / 2) - (current.top + current.height() / 2)));
                return false;
            }
        }

        JyLog.d(TAG, "locationCompare fail: 中心X偏移"
                + Math.abs((last.left + last.width() / 2) - (current.left + current.width() / 2))
                + " | 中心Y偏移" + Math.abs((last.top + last.height() / 2) - (current.top + current.height() / 2)));

        return false;
    }

    private boolean towardCompare(FrameInfo lastInfo, FrameInfo currentInfo) {
        // The yaw, pitch and roll differences must each be strictly below their compare-angle
        // thresholds. The failure log reports all three.
        if (Math.abs(lastInfo.getYaw() - currentInfo.getYaw()) < DtThreshold.instance().getThreshold().getHorizontalCompareAngle()) {
            if (Math.abs(lastInfo.getPitch() - currentInfo.getPitch()) < DtThreshold.instance().getThreshold().getVerticalCompareAngle()) {
                if (Math.abs(lastInfo.getRoll() - currentInfo.getRoll()) < DtThreshold.instance().getThreshold().getRollCompareAngle()) {
                    return true;
                }
            }
        }
        JyLog.d(TAG, "towardCompare fail: 水平变化" + Math.abs(lastInfo.getYaw() - currentInfo.getYaw())
         + " | 垂直变化" + Math.abs(lastInfo.getPitch() - currentInfo.getPitch()) + " | 倾斜变化"
         + Math.abs(lastInfo.getRoll() - currentInfo.getRoll()));
        return false;
    }


}
