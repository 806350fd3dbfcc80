/*
 * Two difficulty levels, each written to a Parcel as its value and read back by using that value
 * as an index into values().
 */
package com.dalvavex.live.sdk.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 难度
 **/
public enum DifficultEnum implements Parcelable {
     EASY(0),

      HARD(1);

    private int value;

    public int getValue() {
        return value;
    }

      DifficultEnum(int value){
        this.value =value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DifficultEnum> CREATOR = new Creator<DifficultEnum>() {
        @Override
        public DifficultEnum createFromParcel(Parcel in) {
            // value must equal the constant's ordinal, EASY 0 and HARD 1, because it is used here
            // as an array index; a read int outside 0 to 1 throws ArrayIndexOutOfBoundsException.
            return DifficultEnum.values()[in.readInt()];
        }

        @Override
        public DifficultEnum[] newArray(int size) {
            return new DifficultEnum[size];
        }
    };

}
