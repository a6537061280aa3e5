/*
 * One answer option of a sub-question, read only through getters; item_metatype tells how to show
 * item_content.
 */
package com.dorreza.yaoshitiku.exam.bean;

/**
 * 选项
 */
public class ChapterOptionBean {

    /** "A", "B", ... */
    private String item_number;
    /** 1 text, 2 image url */
    private int item_metatype;
    private String item_content;

    public String getItem_number() {
        return item_number;
    }

    public int getItem_metatype() {
        return item_metatype;
    }

    public String getItem_content() {
        return item_content;
    }
}
