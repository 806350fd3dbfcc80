/*
 * Opens JyLiveActivity under Robolectric with a front camera registered, pushes NV21 frames
 * through the shadow camera's preview callback, and checks the tip text and what RecordingListener
 * records from the page's broadcasts. Setup loads the models, clears the shared config and starts
 * listening. Each test prepares its config with actions(...) before open(), because onCreate reads
 * the config. A page that a test left open is closed afterwards so its camera and worker thread
 * stop.
 */
package com.dalvavex.live.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.dalvavex.live.sdk.config.Action;
import com.dalvavex.live.sdk.config.JyBiometricsConfig;
import com.dalvavex.live.sdk.enums.ActionEnum;
import com.dalvavex.live.sdk.enums.DetectModelEnum;
import com.dalvavex.live.sdk.presenter.JyLivePresenter;
import com.dalvavex.live.sdk.queue.GlobalPreviewQueue;
import com.dalvavex.live.sdk.task.JyActionTask;
import com.dalvavex.so.JyFaceManager;
import com.dalvavex.so.JyLiveManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The detection page behind the licence check: the models are loaded here as the manager loads
 * them once a licence has passed, and the page is opened directly.
 */
@RunWith(RobolectricTestRunner.class)
public class JyLiveActivityTest {

    /**
     * Converted once into NV21, the layout the page's converter reads.
     */
    private static final byte[] FACE = FaceFrames.nv21(FaceFrames.FACE);
    private static final byte[] NO_FACE = FaceFrames.nv21(FaceFrames.NO_FACE);

    private final RecordingListener listener = new RecordingListener();
    private ActivityController<JyLiveActivity> controller;

    @Before
    public void loadModelsAndListen() {
        Application app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera id 0 is registered as front-facing, so frontCameraId picks it.
        ShadowCamera.addCameraInfo(0, front);
        JyFaceManager.initManager(app, "");
        // Asserted here so that a failed model load fails setup instead of surfacing later as a
        // timeout.
        assertTrue(JyLiveManager.getInstance().init());
        JyBiometricsConfig.config = null;
        listener.listen();
    }

    @After
    public void closePage() {
        // Tests that reach assertFinished have already destroyed the page.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private static JyBiometricsConfig.Builder actions(ActionEnum... actions) {
        List<Action> list = new ArrayList<>();
        for (ActionEnum action : actions) {
            list.add(new Action(action));
        }
        return new JyBiometricsConfig.Builder().setActionList(list);
    }

    private void open() {
        // setup() runs through resume, so the camera, worker and presenter are already started.
        controller = Robolectric.buildActivity(JyLiveActivity.class).setup();
    }

    private String tip() {
        // tipView is private, so it is read by reflection.
        return ((TextView) ReflectionHelpers.getField(controller.get(), "tipView")).getText().toString();
    }

    /** Hands the frames to the camera in turn, running the main looper, until done. */
    private void feedUntil(BooleanSupplier done, byte[]... frames) throws InterruptedException {
        // Each round passes frame i mod the frame count, so FACE and a second frame alternate. It
        // waits until the worker has taken the frame off the queue, gives it 10 ms to process,
        // then idles the main looper so posted tips and broadcasts land. The test fails after 400
        // frames.
        Camera camera = ReflectionHelpers.getField(controller.get(), "camera");
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("no outcome after " + i + " frames, tip: " + tip(), i < 400);
            shadowOf(camera).invokePreviewCallback(frames[i % frames.length]);
            while (GlobalPreviewQueue.getInstance().getSize() > 0) {
                Thread.sleep(2);
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Destroys the page and idles so the DISMISS broadcast arrives, which must be the last
     * recorded event.
     */
    private void assertFinished(String subCode, String subMsg) {
        assertEquals(subCode, listener.result.getSubCode());
        assertEquals(subMsg, listener.result.getSubMsg());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dismiss", listener.events.get(listener.events.size() - 1));
    }

    @Test
    public void stillFaceFinishesWithTheKeptFrames() throws InterruptedException {
        // As faceStart configures it: an empty list, so FACE alone.
        actions();
        open();
        feedUntil(() -> listener.result != null, FACE);

        assertFinished("200", "SDK处理成功");
        assertEquals(List.of("show", "start", "finish", "dismiss"), listener.events);
        assertEquals("0", listener.result.getCode());
        // Each kept frame is two ints, width then height, followed by 640*480*3 RGB bytes, so
        // 921,608 bytes per frame; the total must be a whole number of frames.
        ByteBuffer data = ByteBuffer.wrap(Base64.decode(listener.result.getDataBase64(), Base64.DEFAULT));
        int frameBytes = 8 + FaceFrames.WIDTH * FaceFrames.HEIGHT * 3;
        assertTrue(data.remaining() > 0 && data.remaining() % frameBytes == 0);
        while (data.hasRemaining()) {
            assertEquals(FaceFrames.WIDTH, data.getInt());
            assertEquals(FaceFrames.HEIGHT, data.getInt());
            data.position(data.position() + FaceFrames.WIDTH * FaceFrames.HEIGHT * 3);
        }
    }

    @Test
    public void eachActionPassesOnFramesThatDoIt() throws InterruptedException {
        // Each feed alternates the still face with a frame doing the current action, until the tip
        // names the next action.
        actions(ActionEnum.EYE, ActionEnum.NOD, ActionEnum.SHAKE, ActionEnum.MOUTH).setShowTip(true);
        open();
        feedUntil(() -> tip().equals(ActionEnum.EYE.getLabel()), FACE);
        feedUntil(() -> tip().equals(ActionEnum.NOD.getLabel()), FACE, FaceFrames.nv21(FaceFrames.EYES_CLOSED));
        feedUntil(() -> tip().equals(ActionEnum.SHAKE.getLabel()), FACE, FaceFrames.nv21(FaceFrames.NOD));
        feedUntil(() -> tip().equals(ActionEnum.MOUTH.getLabel()), FACE, FaceFrames.nv21(FaceFrames.SHAKE));
        feedUntil(() -> listener.result != null, FACE, FaceFrames.nv21(FaceFrames.MOUTH_OPEN));

        assertFinished("200", "SDK处理成功");
    }

    @Test
    public void noFaceForLimitSecondStops() throws InterruptedException {
        // With limitSecond 0, a face that never appears stops the page with -6202 after showing
        // the no-face label.
        actions().setLimitSecond(0).setShowTip(true).setErrorLabelNoFace("看不到脸");
        open();
        feedUntil(() -> listener.result != null, NO_FACE);

        assertEquals("看不到脸", tip());
        assertFinished("-6202", "未检测到人脸超时退出");
    }

    @Test
    public void noFaceEpisodesPastLimitErrorStop() throws InterruptedException {
        // With limitError 0, the first no-face episode after EYE is ready stops the page with
        // -6203.
        actions(ActionEnum.EYE).setLimitError(0);
        open();
        feedUntil(() -> tip().equals(ActionEnum.EYE.getLabel()), FACE);
        feedUntil(() -> listener.result != null, NO_FACE);

        assertFinished("-6203", "错误次数超限退出");
    }

    @Test
    public void secondActionTimesOut() throws InterruptedException {
        actions(ActionEnum.EYE).setTimeOutSecond(1);
        open();
        feedUntil(() -> tip().equals(ActionEnum.EYE.getLabel()), FACE);
        // No frames arrive after EYE is ready; each idleFor advances the main looper clock by one
        // second, so the one-second action timeout fires on it and gives -1008.
        for (int i = 0; listener.result == null; i++) {
            assertTrue(i < 100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(10);
        }

        assertFinished("-1008", "活体动作检测超时!");
    }

    @Test
    public void hardModelStopsOnAnotherAction() throws InterruptedException {
        // In HARD mode with stopWhenWrong, opening the mouth while EYE is expected stops the page
        // with -1006.
        actions(ActionEnum.EYE).setDetectModel(DetectModelEnum.HARD).setStopWhenWrong(true);
        open();
        feedUntil(() -> tip().equals(ActionEnum.EYE.getLabel()), FACE);
        feedUntil(() -> listener.result != null, FACE, FaceFrames.nv21(FaceFrames.MOUTH_OPEN));

        assertFinished("-1006", "动作不合规!");
    }

    @Test
    public void stoppingBeforeTheStartKeepsTheTaskStopped() {
        actions();
        open();
        shadowOf(Looper.getMainLooper()).idle();
        JyLivePresenter presenter = ReflectionHelpers.getField(controller.get(), "presenter");
        presenter.onCameraClosed();
        // A start waiting for the camera, then one queued while the camera is open.
        presenter.startWork();
        presenter.stopWork();
        presenter.onCameraOpened();
        presenter.startWork();
        presenter.stopWork();
        shadowOf(Looper.getMainLooper()).idle();
        // After both pairs run, the presenter is left not started.
        assertFalse(ReflectionHelpers.getField(presenter, "started"));

        // Stopping a task that never started must not throw.
        new JyActionTask(ReflectionHelpers.getField(presenter, "adapter")).stopTask();
    }

    @Test
    public void backKeyLeavesThePage() {
        actions();
        open();
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // Back goes through finishWith, which posts finish(), so the idle above is needed before
        // isFinishing is true.
        assertTrue(controller.get().isFinishing());
        assertFinished("-6000", "用户退出");
    }
}
