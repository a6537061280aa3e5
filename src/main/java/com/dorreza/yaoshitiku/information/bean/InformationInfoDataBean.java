/*
 * Response wrapper for the article detail request, extending BaseBean and carrying one
 * InformationItemBean in data.
 */
package com.dorreza.yaoshitiku.information.bean;

import com.dorreza.yaoshitiku.base.BaseBean;

public class InformationInfoDataBean extends BaseBean {

    private InformationItemBean data;

    public InformationItemBean getData() {
        return data;
    }

    public void setData(InformationItemBean data) {
        this.data = data;
    }

}
