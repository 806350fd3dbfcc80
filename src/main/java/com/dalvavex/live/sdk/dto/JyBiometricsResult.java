/*
 * Lombok's @Data gives the six string fields getters, setters, equals, hashCode and toString; init
 * fills every field except dataBase64.
 */
package com.dalvavex.live.sdk.dto;

import lombok.Data;

/**
 * 初始化与检测结果，各字段含义同 ResultContent
 */
@Data
public class JyBiometricsResult {
    private String code;
    private String msg;
    private String subCode;
    private String subMsg;
    private String timestamp;
    private String dataBase64;
}
