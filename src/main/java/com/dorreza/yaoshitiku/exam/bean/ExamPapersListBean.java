/*
 * Gson-parsed answer of both paper-list requests; data holds papers or records as
 * ExamPapersItemBean entries.
 */
package com.dorreza.yaoshitiku.exam.bean;

import com.dorreza.yaoshitiku.base.BaseBean;

import java.util.List;

/**
 * 试卷集列表 / 试卷考试记录列表
 */
public class ExamPapersListBean extends BaseBean {

    private List<ExamPapersItemBean> data;

    public List<ExamPapersItemBean> getData() {
        return data;
    }
}
