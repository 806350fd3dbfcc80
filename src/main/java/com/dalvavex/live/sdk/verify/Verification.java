/*
 * Drives per-frame action checks for the subclasses. verify reads the native frame data into one
 * reused FrameInfo and then applies gates in order: face centering, face size, and the average
 * detection score. It clears the cache whenever one of these gates fails. When the gates pass, the
 * first frame only seeds the cache, and later frames go to the subclass featureVerify. The current
 * frame is then cached, and the bitmap may be kept among two saved pictures ranked by score.
 */
package com.dalvavex.live.sdk.verify;

import android.graphics.Rect;

import com.dalvavex.live.sdk.enums.DalvaVexCodeEnum;
import com.dalvavex.live.sdk.threshold.DtThreshold;
import com.dalvavex.live.sdk.util.JyLog;
import com.dalvavex.so.JyLiveManager;
import com.dalvavex.so.facedto.BitmapInfo;
import com.dalvavex.so.facedto.FrameInfo;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 动作验证的抽象基类
 */
public abstract class Verification {
    private static final String TAG = "Verify";

    public static final int VERIFY_FAIL = -1;
    public static final int VERIFY_PASS = 0;
    protected final int DT_SCORE_EASY = 99000;
    protected final int DT_SCORE_HARD = 99800;
    private final double FACE_MAX = 0.5;
    private final double FACE_MIN = 0.3F;
    private final int SAVE_TOWARD = 15;

    /**
     * Recent frames, oldest first, holding copies rather than the reused dataParcel; the size
     * never exceeds cachMax.
     */
    private final LinkedList<FrameInfo> cachInfos = new LinkedList<>();
    /**
     * Holds at most two bitmaps: index 0 is the best-scoring one seen, and index 1 is the latest
     * other qualifying one.
     */
    private final ArrayList<BitmapInfo> saveInfos;
    /**
     * Buffer that getFrameValue overwrites on every verify call, so any value kept past the call
     * must be copied.
     */
    private final FrameInfo dataParcel = new FrameInfo();
    private final int cachMax;
    private int firstDtScore;   // saveInfos 第一张图片的 dtScore

    public Verification(int cachMax) {
        this.cachMax = cachMax;
        saveInfos = new ArrayList<>();
    }

    /**
     * 验证当前帧
     */
    public int verify(BitmapInfo bitmapInfo) {
        int width = bitmapInfo.getWidth();
        int height = bitmapInfo.getHeight();
        // Only ERROR_1009 aborts here, and it leaves the cache untouched; any other return code
        // proceeds with whatever dataParcel now holds.
        if (JyLiveManager.getInstance().getFrameValue(dataParcel) == DalvaVexCodeEnum.ERROR_1009.getCode()) {
            JyLog.d(TAG, "getFrameValue fail");
            return VERIFY_FAIL;
        }

        Rect faceRect = dataParcel.getFaceRect();
        int faceCenter;
        // Each gate failure clears the cache, so scoring restarts from an empty history and the
        // next good frame only seeds it.
        if ((faceCenter = faceCenter(faceRect, width, height)) != DalvaVexCodeEnum.SUCCESS.getCode()) {                 // 脸未在框中心
            JyLog.d(TAG, "faceCenter fail " + faceRect);
            throwFrame();
            return faceCenter;
        }

        int checkSize;
        if ((checkSize = checkSize(faceRect, width, height)) != DalvaVexCodeEnum.SUCCESS.getCode()) {                   // 脸和框的比例不符合
            JyLog.d(TAG, "checkSize fail width:" + width + "  height:" + height + " " + faceRect.toString());
            throwFrame();
            return checkSize;
        }

        if (!dtPass()) {                                                     // 当前帧分数过低
            JyLog.d(TAG, "dtPass fail");
            throwFrame();
            return VERIFY_FAIL;
        }

        int result = VERIFY_FAIL;
        // A frame arriving with an empty cache only seeds it and returns VERIFY_FAIL, because
        // there is nothing yet to compare it against.
        if (this.cachInfos.isEmpty()) {                                                     // 当前帧数队列空，当前帧加入
            saveFrame();
        } else {                                                                            // 否则，根据dataParcel验证
            result = featureVerify(this.cachInfos, dataParcel);
            coverFrameInfo(result);
        }

        // 保存帧
        bitmapInfo.setDtScore(dataParcel.getDTScore());
        // Reached for every frame that passes the gates, including the seeding frame and frames
        // that featureVerify rejected.
        saveBitmapInfo(bitmapInfo);
        return result;
    }

    /**
     * 特征验证，交由各个子类实现
     */
    protected abstract int featureVerify(LinkedList<FrameInfo> cachInfos, FrameInfo dataParcel);

    /**
     * 保存图片，分数高的放在第一位
     */
    private void saveBitmapInfo(BitmapInfo bitmapInfo) {
        if (saveInfos.size() < 2) {
            int at = saveInfos.size();
            // While fewer than two are stored, a new best goes to index 0 and shifts the old one
            // to index 1. Otherwise it is appended.
            if (saveInfos.isEmpty() || dataParcel.getDTScore() > firstDtScore) {
                firstDtScore = dataParcel.getDTScore();
                at = 0;
            }
            saveInfos.add(at, bitmapInfo);
        } else if (saveInfoQuality(dataParcel)) {

            // Once two are stored, a new best overwrites index 0 outright, and the previous best
            // is dropped rather than moved to index 1.
            if (dataParcel.getDTScore() > firstDtScore) {
                saveInfos.set(0, bitmapInfo);
                firstDtScore = dataParcel.getDTScore();
            } else {
                saveInfos.set(1, bitmapInfo);
            }
        }
    }

    /**
     * 保存帧质量：角度不能过大，子类在此基础上追加各自的条件
     */
    public boolean saveInfoQuality(FrameInfo dataParcel) {
        return dataParcel.getYaw() < DtThreshold.instance().getThreshold().getHorizontalAngle()
                && dataParcel.getPitch() < DtThreshold.instance().getThreshold().getVerticalAngle()
                && dataParcel.getRoll() < DtThreshold.instance().getThreshold().getRollAngle();
    }

    private void coverFrameInfo(int result) {
        // A result below VERIFY_FAIL clears the cache. Any other result, VERIFY_FAIL included,
        // caches the current frame.
        if (result < VERIFY_FAIL) {
            throwFrame();
        } else {
            saveFrame();
        }
    }

    /**
     * 清空缓存帧
     */
    public void throwFrame() {
        cachInfos.clear();
    }

    /**
     * 当前帧拷贝到缓存中；缓存已满时移除最早的一帧
     */
    public void saveFrame() {
        FrameInfo cached = new FrameInfo();
        cached.copy(dataParcel);
        // Evicting the oldest frame first keeps the size at cachMax. For example, with cachMax 5,
        // the sixth frame pushes out the first.
        if (cachInfos.size() == this.cachMax) {
            cachInfos.removeFirst();
        }

        cachInfos.add(cached);
    }

    /**
     * 分数是否合格，要求缓存帧和当前帧dtscore的平均值不小于threshold配置的dtscore
     */
    private boolean dtPass() {
        int total = dataParcel.getDTScore();
        for (FrameInfo cached : cachInfos) {
            total += cached.getDTScore();
        }
        // Integer mean of the current score and all cached scores. For example, 99500, 99000 and
        // 99200 give 297700/3 = 99233, which passes only if it is at least the configured DT
        // score.
        int result = total / (cachInfos.size() + 1);
        JyLog.d(TAG, "dtPass fail:" + result);
        return result >= DtThreshold.instance().getThreshold().getDTScore();
    }

    /**
     * 脸的中心和画面中心的距离要在Min（画面宽，高）/3的范围内
     */
    private int faceCenter(Rect faceRect, int width, int height) {
        if (faceRect.width() == 0 || faceRect.height() == 0) {
            return DalvaVexCodeEnum.ERROR_1013.getCode();
        }
        // For a 480x640 frame, zoom is 160, so the face center must satisfy 80 < x < 400 and 160 <
        // y < 480 strictly. An empty rectangle fails before this point.
        int zoom = (Math.min(width, height)) / 3;
        int x = faceRect.left + faceRect.width() / 2;
        int y = faceRect.top + faceRect.height() / 2;
        if (x <= (width / 2 - zoom) || x >= (width / 2 + zoom) || y <= (height / 2 - zoom) || y >= (height / 2 + zoom)) {
            return DalvaVexCodeEnum.ERROR_1013.getCode();
        } else {
            return DalvaVexCodeEnum.SUCCESS.getCode();
        }
    }

    /**
     * 画面宽小于高时比较脸宽和画面宽的比例，否则比较脸高和画面高的比例
     */
    private int checkSize(Rect faceRect, int width, int height) {
        if (width < height) {
            // With a portrait frame 480 wide, a face 200 wide gives a ratio of about 0.417. That
            // ratio is then checked against the min ratio (ERROR_1011) and the max ratio
            // (ERROR_1010).
            if ((faceRect.width() * 1.0f / width) < DtThreshold.instance().getThreshold().getFaceWidthRatioMin()) {
                return DalvaVexCodeEnum.ERROR_1011.getCode();// 太小
            } else if ((faceRect.width() * 1.0f / width) > DtThreshold.instance().getThreshold().getFaceWidthRatioMax()) {
                return DalvaVexCodeEnum.ERROR_1010.getCode();// 太大
            }
        } else {
            if ((faceRect.height() * 1.0f / height) < DtThreshold.instance().getThreshold().getFaceHeightRatioMin()) {
                return DalvaVexCodeEnum.ERROR_1011.getCode();
            } else if ((faceRect.height() * 1.0f / height) > DtThreshold.instance().getThreshold().getFaceHeightRatioMax()) {
                return DalvaVexCodeEnum.ERROR_1010.getCode();
            }
        }

        return DalvaVexCodeEnum.SUCCESS.getCode();
    }

    /**
     * Returns the internal list itself, so callers see later replacements and could change it.
     */
    public ArrayList<BitmapInfo> getSaveInfos() {
        return saveInfos;
    }
}
