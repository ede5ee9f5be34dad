/*
 * Wraps the auth result map. The constructor copies resultStatus and splits result on '&' into
 * key=value pairs, keeping only result_code and auth_code, and the getters expose those three
 * values. Each value stays null when the map, result or its key is absent.
 */
package com.sylara.xlh.alipay;

import java.util.Map;

/**
 * 支付宝授权结果。
 * The map carries resultStatus and result; result is "key=value&key=value…", from which
 * result_code and auth_code are read.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets true 时去掉值两端的引号（如 auth_code="abc" 得 abc）
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Each pair is split at its first '=', so a value may itself contain '=': "auth_code=a=b"
        // gives key auth_code and value "a=b".
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // eq is -1 when there is no '=' and 0 when the key is empty, so pairs such as "flag"
            // or "=x" are skipped.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            // Any other key is ignored, and a repeated key keeps its last value.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    private String removeBrackets(String value) {
        // A lone quote has length 1 and is kept as it is; only a value that both starts and ends
        // with a quote loses one character at each end.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
