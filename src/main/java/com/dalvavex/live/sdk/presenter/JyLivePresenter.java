/*
 * Drives a liveness detection run from camera preview frames. startWork arms a start that runs
 * once the camera is open, either at once or later from onCameraOpened. That start is posted to
 * taskHandler, so startTask executes on the handler's thread and builds a fresh JyActionTask
 * around the adapter. While started, updatePreview converts each Bitmap to an RGB buffer and
 * pushes it to that task. stopWork and onCameraClosed end the task, and lock guards started and
 * jyActionTask across the preview and control threads.
 */
package com.dalvavex.live.sdk.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.dalvavex.live.sdk.enums.ActionEnum;
import com.dalvavex.live.sdk.exception.JyLiveException;
import com.dalvavex.live.sdk.task.JyActionTask;
import com.dalvavex.live.sdk.util.JyBmpUtils;
import com.dalvavex.live.sdk.util.JyLog;
import com.dalvavex.so.JyLiveManager;
import com.dalvavex.so.facedto.BitmapInfo;

import java.util.concurrent.Semaphore;

/**
 * 检测presenter
 *
 */
public class JyLivePresenter implements IPresenter {
    private final String TAG = "LP";
    private Runnable taskRunnable;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the presenter must be
     * created on a thread that has one.
     */
    private Handler taskHandler = new Handler();
    private boolean isCameraOpened;
    private boolean started;
    private Object lock = new Object();
    private JyActionTask jyActionTask;
    private JyActionAdapter adapter;

    /**
     * @param jyActionAdapter 整个流程交互操作
     */
    public JyLivePresenter(JyActionAdapter jyActionAdapter) {
        adapter = jyActionAdapter;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new TextureView(inflater.getContext());
    }

    @Override
    public void updatePreview(Bitmap bmp) {
        JyLog.d(TAG, "updatePreview");
        // The conversion and push run under lock, so stopTask cannot null jyActionTask between the
        // started check and pushData; frames that arrive before startTask or after stopTask are
        // dropped.
        synchronized (lock) {
            if (started) {
                byte[] data = JyBmpUtils.bmpToRGBBuf(bmp);
                jyActionTask.pushData(new BitmapInfo(data, bmp.getWidth(), bmp.getHeight()));
            }
        }
    }

    @Override
    public void init(Context context) {
        JyLog.d(TAG, "init");
        JyLiveManager.getInstance().init();
    }

    @Override
    public void release() {
        JyLog.d(TAG, "release");
        JyLiveManager.getInstance().release();
    }

    @Override
    public void onCameraOpened() {
        JyLog.d(TAG, "onCameraOpened" + taskRunnable);
        isCameraOpened = true;
        // Copied to a local so that a concurrent clear of taskRunnable cannot null it between the
        // check and the call.
        Runnable runnable = taskRunnable;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onCameraClosed() {
        JyLog.d(TAG, "onCameraClosed");
        stopTask();
        isCameraOpened = false;
    }

    private void startTask() {
        JyLog.d(TAG, "startTask");
        synchronized (lock) {
            if (started) {
                return;
            }
            // A new task is built on each start, so nothing from a stopped run is reused.
            jyActionTask = new JyActionTask(adapter);
            jyActionTask.startTask();
            started = true;
        }
    }

    private synchronized void stopTask() {
        JyLog.d(TAG, "stopTask");
        synchronized (lock) {
            if (!started) {
                return;
            }
            jyActionTask.stopTask();
            jyActionTask = null;
            started = false;
        }
    }


    /**
     * 开始执行工作
     */
    public void startWork() {
        JyLog.d(TAG, "startWork");
        Runnable runnable = taskRunnable = () -> taskHandler.post(() -> {
            // Cleared once it runs, so closing and reopening the camera does not restart the task;
            // startWork must be called again for that.
            taskRunnable = null;
            startTask();
        });
        if (isCameraOpened) {
            runnable.run();
        }

    }

    /**
     * 停止工作
     */
    public void stopWork() {
        JyLog.d(TAG, "stopWork");
        // Drops a start that is still waiting for the camera or queued on taskHandler.
        taskRunnable = null;
        taskHandler.removeCallbacksAndMessages(null);
        stopTask();
    }

    /**
     * Base adapter with empty callbacks, a threshold of 100 and a timeout of 0 for every state;
     * subclasses still supply the abstract methods.
     */
    public abstract static class SimpleJyActionAdapter implements JyActionAdapter {

        @Override
        public void actionProgress(int index, int progress) {

        }

        @Override
        public void actionComplete(int index, int actionResult, Semaphore semaphore) {

        }

        @Override
        public abstract int getCount();

        @Override
        public int getThreshold(int state) {
            return 100;
        }

        @Override
        public abstract boolean stopWhenWrongAction();

        @Override
        public int getTimeOutSecond(int state) {
            return 0;
        }

        @Override
        public abstract void allActionComplete(byte[] globalData);

        @Override
        public abstract void stopByError(int state, JyLiveException e);

        @Override
        public abstract int prepareTakePicCount();

        @Override
        public abstract ActionEnum getActionType(int index);

        @Override
        public void readyToAction(int index, final Semaphore semaphore) {
        }

        @Override
        public void onWarningByFace(int state, int errorCode, Semaphore semaphore) {
        }
    }
}
