package com.zalbero.common.yingyangcan.bean;

/**
 * One health check value of the child, e.g. name "身高" and value "130cm".
 */
public class HealthItemBean {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
