/*
 * Checks the rules detection rests on: face position and size, the still-face and mouth checks,
 * which kept frame comes first, receiver dispatch and the config builder. Every test gets freshly
 * loaded models with MIDDLE thresholds, and they are released afterwards. verify pushes each frame
 * to JyLiveManager as a FACE action before the verification under test reads that same frame.
 */
package com.dalvavex.live.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dalvavex.live.sdk.config.Action;
import com.dalvavex.live.sdk.config.JyBiometricsConfig;
import com.dalvavex.live.sdk.dto.SdkResultDto;
import com.dalvavex.live.sdk.enums.ActionEnum;
import com.dalvavex.live.sdk.enums.CodeEnum;
import com.dalvavex.live.sdk.enums.DetectModelEnum;
import com.dalvavex.live.sdk.receiver.JySDKReceiver;
import com.dalvavex.live.sdk.threshold.DtThreshold;
import com.dalvavex.live.sdk.util.JyBroadcastUtils;
import com.dalvavex.live.sdk.verify.FaceStatic;
import com.dalvavex.live.sdk.verify.MouthOpen;
import com.dalvavex.live.sdk.verify.Verification;
import com.dalvavex.so.JyFaceManager;
import com.dalvavex.so.JyLiveManager;
import com.dalvavex.so.facedto.BitmapInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules that detection rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectionRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loadModels() {
        JyFaceManager.initManager(app, "");
        JyLiveManager.getInstance().init();
        DtThreshold.init(DetectModelEnum.MIDDLE);
    }

    @After
    public void release() {
        DtThreshold.instance().release();
        JyLiveManager.getInstance().release();
    }

    /**
     * Wraps the RGB bytes as a 640×480 frame and returns the verification's score or negative
     * code.
     */
    private static int verify(Verification verification, byte[] rgb) {
        BitmapInfo frame = new BitmapInfo(rgb, FaceFrames.WIDTH, FaceFrames.HEIGHT);
        JyLiveManager.getInstance().pushData(ActionEnum.FACE.getCode(), frame);
        return verification.verify(frame);
    }

    /**
     * Three boxes centred at (320,240) test size: 100 pixels gives -1011 and 400 gives -1010. The
     * 240 box at the left edge, centred at x 120, gives -1013, and the centred 240 box returns
     * VERIFY_FAIL.
     */
    @Test
    public void verificationWantsACentredFaceOfTheRightSize() {
        Verification verification = new FaceStatic();
        assertEquals(-1013, verify(verification, FaceFrames.rgb(0, 120, 240, 0, 0, true, false)));
        assertEquals(-1011, verify(verification, FaceFrames.rgb(270, 190, 100, 0, 0, true, false)));
        assertEquals(-1010, verify(verification, FaceFrames.rgb(120, 40, 400, 0, 0, true, false)));
        assertEquals(Verification.VERIFY_FAIL, verify(verification, FaceFrames.FACE));
    }

    /**
     * SHAKE moves the eyes 60 pixels sideways, which FaceStatic reports as -1012.
     */
    @Test
    public void faceStaticRejectsATurnedFace() {
        Verification verification = new FaceStatic();
        assertEquals(Verification.VERIFY_FAIL, verify(verification, FaceFrames.FACE));
        assertEquals(-1012, verify(verification, FaceFrames.SHAKE));
    }

    @Test
    public void mouthOpenFailsWhenTheFaceMovesVertically() {
        Verification verification = new MouthOpen();
        // The still face comes first so that the open mouth is compared against it.
        assertEquals(Verification.VERIFY_FAIL, verify(verification, FaceFrames.FACE));
        assertEquals(100, verify(verification, FaceFrames.MOUTH_OPEN));
        // 20 pixels lower: past the vertical compare limit (10), inside the roll angle (40).
        assertEquals(Verification.VERIFY_FAIL, verify(verification, FaceFrames.rgb(200, 140, 240, 0, 0, true, true)));
    }

    @Test
    public void theFrameWithTheHigherDtScoreIsKeptFirst() {
        Verification verification = new FaceStatic();
        byte[] holed = FaceFrames.FACE.clone();
        // One row of background colour inside the face lowers its DT score.
        for (int i = (300 * FaceFrames.WIDTH + 200) * 3; i < (300 * FaceFrames.WIDTH + 440) * 3; i++) {
            // Pixels 200 to 439 of row 300, 720 bytes, are copied from the background frame.
            holed[i] = FaceFrames.NO_FACE[i];
        }
        // The lower-scoring frame is pushed first, so the checks show ordering by score rather
        // than arrival.
        verify(verification, holed);
        verify(verification, FaceFrames.FACE);
        // The intact face scores 100000 and sits first, and both frames are kept.
        assertEquals(100000, verification.getSaveInfos().get(0).getDtScore());
        assertEquals(2, verification.getSaveInfos().size());
    }

    @Test
    public void receiverHandsEachCallbackCodeToItsListenerMethod() {
        RecordingListener listener = new RecordingListener().listen();
        // Codes 1 to 4 map to show, start, dismiss and finish; 9 matches none, so it records
        // nothing.
        for (int callbackCode : new int[]{1, 2, 3, 4, 9}) {
            JyBroadcastUtils.sendResult(app, callbackCode, new SdkResultDto(CodeEnum.SDK_CODE_HANDLE_SUCCESS), "cGljdHVyZQ==");
        }
        // Broadcasts are delivered on the main looper, so nothing is recorded until it idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "start", "dismiss", "finish"), listener.events);
        // The finish result carries the sub code and message of SDK_CODE_HANDLE_SUCCESS and the
        // picture string as dataBase64.
        assertEquals("200", listener.result.getSubCode());
        assertEquals("SDK处理成功", listener.result.getSubMsg());
        assertEquals("cGljdHVyZQ==", listener.result.getDataBase64());

        // A broadcast without a result counts as leaving the page.
        JySDKReceiver.getInstance(listener).onReceive(app, new Intent().putExtras(new Bundle()));
        assertEquals("dismiss", listener.events.get(4));
    }

    @Test
    public void builderPutsFaceFirstAndKeepsALabelOverABlankOne() {
        // Clears the shared config so the builder starts from nothing.
        JyBiometricsConfig.config = null;
        List<Action> actions = new ArrayList<>();
        actions.add(new Action(ActionEnum.MOUTH));
        JyBiometricsConfig config = new JyBiometricsConfig.Builder()
                .setActionList(actions)
                .setErrorLabelNoFace("请正对屏幕")
                .setErrorLabelNoFace("  ")
                .build();

        // FACE is inserted ahead of the given MOUTH, and the blank second label leaves the first
        // one in place.
        assertEquals(List.of(new Action(ActionEnum.FACE), new Action(ActionEnum.MOUTH)), config.getActionList());
        assertEquals("请正对屏幕", config.getErrorLabelNoFace());
    }
}
