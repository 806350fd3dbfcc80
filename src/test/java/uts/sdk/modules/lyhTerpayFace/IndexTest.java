/*
 * Drives the module's script entry points in IndexKt under Robolectric. Each test fills an options
 * object with callbacks from record(), calls a ...ByJs function, and checks which callbacks ran,
 * in what order and with what argument. Before each test, handActivity builds a started activity
 * and gives its package a signing certificate. It then hands the activity to UTSAndroid, where the
 * module finds it.
 */
package uts.sdk.modules.lyhTerpayFace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;

import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's functions as the page's script calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    /**
     * These hold the names of the callbacks in the order they ran and the first argument each got,
     * so the two lists stay index-aligned.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Object> received = new ArrayList<>();

    @Before
    public void handActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A phone's app always has its signing certificate.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // SigningInfo has no public setter for signatures, so an empty one is attached and then
        // filled through its shadow.
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[]{new Signature("3082")});
        UTSAndroid.setUniActivity(activity);
    }

    private UTSCallback record(String name) {
        return args -> {
            calls.add(name);
            // Only the first argument is kept, because the tests expect each callback to receive
            // its result there.
            received.add(args[0]);
            return null;
        };
    }

    @Test
    public void myApiGivesSuccessOrFailThenComplete() {
        MyApiOptionsJSONObject options = new MyApiOptionsJSONObject();
        options.setParamA(true);
        options.setSuccess(record("success"));
        options.setFail(record("fail"));
        options.setComplete(record("complete"));
        IndexKt.myApiByJs(options);

        assertEquals(List.of("success", "complete"), calls);
        MyApiResult result = (MyApiResult) received.get(0);
        assertEquals(85, result.getCode());
        assertTrue(result.isSuccess());
        assertEquals("some message", result.getErrMsg());
        // complete receives the very object that success received.
        assertSame(result, received.get(1));

        calls.clear();
        received.clear();
        // With paramA false, the same options take the fail path instead.
        options.setParamA(false);
        IndexKt.myApiByJs(options);

        assertEquals(List.of("fail", "complete"), calls);
        MyApiFailImpl fail = (MyApiFailImpl) received.get(0);
        assertEquals(9010001, fail.getErrCode());
        assertEquals("custom error mseeage1", fail.getErrMsg());
        assertEquals("uts-api", fail.getErrSubject());
        assertSame(fail, received.get(1));
    }

    @Test
    public void myApiSyncReturnsTheResult() {
        // The synchronous form succeeds even when passed false, unlike the asynchronous call with
        // paramA false.
        MyApiResult result = IndexKt.myApiSyncByJs(false);
        assertEquals(85, result.getCode());
        assertTrue(result.isSuccess());
        assertEquals("some message", result.getErrMsg());
    }

    @Test
    public void faceInitFailsOnAnEmptyOrARefusedLicence() {
        initOptionsJSONObject options = new initOptionsJSONObject();
        options.setSuccess(record("success"));
        options.setFail(record("fail"));
        // Each pair is a licence and the expected message: an empty licence, and a non-empty one
        // that the licence check refuses.
        for (String[] licenceAndMessage : new String[][]{{"", "license不能为空"}, {"some licence", "license无效或已到期"}}) {
            calls.clear();
            received.clear();
            options.setLicense(licenceAndMessage[0]);
            IndexKt.faceInitByJs(options);

            // Unlike myApi, faceInit runs no complete callback, and success must not run.
            assertEquals(List.of("fail"), calls);
            MyApiResult result = (MyApiResult) received.get(0);
            assertEquals(-600, result.getCode());
            assertFalse(result.isSuccess());
            assertEquals(licenceAndMessage[1], result.getErrMsg());
        }
    }

    @Test
    public void faceStartBeforeInitAsksForInit() {
        startOptionsJSONObject options = new startOptionsJSONObject();
        options.setLicense("");
        options.setSuccess(record("success"));
        IndexKt.faceStartByJs(options);
        // Runs what faceStart posted to the main looper, so the callbacks are checked only after
        // that.
        shadowOf(Looper.getMainLooper()).idle();

        // Without init, the answer still comes through success, with the code as the string "-600"
        // and empty data.
        assertEquals(List.of("success"), calls);
        MyApiDataResult result = (MyApiDataResult) received.get(0);
        assertEquals("-600", result.getCode());
        assertEquals("请先初始化SDK", result.getErrMsg());
        assertEquals("", result.getData());
    }
}
