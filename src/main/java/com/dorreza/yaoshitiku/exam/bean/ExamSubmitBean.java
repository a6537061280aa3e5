/*
 * Gson-parsed answer of submitting an exam or opening a record. It carries the score against the
 * paper's total, the per-type right counts, and the questions with the user's answers.
 */
package com.dorreza.yaoshitiku.exam.bean;

import com.dorreza.yaoshitiku.base.BaseBean;

import java.util.List;

/**
 * 考试记录：提交结果与详情
 */
public class ExamSubmitBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** record id */
        private int id;
        private String paper_title;
        private int score;
        /**
         * Highest reachable score of the paper, shown beside score.
         */
        private int total_score;
        /**
         * One right/total pair per question type, built from QtypeItemBean entries.
         */
        private List<QtypeItemBean> qtype_list;
        /** the questions with the user's answers in selector_answer */
        private List<ChapterInfoItemBean> list;

        public int getId() {
            return id;
        }

        public String getPaper_title() {
            return paper_title;
        }

        public int getScore() {
            return score;
        }

        public int getTotal_score() {
            return total_score;
        }

        public List<QtypeItemBean> getQtype_list() {
            return qtype_list;
        }

        public List<ChapterInfoItemBean> getList() {
            return list;
        }
    }
}
