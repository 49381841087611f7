/*
 * Builds the answers the bridge hands back and turns them into the JSON the page receives, using
 * string codes.
 */
package com.dravano.platform.jsondata;

import com.dravano.platform.utils.JsonUtils;

/**
 * The answer handed back to the page: {code, msg, data}, code "200" for success.
 */
public class Result {
    public static final String CODE_SUCCESS = "200";
    public static final String CODE_FAIL = "1000";

    private final String code;
    private final String msg;
    private final Object data;

    /**
     * Private, so answers come only from success and failStr.
     */
    private Result(String code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static Result success(Object data) {
        return new Result(CODE_SUCCESS, "success", data);
    }

    public static Result failStr(String code, String msg) {
        return new Result(code, msg, null);
    }

    /**
     * A shortcut for a failure with code "1000" that returns the JSON at once, such as
     * {"code":"1000","msg":"timeout"}; Gson leaves out the null data field.
     */
    public static String failStr(String msg) {
        return failStr(CODE_FAIL, msg).toJsonStr();
    }

    public String toJsonStr() {
        return JsonUtils.toJson(this);
    }
}
