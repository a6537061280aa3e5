package com.dorreza.yaoshitiku.exam.bean;

/**
 * A paper (with the user's count and average score) or one of its records (updatetime, score,
 * is_finish).
 */
public class ExamPapersItemBean {

    /** paper id in the paper list, record id in the record list */
    private int id;
    private int paper_id;
    /** 1 mock exam, 2 past paper */
    private int paper_type;
    private String paper_title;
    private int count;
    private int avg_score;
    private String updatetime;
    private int score;
    private int is_finish;

    public int getId() {
        return id;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public int getPaper_type() {
        return paper_type;
    }

    public String getPaper_title() {
        return paper_title;
    }

    public int getCount() {
        return count;
    }

    public int getAvg_score() {
        return avg_score;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public int getScore() {
        return score;
    }

    public int getIs_finish() {
        return is_finish;
    }
}
