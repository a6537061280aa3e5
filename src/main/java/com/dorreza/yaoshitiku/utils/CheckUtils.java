package com.dorreza.yaoshitiku.utils;

import android.content.Context;

/**
 * Input checks. A null message means the check is silent.
 */
public class CheckUtils {

    // The server issues 4-digit codes, for the image captcha and the SMS alike.
    public static final String SMS_CODE_RULE = "^\\d{4}$";

    private static final String PHONE_RULE = "^1[3-9]\\d{9}$";

    public static boolean checkPhone(Context context, String phone, String message) {
        return check(context, PHONE_RULE, phone, message);
    }

    public static boolean smsCode(Context context, String rule, String code, String message) {
        return check(context, rule, code, message);
    }

    private static boolean check(Context context, String rule, String text, String message) {
        if (text != null && text.matches(rule))
            return true;
        if (message != null)
            ToastUtils.show(context, message);
        return false;
    }

    // 13812345678 -> 138****5678
    public static String hidePhone(String phone) {
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
