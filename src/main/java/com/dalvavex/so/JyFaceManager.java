/*
 * Wraps the native face SDK behind one process-wide manager that holds the Context and license
 * passed to initManager. initManager must run before getInstance, which otherwise throws
 * IllegalStateException. initSDK reads five model files from the app assets, pushes each one to
 * the native SDK, and then creates an algorithm instance whose handle is kept in sdkInstance.
 * pushData, getFrameValue and release pass that handle back to native code, while the
 * capture-image and picture-data calls use the native singleton without it. Several methods are
 * synchronized on the manager, so those calls run one at a time.
 */
package com.dalvavex.so;

import android.content.Context;

import com.dalvavex.live.sdk.constant.JyCommonConsts;
import com.dalvavex.live.sdk.enums.ActionEnum;
import com.dalvavex.live.sdk.enums.CppCodeEnum;
import com.dalvavex.live.sdk.util.AppInfoUtils;
import com.dalvavex.live.sdk.util.JyLog;
import com.dalvavex.so.face1.jyFaceVVSDK;
import com.dalvavex.so.facedto.BitmapInfo;
import com.dalvavex.so.facedto.JyBufParamDTO;
import com.dalvavex.so.facedto.JyDataParamDTO;
import com.dalvavex.so.facedto.JyValueMapDTO;
import com.dalvavex.so.facedto.JyVersionDTO;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class JyFaceManager {

    private static final String TAG = JyFaceManager.class.getSimpleName();
    private static final String SDK_VERSION = "1.5.4";

    private String license;
    private Context context;
    /**
     * Becomes true only when every model push succeeds and createInstance returns a non-negative
     * handle; release sets it back to false, and JyLiveManager checks it before forwarding calls.
     */
    private boolean isInit = false;

    /**
     * Stays 0 until initSDK reaches createInstance, and keeps a negative value if creation fails.
     */
    private int sdkInstance;

    private static JyFaceManager jyFaceManager;

    private ArrayList<byte[]> photos;

    private JyFaceManager() {
    }

    public static JyFaceManager getInstance() {
        if (jyFaceManager == null) {
            throw new IllegalStateException("未执行 JyFaceManager.init");
        }
        return jyFaceManager;
    }

    /**
     * Each call replaces the stored manager, so getInstance returns the one built by the latest
     * call.
     */
    public static void initManager(Context context, String license) {
        jyFaceManager = new JyFaceManager(context, license);
    }

    private JyFaceManager(Context context, String license) {
        this.context = context;
        this.license = license;
        photos = new ArrayList<>();
    }

    /**
     * 算法SDK初始化
     * @return 初始化结果， true 成功   false 失败
     */
    public synchronized boolean initSDK() {

        // Stays false on every early return and on any exception.
        boolean result = false;

        // Try-with-resources closes all five streams and the buffer on every exit, including the
        // early returns; a missing asset throws at open and falls into the catch.
        try (InputStream fisDt = context.getAssets().open(JyCommonConsts.DAT_DT);
             InputStream fisEye = context.getAssets().open(JyCommonConsts.DAT_EYE);
             InputStream fisNod = context.getAssets().open(JyCommonConsts.DAT_NOD);
             InputStream fisShake = context.getAssets().open(JyCommonConsts.DAT_SHAKE);
             InputStream fisMouth = context.getAssets().open(JyCommonConsts.DAT_MOUTH);
             ByteArrayOutputStream baos = new ByteArrayOutputStream()
        ) {

            // Each file is copied through this 1024-byte buffer into baos until read returns -1 at
            // the end of the stream.
            byte[] buffer = new byte[1024];

            int bytesRead;

            while ((bytesRead = fisDt.read(buffer)) > 0) {
                baos.write(buffer, 0, bytesRead);
            }

            byte[] bufDT = baos.toByteArray();

            // 推送 DT 模型
            int iPushResult = sdkInstance().pushModel(JyCommonConsts.MODEL_TYPE_DT, bufDT);
            // A negative code stops initialization before any later model or createInstance runs,
            // leaving isInit false.
            if (iPushResult < 0) {
                JyLog.w(TAG, "sdkInit: DT模型加载失败，返回码：" + iPushResult);
                return result;
            }

            // Without reset, bufEye would hold the DT bytes followed by the eye bytes.
            baos.reset();
            while ((bytesRead = fisEye.read(buffer)) > 0) {
                baos.write(buffer, 0, bytesRead);
            }

            byte[] bufEye = baos.toByteArray();

            // 推送 眨眼模型
            iPushResult = sdkInstance().pushModel(ActionEnum.EYE.getCode(), bufEye);
            if (iPushResult < 0) {
                JyLog.w(TAG, "sdkInit: EYE模型加载失败，返回码：" + iPushResult);
                return result;
            }

            baos.reset();

            while ((bytesRead = fisNod.read(buffer)) > 0) {
                baos.write(buffer, 0, bytesRead);
            }

            byte[] bufNod = baos.toByteArray();

            // 推送 点头模型
            iPushResult = sdkInstance().pushModel(ActionEnum.NOD.getCode(), bufNod);
            if (iPushResult < 0) {
                JyLog.w(TAG, "sdkInit: NOD模型加载失败，返回码：" + iPushResult);
                return result;
            }

            baos.reset();

            while ((bytesRead = fisShake.read(buffer)) > 0) {
                baos.write(buffer, 0, bytesRead);
            }

            byte[] bufShake = baos.toByteArray();

            // 推送 摇头模型
            iPushResult = sdkInstance().pushModel(ActionEnum.SHAKE.getCode(), bufShake);
            if (iPushResult < 0) {
                JyLog.w(TAG, "sdkInit: SHAKE模型加载失败，返回码：" + iPushResult);
                return result;
            }

            baos.reset();

            while ((bytesRead = fisMouth.read(buffer)) > 0) {
                baos.write(buffer, 0, bytesRead);
            }

            byte[] bufMouth = baos.toByteArray();

            // 推送 张嘴模型
            iPushResult = sdkInstance().pushModel(ActionEnum.MOUTH.getCode(), bufMouth);
            if (iPushResult < 0) {
                JyLog.w(TAG, "sdkInit: MOUTH模型加载失败，返回码：" + iPushResult);
                return result;
            }

            // Runs only after all five models have been pushed in the order DT, EYE, NOD, SHAKE,
            // MOUTH.
            sdkInstance = sdkInstance().createInstance();
            JyLog.i(TAG, "sdkInit: SDK算法实例创建完成，返回码：" + sdkInstance);
            // For example, a handle of 3 gives true, and -1 gives false.
            result = sdkInstance >= 0;
            isInit = result;

        } catch (Exception e) {
            JyLog.e(TAG, "sdkInit: SDK初始化异常，msg:" + e.getMessage());
        }

        return result;
    }

    /**
     * 授权文件校验
     *
     * @return true  校验通过   false 校验失败
     */
    public boolean verifyLicense() {

        // The order is clear, set values, verify.
        sdkInstance().package_clear();

        final String packageName = context.getPackageName();

        sdkInstance().package_setValue(0, packageName.getBytes());

        // The package name and this SHA1 value are both set under key 0 and the license under key
        // 100, each encoded with the platform default charset.
        final String sha1 = AppInfoUtils.getSingInfo(context, context.getPackageName(), "SHA1");

        sdkInstance().package_setValue(0, sha1.getBytes());
        sdkInstance().package_setValue(100, license.getBytes());

        final JyBufParamDTO jyBufParamDTO = new JyBufParamDTO();

        // Only the return code decides the result: it must equal CppCodeEnum.SUCCESS's code.
        int res = sdkInstance().package_virefy(jyBufParamDTO);

        return res == CppCodeEnum.SUCCESS.getCode();
    }

    /**
     * 释放算法实例
     */
    public void release() {
        // isInit is cleared before the native release, so JyLiveManager's guards return ERROR_1009
        // from this point on.
        isInit = false;
        sdkInstance().releaseInstance(sdkInstance);
    }

    public String getSOVersion() {
        final JyVersionDTO versionDTO = new JyVersionDTO();
        // Returns null when getVersion returns anything other than SUCCESS.
        return sdkInstance().getVersion(versionDTO) == CppCodeEnum.SUCCESS.getCode() ? versionDTO.getVersion() : null;
    }

    public synchronized int clearAllCaptureImg() {
        return sdkInstance().clearAllCaptureImg();
    }

    /**
     * Passes the RGB bytes, width and height taken from BitmapInfo; a null bitmapInfo throws
     * NullPointerException here.
     */
    public synchronized int pushCaptureImg(BitmapInfo bitmapInfo) {
        return sdkInstance().pushCaptureImg(bitmapInfo.getRgb(), bitmapInfo.getWidth(), bitmapInfo.getHeight());
    }

    /**
     * Sends the frame to the handle from initSDK, and getFrameValue reads from that same handle.
     */
    public synchronized int pushData(int iModelTypeMask, BitmapInfo bitmapInfo) {
        return sdkInstance().pushData(sdkInstance, iModelTypeMask, bitmapInfo.getRgb(), bitmapInfo.getWidth(), bitmapInfo.getHeight());
    }

    public synchronized int getFrameValue(JyValueMapDTO outMap) {
        return sdkInstance().getFrameValue(sdkInstance, outMap);
    }

    public synchronized int getPicDataArray(JyDataParamDTO outData) {
        return sdkInstance().getPicDataArray(outData);
    }

    /**
     * Fetches the native singleton on every call instead of caching it in a field.
     */
    private static jyFaceVVSDK sdkInstance() {
        return jyFaceVVSDK.getInstance();
    }

    /**
     * Returns the field itself, not a copy, so changes made by callers affect the manager's list.
     */
    public List<byte[]> getPhotos() {
        return photos;
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * Reports isInit, not whether a handle exists.
     */
    public boolean isInstance() {
        return isInit;
    }

}
