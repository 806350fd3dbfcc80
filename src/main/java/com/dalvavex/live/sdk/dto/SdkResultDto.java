/*
 * Result carried in broadcasts; the Lombok constructor takes code, msg, subCode, subMsg and
 * timestamp in that order, and the CodeEnum constructor fills the first four from the enum and
 * stamps the current milliseconds.
 */
package com.dalvavex.live.sdk.dto;

import com.dalvavex.live.sdk.enums.CodeEnum;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 通过广播发送的 SDK 结果
 */
@AllArgsConstructor
@Data
public class SdkResultDto {
    private String code;
    private String msg;
    private String subCode;
    private String subMsg;
    private String timestamp;

    public SdkResultDto(CodeEnum codeEnum) {
        this(codeEnum.getCode(), codeEnum.getMsg(), codeEnum.getSubCode(), codeEnum.getSubMsg(),
                String.valueOf(System.currentTimeMillis()));
    }
}
