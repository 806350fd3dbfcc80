/*
 * Carries one SDK callback result: the callback stage, a top-level code and message, a finer
 * subCode and subMsg, a timestamp, a trade number and three payload strings. It implements
 * Parcelable so it can be written into an Android Parcel and rebuilt from one. writeToParcel and
 * the Parcel constructor must handle the fields in one shared order. Instances start empty and are
 * filled through the setters.
 */
package com.dalvavex.live.sdk.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultContent implements Parcelable {
    private Integer callbackCode;
    private String code;
    private String msg;
    private String subCode;
    private String subMsg;
    private String timestamp;
    private String jyTradeNo;
    private String videoBase64;
    private String facePhoto;
    private String dataBase64;


    /**
     * 回调码 通过CallbackEnum.findByCode(CallbackCode) 查询回调码对应含义
     */
    public Integer getCallbackCode() {
        return callbackCode;
    }

    /**
     * 当回调码为 start(2) 、dismiss (3) 时code 为0成功  -600失败
     * 当回调码为 finish(4) 时 code为具体的业务 错误码
     */
    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 当subCode为 100 时为SDK初始化成功
     * 当subCode为 200时为SDK处理成功
     * 当subCode为 201时为活体识别页面显示
     * 当subCode为 202时为开始人脸采集
     * 当subCode为 203时为活体识别页面关闭
     * 当subCode为其他时，都代表是不同的业务失败，通过subCode和subMsg显示失败信息
     */
    public String getSubCode() {
        return subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * 生成的交易单号，请保存
     */
    public String getJyTradeNo() {
        return jyTradeNo;
    }

    /**
     * 当前视频，base64
     * 前端不要保存此字段为视频，请保存内部生成的交易单号jyTradeNo
     */
    public String getVideoBase64() {
        return videoBase64;
    }

    /**
     * 当前人脸最优图
     */
    public String getFacePhoto() {
        return facePhoto;
    }

    /**
     * 加密值，需要把此字段上送给后台服务器调用
     */
    public String getDataBase64() {
        return dataBase64;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setJyTradeNo(String jyTradeNo) {
        this.jyTradeNo = jyTradeNo;
    }

    public void setVideoBase64(String videoBase64) {
        this.videoBase64 = videoBase64;
    }

    public void setFacePhoto(String facePhoto) {
        this.facePhoto = facePhoto;
    }

    public void setDataBase64(String dataBase64) {
        this.dataBase64 = dataBase64;
    }

    public void setCallbackCode(Integer callbackCode) {
        this.callbackCode = callbackCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Leaves every field null; values are set afterwards through the setters.
     */
    public ResultContent() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; moving one read or write
     * without the matching one shifts every later value into the wrong field.
     */
    protected ResultContent(Parcel in) {
        // readInt returns a primitive that is boxed into the Integer field, so a rebuilt object
        // never has a null callbackCode.
        callbackCode = in.readInt();
        code = in.readString();
        msg = in.readString();
        subCode = in.readString();
        subMsg = in.readString();
        timestamp = in.readString();
        jyTradeNo = in.readString();
        videoBase64 = in.readString();
        facePhoto = in.readString();
        dataBase64 = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ResultContent> CREATOR = new Creator<ResultContent>() {
        @Override
        public ResultContent createFromParcel(Parcel in) {
            return new ResultContent(in);
        }

        @Override
        public ResultContent[] newArray(int size) {
            return new ResultContent[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // callbackCode must be set before this is called, because writeInt takes an int and
        // unboxing a null Integer throws NullPointerException. The string fields may be null,
        // since writeString accepts null and readString returns it.
        dest.writeInt(callbackCode);
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(subCode);
        dest.writeString(subMsg);
        dest.writeString(timestamp);
        dest.writeString(jyTradeNo);
        dest.writeString(videoBase64);
        dest.writeString(facePhoto);
        dest.writeString(dataBase64);
    }
}
