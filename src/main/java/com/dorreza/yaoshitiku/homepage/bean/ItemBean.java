/*
 * Pairs a title with an info text, both fixed at construction and read back through getters.
 */
package com.dorreza.yaoshitiku.homepage.bean;

public class ItemBean {

    private String title;
    private String info;

    public ItemBean(String title, String info) {
        this.title = title;
        this.info = info;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }
}
