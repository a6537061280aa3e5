/*
 * Login state lives under one MMKV key: saveLoginData writes DataBean as Gson JSON, getLoginData
 * parses it back, isLogin tests its presence, and logOut removes it and posts LoginEvent(4).
 */
package com.dorreza.yaoshitiku.utils;

import android.content.Context;

import com.dorreza.yaoshitiku.login.bean.LoginBean;
import com.dorreza.yaoshitiku.login.event.LoginEvent;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;

/**
 * The logged-in user, kept as JSON in MMKV.
 */
public class MMKVUtils {

    private static final String LOGIN_DATA = "LOGIN_DATA";

    public static boolean isLogin() {
        return getLoginData() != null;
    }

    public static void saveLoginData(LoginBean.DataBean data) {
        MMKV.defaultMMKV().encode(LOGIN_DATA, new Gson().toJson(data));
    }

    // null when logged out
    public static LoginBean.DataBean getLoginData() {
        String json = MMKV.defaultMMKV().decodeString(LOGIN_DATA);
        // Each call parses a fresh object; editing it changes nothing stored until saveLoginData
        // is called.
        return json == null ? null : new Gson().fromJson(json, LoginBean.DataBean.class);
    }

    public static void logOut(Context context, int type) {
        MMKV.defaultMMKV().removeValueForKey(LOGIN_DATA);
        // Posted after the removal, so any LoginEvent observer already sees isLogin false.
        LiveEventBus.get(LoginEvent.class).post(new LoginEvent(4));
    }
}
