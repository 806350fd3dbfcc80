/*
 * Carries one action type between Android components as a Parcelable. The parcel constructor reads
 * back the single field that writeToParcel writes, and CREATOR exposes that constructor to the
 * framework.
 */
package com.dalvavex.live.sdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvavex.live.sdk.enums.ActionEnum;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 动作实体类
 */
@AllArgsConstructor
@Data
public class Action implements Parcelable {

    private ActionEnum type;

    protected Action(Parcel in) {
        // This read must mirror writeToParcel field for field and in the same order, or the
        // unparcelled value is misread.
        type = in.readParcelable(ActionEnum.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(type, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Action> CREATOR = new Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel in) {
            return new Action(in);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };
}
