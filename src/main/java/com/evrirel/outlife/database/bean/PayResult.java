/*
 * Copies the resultStatus, result and memo strings out of the map a payment call returns; a key
 * missing from the map leaves that field null.
 */
package com.evrirel.outlife.database.bean;

import java.util.Map;

/**
 * Alipay result, read from the Map that PayTask.payV2 returns. resultStatus "9000" means paid.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map also leaves all three fields null, so test the status with
        // "9000".equals(getResultStatus()) rather than calling equals on the status.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
