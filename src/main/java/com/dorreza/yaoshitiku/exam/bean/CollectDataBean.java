/*
 * Gson-parsed answer listing a count per module. Each entry pairs a module id and name with how
 * many collected or wrong questions it holds.
 */
package com.dorreza.yaoshitiku.exam.bean;

import com.dorreza.yaoshitiku.base.BaseBean;

import java.util.List;

/**
 * 各模块的收藏或错题数量
 */
public class CollectDataBean extends BaseBean {

    /**
     * Null when the answer has no data key, so callers must check it before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** module id */
        private int id;
        private String name;
        private int count;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
