/*
 * Groups answer-sheet entries under one heading. The constructor stores the list it is given, and
 * getItems returns that same list, so changes made through either reach this group.
 */
package com.dorreza.yaoshitiku.exam.bean;

import java.util.ArrayList;

/**
 * 答题卡分组（按题型），built by the question screen.
 */
public class AnswerSheetBean {

    private String item_title;
    private ArrayList<AnswerBean> items;

    public AnswerSheetBean(String item_title, ArrayList<AnswerBean> items) {
        this.item_title = item_title;
        this.items = items;
    }

    public String getItem_title() {
        return item_title;
    }

    public ArrayList<AnswerBean> getItems() {
        return items;
    }
}
