/*
 * Collects the SDK's detection callbacks in a test. listen() registers a JySDKReceiver built
 * around this listener with the Robolectric application. From then on each callback appends its
 * name to events, and onFinish also keeps the result.
 */
package com.dalvavex.live.sdk;

import android.app.Application;

import com.dalvavex.live.sdk.dto.JyBiometricsResult;
import com.dalvavex.live.sdk.listener.JyBiometricsDetectListener;
import com.dalvavex.live.sdk.receiver.JySDKReceiver;
import com.dalvavex.live.sdk.util.JyBroadcastUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records what reaches the listener, registered as startBiometricsDetect registers it. */
class RecordingListener implements JyBiometricsDetectListener {

    /**
     * Both this list and result are built to be shared safely, since callbacks may arrive on a
     * thread other than the test's, which reads both afterwards.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<>());
    volatile JyBiometricsResult result;

    RecordingListener listen() {
        Application app = RuntimeEnvironment.getApplication();
        JySDKReceiver receiver = JySDKReceiver.getInstance(this);
        // getInstance(this) may hand back a receiver that an earlier listen() already registered,
        // so it is unregistered before being registered again.
        JyBroadcastUtils.unregisterReceiver(app, receiver);
        JyBroadcastUtils.registerReceiver(app, receiver);
        return this;
    }

    @Override
    public void onShow() {
        events.add("show");
    }

    @Override
    public void onStart() {
        events.add("start");
    }

    @Override
    public void onDismiss() {
        events.add("dismiss");
    }

    @Override
    public void onFinish(JyBiometricsResult jyBiometricsResult) {
        events.add("finish");
        result = jyBiometricsResult;
    }
}
