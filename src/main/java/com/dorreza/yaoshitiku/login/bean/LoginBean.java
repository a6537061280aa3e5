/*
 * Login response: data carries the user's id, mobile, token and is_new. MMKVUtils saves DataBean
 * as Gson JSON, so renaming a field changes the stored key.
 */
package com.dorreza.yaoshitiku.login.bean;

import com.dorreza.yaoshitiku.base.BaseBean;

/**
 * Answer of a login: the user and the token later requests send.
 */
public class LoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String mobile;
        private String token;
        private int is_new;

        public String getMobile() {
            return mobile;
        }

        public String getToken() {
            return token;
        }

        public int getIs_new() {
            return is_new;
        }
    }
}
