package com.umeng.umverify.model;

import com.google.gson.Gson;

/**
 * Stand-in for Umeng number verification (a sign-in service, not in the registry): its result JSON.
 */
public class UMTokenRet {

    private String code;
    private String token;

    public static UMTokenRet fromJson(String json) {
        return new Gson().fromJson(json, UMTokenRet.class);
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
