/*
 * Runs one detection session. onCreate reads the shared config, initialises thresholds for its
 * detect model, builds a JyLivePresenter around LiveActionAdapter and broadcasts SHOW. onResume
 * opens the front camera and starts a worker thread and the presenter, then broadcasts START. Each
 * camera frame is converted from NV21 to a Bitmap and put on GlobalPreviewQueue, and the worker
 * hands frames to the presenter. The presenter asks the adapter for rules from the config and
 * reports the outcome through it, and finishWith turns the first outcome into a FINISH broadcast
 * and closes the page. onDestroy releases the shared state and broadcasts DISMISS.
 */
package com.dalvavex.live.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvavex.live.sdk.config.Action;
import com.dalvavex.live.sdk.config.JyBiometricsConfig;
import com.dalvavex.live.sdk.constant.JyCommonConsts;
import com.dalvavex.live.sdk.dto.PreviewBO;
import com.dalvavex.live.sdk.dto.SdkResultDto;
import com.dalvavex.live.sdk.enums.ActionEnum;
import com.dalvavex.live.sdk.enums.CallbackEnum;
import com.dalvavex.live.sdk.enums.CodeEnum;
import com.dalvavex.live.sdk.enums.CppCodeEnum;
import com.dalvavex.live.sdk.enums.DalvaVexCodeEnum;
import com.dalvavex.live.sdk.exception.JyLiveException;
import com.dalvavex.live.sdk.presenter.JyLivePresenter;
import com.dalvavex.live.sdk.queue.GlobalPreviewQueue;
import com.dalvavex.live.sdk.threshold.DtThreshold;
import com.dalvavex.live.sdk.util.JyBroadcastUtils;
import com.dalvavex.live.sdk.util.JyLog;

import java.io.IOException;
import java.util.concurrent.Semaphore;

/**
 * 活体检测页面：前置摄像头的预览帧交给 JyLivePresenter 检测，过程与结果通过 JyBroadcastUtils 广播
 */
public class JyLiveActivity extends Activity implements Camera.PreviewCallback, TextureView.SurfaceTextureListener {

    private static final String TAG = "JyLiveActivity";

    /**
     * The shared config, read again on every adapter call rather than copied.
     */
    private JyBiometricsConfig config;
    private JyLivePresenter presenter;
    private TextureView previewView;
    private TextView tipView;
    private Camera camera;
    private Camera.Size previewSize;
    private Thread previewThread;
    /**
     * Guarded by finishWith's lock; once true, later outcomes are dropped.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = JyBiometricsConfig.instanceConfig();
        // Must run before the presenter starts, because getThreshold reads DtThreshold.instance();
        // onDestroy releases it.
        DtThreshold.init(config.getDetectModel());
        presenter = new JyLivePresenter(new LiveActionAdapter());
        presenter.init(this);

        FrameLayout root = new FrameLayout(this);
        // The presenter supplies the preview view, and the cast requires it to be a TextureView so
        // this activity can listen for its surface.
        previewView = (TextureView) presenter.getView(getLayoutInflater(), root, savedInstanceState);
        previewView.setSurfaceTextureListener(this);
        root.addView(previewView);
        tipView = new TextView(this);
        tipView.setTextColor(Color.WHITE);
        // ARGB with alpha 0x99, a translucent black band behind the tip text.
        tipView.setBackgroundColor(0x99000000);
        tipView.setTextSize(20);
        tipView.setGravity(Gravity.CENTER);
        root.addView(tipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);

        JyBroadcastUtils.sendResult(this, CallbackEnum.SHOW.getCode(), new SdkResultDto(CodeEnum.SDK_CODE_SHOW), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open(frontCameraId());
        // Read once per resume; onPreviewFrame converts every frame with this size, treating the
        // bytes as NV21.
        previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback(this);
        // On a resume after a pause the texture already exists and its available callback will not
        // fire again, so it is attached here. Otherwise the preview starts without a texture and
        // onSurfaceTextureAvailable attaches it later.
        if (previewView.isAvailable()) {
            onSurfaceTextureAvailable(previewView.getSurfaceTexture(), previewView.getWidth(), previewView.getHeight());
        } else {
            camera.startPreview();
        }
        // A fresh thread each resume, because onPause interrupts the previous one.
        previewThread = new Thread(this::takePreviews);
        previewThread.start();

        // The presenter is told the camera is open before startWork, and the START broadcast
        // follows both.
        presenter.onCameraOpened();
        presenter.startWork();
        JyBroadcastUtils.sendResult(this, CallbackEnum.START.getCode(), new SdkResultDto(CodeEnum.SDK_CODE_START), null);
    }

    @Override
    protected void onPause() {
        // The presenter stops first, the worker is interrupted, and the preview callback is
        // cleared before release so no frame reaches a released camera.
        presenter.onCameraClosed();
        previewThread.interrupt();
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Shared singletons are released here. In a normal run FINISH has already been sent by
        // finishWith, so DISMISS arrives after it.
        presenter.release();
        DtThreshold.instance().release();
        GlobalPreviewQueue.getInstance().release();
        JyBroadcastUtils.sendResult(this, CallbackEnum.DISMISS.getCode(), new SdkResultDto(CodeEnum.SDK_CODE_DISMISS), null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Goes through finishWith, so it yields 6000 only when no outcome has been sent yet.
        finishWith(new SdkResultDto(CodeEnum.SDK_CODE_6000), null);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Runs on the camera callback thread; each frame is fully converted before it is queued on
        // the shared global queue that takePreviews drains.
        GlobalPreviewQueue.getInstance().add(new PreviewBO(nv21ToBitmap(data, previewSize.width, previewSize.height)));
    }

    // 预览帧逐个交给 presenter，页面暂停时结束
    private void takePreviews() {
        // The loop ends either on the interrupt flag between frames or when a call inside it
        // throws InterruptedException while blocked.
        try {
            while (!Thread.currentThread().isInterrupted()) {
                presenter.updatePreview(GlobalPreviewQueue.getInstance().getNext().getBitmap());
            }
        } catch (InterruptedException e) {
            JyLog.d(TAG, "takePreviews: 预览线程结束");
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The texture can become available while no camera is open, before onResume or after
        // onPause; onResume attaches it in that case.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surface);
        } catch (IOException e) {
            JyLog.e(TAG, "setPreviewTexture: " + e.getMessage());
        }
        camera.startPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * 只发送第一个结果，随后关闭页面
     */
    private synchronized void finishWith(SdkResultDto result, String picture) {
        // Adapter outcomes arrive from the worker and the back key from the UI thread; the lock
        // and flag let only the first one broadcast. finish is posted because callers may not be
        // on the UI thread.
        if (finished) {
            return;
        }
        finished = true;
        JyBroadcastUtils.sendResult(this, CallbackEnum.FINISH.getCode(), result, picture);
        runOnUiThread(this::finish);
    }

    private void showTip(String tip) {
        // tipView is only touched on the UI thread.
        runOnUiThread(() -> tipView.setText(tip));
    }

    /**
     * Returns the first front-facing id, falling back to id 0 when there is none.
     */
    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return id;
            }
        }
        return 0;
    }

    /**
     * NV21 stores a full-size Y plane, then interleaved V,U pairs at half resolution in both
     * directions. For pixel (x,y) the pair starts at width*height + (y>>1)*width + (x&~1): for a
     * 640×480 frame, pixel (5,3) reads V at 307200 + 640 + 4 = 307844 and U at 307845. The
     * coefficients are full-range BT.601.
     */
    private static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = nv21[y * width + x] & 0xff;
                int uv = width * height + (y >> 1) * width + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                argb[y * width + x] = Color.rgb(clamp(luma + 1.402f * v),
                        clamp(luma - 0.344f * u - 0.714f * v), clamp(luma + 1.772f * u));
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Rounds, then limits to 0..255; for example, luma 250 with v 20 gives 250 + 28.04 = 278.04,
     * stored as 255.
     */
    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /**
     * Answers the presenter's questions from the config and DtThreshold at call time, and ends the
     * session only through finishWith.
     */
    private class LiveActionAdapter extends JyLivePresenter.SimpleJyActionAdapter {

        @Override
        public int getCount() {
            return config.getActionList().size();
        }

        @Override
        public ActionEnum getActionType(int index) {
            return config.getActionList().get(index).getType();
        }

        @Override
        public Action[] getActions() {
            return config.getActionList().toArray(new Action[0]);
        }

        @Override
        public int getThreshold(int state) {
            // Every state gets the same action score; getTimeOutSecond likewise ignores its state.
            return DtThreshold.instance().getThreshold().getActionScore();
        }

        @Override
        public boolean stopWhenWrongAction() {
            return config.isStopWhenWrong();
        }

        @Override
        public int getLimitSecond() {
            return config.getLimitSecond();
        }

        @Override
        public int getLimitError() {
            return config.getLimitError();
        }

        @Override
        public int getTimeOutSecond(int state) {
            return config.getTimeOutSecond();
        }

        @Override
        public int prepareTakePicCount() {
            // JyActionTask keeps at most two frames.
            return 2;
        }

        @Override
        public void allActionComplete(byte[] globalData) {
            // NO_WRAP yields one unbroken Base64 line, which reaches the listener as dataBase64.
            finishWith(new SdkResultDto(CodeEnum.SDK_CODE_HANDLE_SUCCESS), Base64.encodeToString(globalData, Base64.NO_WRAP));
        }

        @Override
        public void stopByError(CodeEnum state) {
            finishWith(new SdkResultDto(state), null);
        }

        @Override
        public void stopByError(int state, JyLiveException e) {
            // The sub message comes from the DalvaVex table first, then the Cpp table, and
            // otherwise from the exception's "step: code" message. The outer code and message are
            // fixed and the numeric code becomes the sub code.
            DalvaVexCodeEnum dalvaVexCode = DalvaVexCodeEnum.findByCode(e.getCode());
            CppCodeEnum cppCode = CppCodeEnum.findByCode(e.getCode());
            String subMsg = dalvaVexCode != null ? dalvaVexCode.getMsg() : cppCode != null ? cppCode.getMsg() : e.getMessage();
            finishWith(new SdkResultDto(JyCommonConsts.SDK_CODE, JyCommonConsts.SDK_MSG, String.valueOf(e.getCode()), subMsg,
                    String.valueOf(System.currentTimeMillis())), null);
        }

        @Override
        public void readyToAction(int index, Semaphore semaphore) {
            // The tip is the business hint label followed by the action's label.
            showTip(config.getBusinessUseHintLabel() + getActionType(index).getLabel());
        }

        @Override
        public void onWarningByFace(int state, int errorCode, Semaphore semaphore) {
            // Without showTip, warnings change nothing. Codes 1013 and 5004 show the no-face
            // label, 1010 the big-face label and 1011 the small-face label, and any other code
            // leaves the tip as it is.
            if (!config.isShowTip()) {
                return;
            }
            if (errorCode == DalvaVexCodeEnum.ERROR_1013.getCode() || errorCode == CppCodeEnum.ERROR_5004.getCode()) {
                showTip(config.getErrorLabelNoFace());
            } else if (errorCode == DalvaVexCodeEnum.ERROR_1010.getCode()) {
                showTip(config.getErrorLabelBigFace());
            } else if (errorCode == DalvaVexCodeEnum.ERROR_1011.getCode()) {
                showTip(config.getErrorLabelSmallFace());
            }
        }
    }
}
