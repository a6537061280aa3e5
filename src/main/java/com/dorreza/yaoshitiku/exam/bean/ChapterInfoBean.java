/*
 * Answer body of the question-list requests; data holds one entry per question, each with its
 * sub-questions.
 */
package com.dorreza.yaoshitiku.exam.bean;

import com.dorreza.yaoshitiku.base.BaseBean;

import java.util.List;

/**
 * 题目列表（章节、随机、收藏、错题）
 */
public class ChapterInfoBean extends BaseBean {

    private List<ChapterInfoItemBean> data;

    public List<ChapterInfoItemBean> getData() {
        return data;
    }
}
