package com.dorreza.yaoshitiku.exam.bean;

import java.util.List;

/**
 * One sub-question. selector_answer is the user's pick (filled by the server when continuing an
 * exam or showing a record), determine is set by the screen once a practice answer is settled.
 */
public class QuItemBean {

    private String content;
    private int metatype;
    /** 1 single choice, 4 multiple choice */
    private int option_type;
    private List<ChapterOptionBean> options;
    private String answer;
    private String analysis;
    private String selector_answer;
    private boolean determine;

    public String getContent() {
        return content;
    }

    public int getMetatype() {
        return metatype;
    }

    public int getOption_type() {
        return option_type;
    }

    public List<ChapterOptionBean> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getSelector_answer() {
        return selector_answer;
    }

    public void setSelector_answer(String selector_answer) {
        this.selector_answer = selector_answer;
    }

    public boolean isDetermine() {
        return determine;
    }

    public void setDetermine(boolean determine) {
        this.determine = determine;
    }
}
