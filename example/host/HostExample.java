/*
 * Drives the module's script-facing functions under Robolectric, as a page's script would call
 * them. It builds a live activity, gives its package a signing certificate and registers it with
 * UTSAndroid before any IndexKt call. It then calls myApiByJs twice, myApiSyncByJs once,
 * faceInitByJs and faceStartByJs, and each callback prints its label and the describe form of its
 * first argument. The main looper is idled last so that work the calls posted to it runs before
 * the method returns.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;

import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uts.sdk.modules.lyhTerpayFace.IndexKt;
import uts.sdk.modules.lyhTerpayFace.MyApiDataResult;
import uts.sdk.modules.lyhTerpayFace.MyApiFailImpl;
import uts.sdk.modules.lyhTerpayFace.MyApiOptionsJSONObject;
import uts.sdk.modules.lyhTerpayFace.MyApiResult;
import uts.sdk.modules.lyhTerpayFace.initOptionsJSONObject;
import uts.sdk.modules.lyhTerpayFace.startOptionsJSONObject;

/**
 * The start. The app runtime that loads this module is served by no registry, so this example
 * does its part under Robolectric: it hands the module an activity and calls the module's
 * functions as the page's script would, printing what each callback receives.
 * The licence comes from -Dlicense (empty when not given).
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void page() {
        // setup() takes the activity through create, start and resume, so the module receives a
        // resumed activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A phone's app always has its signing certificate.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.signingInfo = new SigningInfo();
        // The signature goes onto the shadow of the package info that the package manager hands
        // out, so code that reads signingInfo for this package sees it.
        shadowOf(info.signingInfo).setSignatures(new Signature[]{new Signature("3082")});
        // Module code that asks UTSAndroid for the activity finds this one, which is why it is set
        // before the first call.
        UTSAndroid.setUniActivity(activity);

        // One options object serves both myApi calls: only paramA changes between them, so the
        // same three callbacks print both outcomes.
        MyApiOptionsJSONObject api = new MyApiOptionsJSONObject();
        api.setSuccess(print("myApi success"));
        api.setFail(print("myApi fail"));
        api.setComplete(print("myApi complete"));
        api.setParamA(true);
        IndexKt.myApiByJs(api);
        api.setParamA(false);
        IndexKt.myApiByJs(api);

        // The sync variant returns its result instead of calling back, and describe formats it the
        // same way.
        System.out.println("myApiSync: " + describe(IndexKt.myApiSyncByJs(true)));

        initOptionsJSONObject init = new initOptionsJSONObject();
        init.setLicense(System.getProperty("license", ""));
        init.setSuccess(print("faceInit success"));
        init.setFail(print("faceInit fail"));
        IndexKt.faceInitByJs(init);

        startOptionsJSONObject start = new startOptionsJSONObject();
        // faceStart is given the same licence string that init received.
        start.setLicense(init.getLicense());
        start.setSuccess(print("faceStart success"));
        IndexKt.faceStartByJs(start);
        // Without this idle, callbacks that the module delivers through the main looper would
        // never print.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Prints only args[0], so a callback invoked with no arguments throws; returning null means
     * the callback hands no value back.
     */
    private static UTSCallback print(String callback) {
        return args -> {
            System.out.println(callback + ": " + describe(args[0]));
            return null;
        };
    }

    /**
     * Dispatches on runtime type: both result types print code, isSuccess and errMsg, and the data
     * type adds data. Anything else is cast to MyApiFailImpl, so another type throws
     * ClassCastException, and null reaches the cast and then throws on getErrSubject.
     */
    private static String describe(Object res) {
        if (res instanceof MyApiResult) {
            MyApiResult result = (MyApiResult) res;
            return "{code: " + result.getCode() + ", isSuccess: " + result.isSuccess() + ", errMsg: " + result.getErrMsg() + "}";
        }
        if (res instanceof MyApiDataResult) {
            MyApiDataResult result = (MyApiDataResult) res;
            return "{code: " + result.getCode() + ", isSuccess: " + result.isSuccess() + ", errMsg: " + result.getErrMsg()
                    + ", data: " + result.getData() + "}";
        }
        MyApiFailImpl fail = (MyApiFailImpl) res;
        return "{errSubject: " + fail.getErrSubject() + ", errCode: " + fail.getErrCode() + ", errMsg: " + fail.getErrMsg() + "}";
    }
}
