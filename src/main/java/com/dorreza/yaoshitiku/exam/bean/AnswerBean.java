package com.dorreza.yaoshitiku.exam.bean;

/**
 * 答题卡单元格, built by the question screen: item_position is the question's page, show_position
 * its zero-based number, position marks the current question.
 */
public class AnswerBean {

    private int item_position;
    private int show_position;
    private String selector_answer;
    private boolean position;

    public AnswerBean(int item_position, int show_position, String selector_answer, boolean position) {
        this.item_position = item_position;
        this.show_position = show_position;
        this.selector_answer = selector_answer;
        this.position = position;
    }

    public int getItem_position() {
        return item_position;
    }

    public int getShow_position() {
        return show_position;
    }

    public String getSelector_answer() {
        return selector_answer;
    }

    public boolean isPosition() {
        return position;
    }
}
