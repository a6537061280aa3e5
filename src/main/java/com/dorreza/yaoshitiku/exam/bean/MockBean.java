/*
 * Gson-parsed page of papers for one module, with the user's attempt count, average score and
 * finish state for each paper. ExaminationFragment appends these pages to its list.
 */
package com.dorreza.yaoshitiku.exam.bean;

import com.dorreza.yaoshitiku.base.BaseBean;

import java.util.List;

/**
 * 模块下的试卷列表
 */
public class MockBean extends BaseBean {

    private List<MockItemBean> data;

    public List<MockItemBean> getData() {
        return data;
    }

    public static class MockItemBean {
        /** paper id */
        private int id;
        /**
         * Named papers_title, not paper_title as in the other paper beans; Gson fills fields by
         * name, so this must match the key in this answer.
         */
        private String papers_title;
        private int count;
        /**
         * Whole number; Gson rounds nothing here, so the server must send an integer.
         */
        private int avg_score;
        /** 0 an unfinished record is open, 1 otherwise */
        private int is_finish;

        public int getId() {
            return id;
        }

        public String getPapers_title() {
            return papers_title;
        }

        public int getCount() {
            return count;
        }

        public int getAvg_score() {
            return avg_score;
        }

        public int getIs_finish() {
            return is_finish;
        }
    }
}
