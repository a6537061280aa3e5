package com.dorreza.yaoshitiku.exam.bean;

import java.util.List;

/**
 * One question: a normal question holds one sub-question, a comprehensive one a shared stem
 * (content, metatype) and several sub-questions.
 */
public class ChapterInfoItemBean {

    private String id;
    /** question type id, e.g. 1 最佳选择题, 3 综合分析题 */
    private int qtype;
    private String qtype_name;
    /** shared stem of a comprehensive question, empty otherwise */
    private String content;
    private int metatype;
    /** 1 collected by the user */
    private int is_collect;
    private List<QuItemBean> qu_list;

    public String getId() {
        return id;
    }

    public int getQtype() {
        return qtype;
    }

    public String getQtype_name() {
        return qtype_name;
    }

    public String getContent() {
        return content;
    }

    public int getMetatype() {
        return metatype;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public List<QuItemBean> getQu_list() {
        return qu_list;
    }
}
