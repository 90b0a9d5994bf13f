/*
 * Holds one school record as six string fields, each with a plain getter and setter and no checks,
 * so any field stays null until it is set.
 */
package com.zalbero.common.yingyangcan.bean;

import java.io.Serializable;

/**
 * Serializable, so a whole instance can travel in an Intent extra or a Bundle; every field is a
 * String, which is itself serializable.
 */
public class SchoolsBean implements Serializable {

    private String id;
    private String school_name;
    /**
     * Nothing here keeps initials or full_pinyin consistent with school_name; callers set each one
     * separately.
     */
    private String initials;
    private String full_pinyin;
    private String school_location;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getFull_pinyin() {
        return full_pinyin;
    }

    public void setFull_pinyin(String full_pinyin) {
        this.full_pinyin = full_pinyin;
    }

    public String getSchool_location() {
        return school_location;
    }

    public void setSchool_location(String school_location) {
        this.school_location = school_location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
