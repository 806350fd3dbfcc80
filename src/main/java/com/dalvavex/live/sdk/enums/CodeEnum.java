/*
 * Pairs each process outcome with a top-level code and msg and a finer subCode and subMsg, all
 * strings. Success entries use code "0" with subCodes 100 to 203. Failure entries share code
 * "-600" and differ only by a negative subCode. These literals match JyCommonConsts.JY_SUCCESS and
 * SDK_CODE but are written out separately.
 */
package com.dalvavex.live.sdk.enums;

/**
 * 其它过程状态码
 **/
public enum CodeEnum {

    SDK_CODE_SUCCESS("0","成功","100", "SDK初始化成功"),

    SDK_CODE_HANDLE_SUCCESS("0","成功","200", "SDK处理成功"),

    SDK_CODE_SHOW("0","成功","201", "活体识别页面显示"),

    SDK_CODE_START("0","成功","202", "开始人脸采集"),

    SDK_CODE_DISMISS("0","成功","203", "活体识别页面关闭"),

    /**
     * SubCode strings such as "-6001" reuse numbers that CppCodeEnum gives different meanings, so
     * a subCode must not be read as an algorithm code.
     */
    SDK_CODE_6000("-600","SDK处理失败","-6000", "用户退出"),

    SDK_CODE_6001("-600","SDK处理失败","-6001", "license不能为空"),

    SDK_CODE_6002("-600","SDK处理失败","-6002", "license无效或已到期"),

    SDK_CODE_6003("-600","SDK处理失败","-6003", "请先初始化SDK"),

    SDK_CODE_6004("-600", "SDK处理失败","-6004", "算法实例初始化失败"),

    SDK_CODE_6011("-600", "SDK处理失败","-6011", "errorLabelNoFace格式不正确"),

    SDK_CODE_6012("-600", "SDK处理失败","-6012", "errorLabelBigFace格式不正确"),

    SDK_CODE_6013("-600", "SDK处理失败","-6013", "errorLabelSmallFace格式不正确"),

    SDK_CODE_6024("-600", "SDK处理失败","-6024", "业务类型格式不合法"),

    SDK_CODE_6025("-600", "SDK处理失败","-6025", "时长限制不合法"),

    SDK_CODE_6026("-600", "SDK处理失败","-6026", "错误次数限制不合法"),

    SDK_CODE_6027("-600", "SDK处理失败","-6027", "算法检测模式格式不合法"),

    SDK_CODE_6201("-600", "SDK处理失败","-6201", "SDK 内部异常"),

    SDK_CODE_6202("-600", "SDK处理失败","-6202", "未检测到人脸超时退出"),

    SDK_CODE_6203("-600", "SDK处理失败","-6203", "错误次数超限退出"),

    /**
     * The lone semicolon ends the constant list, so new constants can be added above it, each
     * followed by a comma.
     */
    ;

    /**
     * These fields are not final, but nothing assigns them after construction, so each constant's
     * values stay fixed.
     */
    private String code;

    private String msg;

    private String subCode;

    private String subMsg;

    CodeEnum(String code, String msg,String subCode, String subMsg) {
        this.code = code;
        this.msg = msg;
        this.subCode = subCode;
        this.subMsg = subMsg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }
}
