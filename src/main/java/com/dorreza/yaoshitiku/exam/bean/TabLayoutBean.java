/*
 * Gson-parsed list of modules, each an id and a name. The fragments use it for their tab row and
 * module list.
 */
package com.dorreza.yaoshitiku.exam.bean;

import com.dorreza.yaoshitiku.base.BaseBean;

import java.util.List;

/**
 * 模块
 */
public class TabLayoutBean extends BaseBean {

    /**
     * Null when the answer has no data key; the fragments return early in that case.
     */
    private List<DataInfoBean> data;

    public List<DataInfoBean> getData() {
        return data;
    }

    public static class DataInfoBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
