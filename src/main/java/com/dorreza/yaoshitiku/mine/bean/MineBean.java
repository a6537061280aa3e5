package com.dorreza.yaoshitiku.mine.bean;

/**
 * A menu row: icon resource (-1 for none), title, right-hand text (may be null).
 */
public class MineBean {

    private int image;
    private String title;
    private String size;

    public MineBean(int image, String title, String size) {
        this.image = image;
        this.title = title;
        this.size = size;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
