package com.dorreza.yaoshitiku.main.bean;

import com.dorreza.yaoshitiku.base.BaseBean;

import java.util.ArrayList;

/**
 * Pictures for one position of the app (banner, login header).
 */
public class PicBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ArrayList<ImageBean> list;

        public ArrayList<ImageBean> getList() {
            return list;
        }
    }
}
