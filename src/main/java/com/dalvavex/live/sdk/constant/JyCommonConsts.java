/*
 * Shared constants for the SDK: result codes, string keys for option values, integer ids for
 * colours, callback stages and model types, model data file names, and default limits. JY_SUCCESS,
 * SDK_CODE and SDK_MSG repeat as literals the code and msg values used in CodeEnum, so changing
 * them here does not change CodeEnum.
 */
package com.dalvavex.live.sdk.constant;

/**
 * 常量
 **/
public class JyCommonConsts {

    //返回码非JY_SUCCESS均为失败
    public static final String JY_SUCCESS = "0";

    public static final String SDK_CODE = "-600";

    public static final String SDK_MSG = "SDK处理失败";

    public static final String LIMIT_SECOND = "limitSecond";

    public static final String LIMIT_ERROR = "limitError";

    public static final String TIMEOUT = "timeout";

    public static final String DETECT_MODEL = "detectModel";

    public static final String ACTION_LIST = "actionList";

    public static final String RESULT_KEY = "resultKey";

    public static final String SHOW_TIP = "showTip";

    public static final String OPEN_VOICE = "openVoice";

    public static final String STOP_WHEN_WRONG = "stopWhenWrong";

    public static final int BLACK = 1;

    public static final int WHITE = 2;

    public static final int Transparent = 0;

    /**
     * Equal to the codes of CallbackEnum SHOW, START, DISMISS and FINISH, but written as separate
     * literals, so changing one set does not change the other.
     */
    public static final int SHOW = 1;
    public static final int START = 2;
    public static final int DISMISS = 3;
    public static final int FINISH = 4;

    public static final Integer MODEL_TYPE_DT = 1;

    public static final Integer MODEL_TYPE_EYE = 2;

    public static final String DAT_EYE = "jyEyeClose_HalfFloatModel.dat";

    public static final String DAT_MOUTH = "jyOpenMouth_HalfFloatModel.dat";

    public static final String DAT_DT = "jyDT_HalfFloatModel.dat";

    public static final String DAT_NOD = "jyHeadNod_HalfFloatModel.dat";

    public static final String DAT_SHAKE = "jyHeadShake_HalfFloatModel.dat";

    /**
     * Fallback values, 30 and 10, under the same names as the limitSecond and limitError keys
     * above.
     */
    public static class DefalutValue {
        public static final Integer LIMIT_SECOND = 30;
        public static final Integer LIMIT_ERROR = 10;

    }

}
