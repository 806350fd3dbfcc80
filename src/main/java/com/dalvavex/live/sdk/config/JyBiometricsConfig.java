/*
 * Holds the face liveness settings in one lazily created shared instance, with defaults taken from
 * the field initializers. Builder keeps no state of its own: each setter writes straight into that
 * shared instance through instanceConfig(). As a result, build() returns the same object every
 * time, and values set through earlier builders persist. Setting the action list replaces the
 * whole list with a new one whose first entry is the face step.
 */
package com.dalvavex.live.sdk.config;

import android.text.TextUtils;

import com.dalvavex.live.sdk.constant.JyCommonConsts;
import com.dalvavex.live.sdk.enums.ActionEnum;
import com.dalvavex.live.sdk.enums.DetectModelEnum;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 配置
 */
@NoArgsConstructor(access = AccessLevel.PROTECTED)
@Data
public class JyBiometricsConfig {

    /**
     * Null until instanceConfig() first runs; after that every reader and every Builder works on
     * this one object.
     */
    public static JyBiometricsConfig config;

    public static JyBiometricsConfig instanceConfig() {
        // The instance is created only on the first call, so its starting values are the field
        // defaults below.
        if (config == null) {
            config = new JyBiometricsConfig();
        }
        return config;
    }

    private int timeOutSecond = 0;
    private boolean showTip = false;
    private boolean openVoice = true;
    private boolean stopWhenWrong = false;
    private String businessUseHintLabel = "";
    private String errorLabelNoFace = "未检测到人脸";
    private String errorLabelBigFace = "算法检测人脸过大";
    private String errorLabelSmallFace = "算法检测人脸过小";
    private int limitSecond = JyCommonConsts.DefalutValue.LIMIT_SECOND;
    private int limitError = JyCommonConsts.DefalutValue.LIMIT_ERROR;
    private DetectModelEnum detectModel = DetectModelEnum.MIDDLE;

    /**
     * 动作顺序列表
     */
    private List<Action> actionList;

    public static class Builder {
        public Builder setTimeOutSecond(int timeOutSecond) {
            instanceConfig().timeOutSecond = timeOutSecond;
            return this;
        }

        public Builder setOpenVoice(boolean openVoice) {
            instanceConfig().openVoice = openVoice;
            return this;
        }

        public Builder setShowTip(boolean showTip) {
            instanceConfig().showTip = showTip;
            return this;
        }

        public Builder setLimitSecond(int limitSecond) {
            instanceConfig().limitSecond = limitSecond;
            return this;
        }

        public Builder setLimitError(int limitError) {
            instanceConfig().limitError = limitError;
            return this;
        }

        public Builder setDetectModel(DetectModelEnum detectModel) {
            instanceConfig().detectModel = detectModel;
            return this;
        }

        public Builder setStopWhenWrong(boolean stopWhenWrong) {
            instanceConfig().stopWhenWrong = stopWhenWrong;
            return this;
        }

        public Builder setErrorLabelNoFace(String errorLabelNoFace) {
            // Blank labels are ignored so the current text stays; for example "  " has trimmed
            // length 0 and returns early without changing anything.
            if (TextUtils.getTrimmedLength(errorLabelNoFace) <= 0) {
                return this;
            }
            instanceConfig().errorLabelNoFace = errorLabelNoFace;
            return this;
        }

        public Builder setErrorLabelBigFace(String errorLabelBigFace) {
            if (TextUtils.getTrimmedLength(errorLabelBigFace) <= 0) {
                return this;
            }
            instanceConfig().errorLabelBigFace = errorLabelBigFace;
            return this;
        }

        public Builder setErrorLabelSmallFace(String errorLabelSmallFace) {
            if (TextUtils.getTrimmedLength(errorLabelSmallFace) <= 0) {
                return this;
            }
            instanceConfig().errorLabelSmallFace = errorLabelSmallFace;
            return this;
        }

        // 动作列表始终以人脸检测开头
        public Builder setActionList(List<Action> actionList) {
            // A new list is built on each call, so calling twice does not pile up entries; a
            // two-action input yields a three-entry list with FACE first.
            instanceConfig().actionList = new ArrayList<>();
            instanceConfig().actionList.add(new Action(ActionEnum.FACE));
            instanceConfig().actionList.addAll(actionList);
            return this;
        }

        public JyBiometricsConfig build() {
            // Returns the shared instance itself, not a copy, so later setter calls on any Builder
            // still change the returned config.
            return instanceConfig();
        }
    }
}
