/*
 * Holds one bottom tab's title text, with image and colour resource ids for its selected and
 * unselected states. The adapter chooses between the two states of each pair. The constructor
 * takes the title first, then the two images, then the two colours, an order that differs from the
 * field order below.
 */
package com.dorreza.yaoshitiku.main.bean;

/**
 * 功能描述：底部导航栏Bean
 */
public class MainBottomBean {
    /**
     * Mipmap resource id shown when this tab is selected.
     */
    private int tap_image;//tap_image
    private int tap_image_un_select;//未选择状态image
    private String tab_title;//tab_title
    /**
     * A colour resource id, not an ARGB value; the adapter passes it to ContextCompat.getColor, so
     * a raw colour value here would not resolve.
     */
    private int tab_title_color;//tab_title颜色
    private int tab_title_color_un_select;//tab_title未选择状态颜色

    /**
     * Argument order matters: title, selected image, unselected image, selected colour, unselected
     * colour. Swapping two ints still compiles but shows the wrong state.
     */
    public MainBottomBean(String tab_title, int tap_image, int tap_image_un_select, int tab_title_color, int tab_title_color_un_select) {
        this.tab_title = tab_title;
        this.tap_image = tap_image;
        this.tap_image_un_select = tap_image_un_select;
        this.tab_title_color = tab_title_color;
        this.tab_title_color_un_select = tab_title_color_un_select;
    }

    public int getTap_image() {
        return tap_image;
    }

    public void setTap_image(int tap_image) {
        this.tap_image = tap_image;
    }

    public String getTab_title() {
        return tab_title;
    }

    public void setTab_title(String tab_title) {
        this.tab_title = tab_title;
    }

    public int getTap_image_un_select() {
        return tap_image_un_select;
    }

    public void setTap_image_un_select(int tap_image_un_select) {
        this.tap_image_un_select = tap_image_un_select;
    }

    public int getTab_title_color() {
        return tab_title_color;
    }

    public void setTab_title_color(int tab_title_color) {
        this.tab_title_color = tab_title_color;
    }

    public int getTab_title_color_un_select() {
        return tab_title_color_un_select;
    }

    public void setTab_title_color_un_select(int tab_title_color_un_select) {
        this.tab_title_color_un_select = tab_title_color_un_select;
    }
}
