/*
 * Response wrapper for article requests: data.list holds the articles of a list request and
 * data.knowledge the single home item, both InformationItemBean; a field the answer lacks stays
 * null.
 */
package com.dorreza.yaoshitiku.information.bean;

import com.dorreza.yaoshitiku.base.BaseBean;

import java.util.ArrayList;

/**
 * Answer of the article list (list) and of the home index (knowledge).
 */
public class InformationBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ArrayList<InformationItemBean> list;
        private InformationItemBean knowledge;

        public ArrayList<InformationItemBean> getList() {
            return list;
        }

        public InformationItemBean getKnowledge() {
            return knowledge;
        }
    }
}
