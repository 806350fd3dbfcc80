/*
 * Guards each face-SDK call with JyFaceManager's initialization flag, returning
 * DalvaVexCodeEnum.ERROR_1009's code instead of reaching native code while the SDK is not
 * initialized. init starts the SDK only when needed and returns true once it is already running.
 * JyFaceManager.initManager must run before any method here, since each one calls
 * JyFaceManager.getInstance.
 */
package com.dalvavex.so;

import com.dalvavex.live.sdk.enums.DalvaVexCodeEnum;
import com.dalvavex.so.facedto.BitmapInfo;
import com.dalvavex.so.facedto.JyDataParamDTO;
import com.dalvavex.so.facedto.JyValueMapDTO;

public final class JyLiveManager {

    private static JyLiveManager jyLiveManager;

    /**
     * Created lazily without synchronization; the class holds no state of its own.
     */
    public static JyLiveManager getInstance() {
        if (jyLiveManager == null) {
            jyLiveManager = new JyLiveManager();
        }
        return jyLiveManager;
    }

    public boolean init() {

        if (!JyFaceManager.getInstance().isInstance()) {
            return JyFaceManager.getInstance().initSDK();
        }

        return true;
    }

    public int pushData(int iModelTypeMask, BitmapInfo bitmapInfo) {

        if (!JyFaceManager.getInstance().isInstance()) {
            return DalvaVexCodeEnum.ERROR_1009.getCode();
        }

        return JyFaceManager.getInstance().pushData(iModelTypeMask, bitmapInfo);
    }

    public int getFrameValue(JyValueMapDTO outMap) {

        if (!JyFaceManager.getInstance().isInstance()) {
            return DalvaVexCodeEnum.ERROR_1009.getCode();
        }

        return JyFaceManager.getInstance().getFrameValue(outMap);
    }

    public int getPicData(JyDataParamDTO ofDataParam) {

        if (!JyFaceManager.getInstance().isInstance()) {
            return DalvaVexCodeEnum.ERROR_1009.getCode();
        }

        return JyFaceManager.getInstance().getPicDataArray(ofDataParam);
    }

    public int clearAllCaptureImg() {

        if (!JyFaceManager.getInstance().isInstance()) {
            return DalvaVexCodeEnum.ERROR_1009.getCode();
        }

        return JyFaceManager.getInstance().clearAllCaptureImg();
    }

    public int pushCaptureImg(BitmapInfo bitmapInfo) {

        if (!JyFaceManager.getInstance().isInstance()) {
            return DalvaVexCodeEnum.ERROR_1009.getCode();
        }

        return JyFaceManager.getInstance().pushCaptureImg(bitmapInfo);
    }

    /**
     * Releases first and then clears the capture images; neither step is guarded, so both reach
     * the native SDK even if init never succeeded.
     */
    public void release() {
        JyFaceManager.getInstance().release();
        JyFaceManager.getInstance().clearAllCaptureImg();
    }

}
