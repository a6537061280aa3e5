package com.dorreza.yaoshitiku.homepage.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One home row: type picks the row layout, obj carries its data (may be null).
 */
public class HomePageItemBean implements MultiItemEntity {

    private int type;
    private Object obj;

    public HomePageItemBean(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public Object getObj() {
        return obj;
    }
}
