/*
 * Scores a still-face check using the detector's per-frame score. featureVerify first rejects a
 * face turned too far from frontal with the ERROR_1012 code. It then requires the area, centre and
 * head angles to stay close to the newest cached frame, plus at least five cached frames. It
 * returns the frame's DT score on success and VERIFY_FAIL otherwise, with all limits taken from
 * the shared DtThreshold.
 */
package com.dalvavex.live.sdk.verify;

import android.graphics.Rect;

import com.dalvavex.live.sdk.enums.DalvaVexCodeEnum;
import com.dalvavex.live.sdk.threshold.DtThreshold;
import com.dalvavex.live.sdk.util.JyLog;
import com.dalvavex.so.facedto.FrameInfo;

import java.util.LinkedList;

public class FaceStatic extends Verification{

    private final static String TAG = "FaceStatic";

    public FaceStatic() {
        super(5);
    }

    @Override
    protected int featureVerify(LinkedList<FrameInfo> cachFrame, FrameInfo currentInfo) {

        // Absolute pose is checked before the cache is touched, so an off-angle face gets its own
        // error code rather than VERIFY_FAIL.
        if(!toward(currentInfo)){
            return DalvaVexCodeEnum.ERROR_1012.getCode();
        }

        // cachFrame must be non-empty here, because getLast throws NoSuchElementException before
        // the frame-count check is reached.
        Rect lastFace = cachFrame.getLast().getFaceRect();
        Rect currentFace = currentInfo.getFaceRect();

        JyLog.d(TAG, "判断条件：sizeCompare：" + sizeCompare(lastFace, currentFace)
                + "; locationCompare：" + locationCompare(lastFace, currentFace)
                + "; towardCompare：" + towardCompare(cachFrame.getLast(), currentInfo));

        // Because && short-circuits, the frame count is tested only after the three comparisons
        // pass. With four cached frames, even a steady face gets VERIFY_FAIL.
        if (sizeCompare(lastFace, currentFace) && locationCompare(lastFace, currentFace)
                && towardCompare(cachFrame.getLast(), currentInfo) && cachFrame.size()>=5) {
            return getFaceStaticScore(currentInfo);
        }else {
            return VERIFY_FAIL;
        }
    }

    private int getFaceStaticScore(FrameInfo currentInfo) {

        // The detector's score is returned as is, with no scaling or clamping.
        int score = currentInfo.getDTScore();
        JyLog.d(TAG, "当前帧分数：" + score);
        return score;
    }

    private boolean sizeCompare(Rect last, Rect current){
        // This guards the area ratio, whose divisor is the current face area.
        if (current.width() == 0 || current.height() == 0) {
            JyLog.d(TAG, "sizeCompare fail: width or height 为0");
            return false;
        }

        // A last face of 200x200 against a current face of 180x200 gives abs(1 - 40000/36000) ≈
        // 0.111. The check fails when that exceeds the change-size threshold.
        if(Math.abs(1 - (last.width() * last.height() * 1.0f) / (current.width() * current.height())) > DtThreshold.instance().getThreshold().getChangeSize()){
            JyLog.d(TAG, "sizeCompare fail: size变化=" + Math.abs(1 - (last.width() * last.height() * 1.0f) / (current.width() * current.height())));
            return false;
        }

        return true;
    }

    @Override
    public boolean saveInfoQuality(FrameInfo currentInfo) {
        // A frame qualifies only if the base-class check passes and its eye-close value is exactly
        // 0.
        return super.saveInfoQuality(currentInfo)
                && (currentInfo.getEyeClose() == 0);
    }

    private boolean locationCompare(Rect last, Rect current){
        // Centres come from integer halving of width and height. Both the x and y offsets must be
        // strictly below their limits, and either failure logs both offsets.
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

    private boolean toward(FrameInfo currentInfo){
        JyLog.d(TAG, "toward-test: 水平倾斜" + currentInfo.getYaw() + " | 垂直倾斜" + currentInfo.getPitch() + " | 倾斜倾斜" + currentInfo.getRoll());
        // Each absolute angle must be strictly below its limit, and abs drops the sign, so a yaw
        // of -25 is treated the same as 25.
        if(Math.abs(currentInfo.getYaw()) < DtThreshold.instance().getThreshold().getHorizontalAngle()){
            if(Math.abs(currentInfo.getPitch()) < DtThreshold.instance().getThreshold().getVerticalAngle()){
                if(Math.abs(currentInfo.getRoll()) < DtThreshold.instance().getThreshold().getRollAngle()){
                    return true;
                }
            }
        }
        JyLog.d(TAG, "toward fail: 水平倾斜" + currentInfo.getYaw() + " | 垂直倾斜" + currentInfo.getPitch() + " | 倾斜倾斜" + currentInfo.getRoll());
        return false;
    }

    private boolean towardCompare(FrameInfo lastInfo, FrameInfo currentInfo) {
        // Unlike toward, this bounds the change between frames: the yaw, pitch and roll
        // differences from the newest cached frame must each be strictly below their compare-angle
        // thresholds.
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
