/*
 * One entry of PicBean's list; image is the picture string.
 */
package com.dorreza.yaoshitiku.main.bean;

public class ImageBean {

    private String image;

    public String getImage() {
        return image;
    }
}
