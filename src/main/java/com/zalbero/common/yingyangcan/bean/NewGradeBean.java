package com.zalbero.common.yingyangcan.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A grade or class of the class picker; linkageid is sent, name is shown.
 */
public class NewGradeBean implements IPickerViewData {

    private String linkageid;
    private String name;

    public String getLinkageid() {
        return linkageid;
    }

    public void setLinkageid(String linkageid) {
        this.linkageid = linkageid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
