/*
 * Lists the liveness actions a user can be asked to perform, each with a numeric code, a short
 * name and a prompt from getLabel; the codes are distinct powers of two from 1 to 16. Only the
 * code goes into a Parcel, and CREATOR finds the constant with that code, so parcels stay readable
 * if constants are reordered but not if codes change.
 */
package com.dalvavex.live.sdk.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum ActionEnum implements Parcelable {

    /**
     * 静止
     */
    FACE(1, "静止"),
    /**
     * 眨眼
     */
    EYE(2, "眨眼"),
    /**
     * 点头
     */
    NOD(4, "点头"),
    /**
     * 摇头
     */
    SHAKE(8, "摇头"),
    /**
     * 张嘴
     */
    MOUTH(16, "张嘴");

    private final int code;

    private final String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The Integer argument is unboxed into the int field; every constant passes a literal, so it
     * is never null.
     */
    ActionEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
    }

    public String getLabel() {
        // Stays empty only if no case matches; each of the five constants has a case.
        String label = "";
        switch (this) {
            case FACE:
                label = "保持不动";
                break;
            case NOD:
                label = "请点点头";
                break;
            case SHAKE:
                label = "请摇摇头";
                break;
            case MOUTH:
                label = "请张张嘴";
                break;
            case EYE:
                label = "请眨眨眼";
                break;
            default:
        }
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActionEnum> CREATOR = new Creator<ActionEnum>() {
        @Override
        public ActionEnum createFromParcel(Parcel in) {
            // Linear search by code; for example, 8 returns SHAKE. An unknown code returns null,
            // so code that reads a parcel must allow for a null action.
            int readInt = in.readInt();
            ActionEnum[] values = ActionEnum.values();
            for (ActionEnum ae : values) {
                if (ae.code == readInt) {
                    return ae;
                }
            }
            return null;
        }

        @Override
        public ActionEnum[] newArray(int size) {
            return new ActionEnum[size];
        }
    };

}
