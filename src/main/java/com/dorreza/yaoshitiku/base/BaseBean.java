package com.dorreza.yaoshitiku.base;

/**
 * The envelope every server answer carries: code 1 success, 401 login needed, 0 failure.
 */
public class BaseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
