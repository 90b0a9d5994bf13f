/*
 * A plain holder for the signed-in user's profile: the account's own fields, the stu_ fields,
 * school and class details, body measures, and a list of followed tags. Every value is text, with
 * a getter and setter and no checks, and the whole object must stay Serializable to travel as an
 * extra.
 */
package com.zalbero.common.yingyangcan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The profile from login.personalInfo. Serializable: travels as the "PersoninfoBean" extra.
 */
public class PersoninfoBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
     * removing or retyping a field changes it, and copies serialized under the old shape can no
     * longer be read.
     */
    private String uuid;
    private String nickName;
    private String stu_name;
    private String stu_no;
    private String avatar;
    private String mobile;
    private String schoolid;
    private String classid;
    private String regTime;
    /**
     * A String, not a boolean, so test it by its text value.
     */
    private String islock;
    private String schoolName;
    private String grade_class;
    private String sex;
    private String job;
    /**
     * The spelling is kept as it stands because the getter and setter names follow it; renaming
     * those methods changes the JavaBean property name.
     */
    private String brithday;
    /**
     * Height and weight are text, so parse them before doing any arithmetic.
     */
    private String height;
    private String weight;
    private String stubrithday;
    private String schooltype;
    /**
     * Each element must itself be Serializable for the profile to serialize, which is why TagBean
     * implements the interface too.
     */
    private List<TagBean> tag;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public String getStu_no() {
        return stu_no;
    }

    public void setStu_no(String stu_no) {
        this.stu_no = stu_no;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getIslock() {
        return islock;
    }

    public void setIslock(String islock) {
        this.islock = islock;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getGrade_class() {
        return grade_class;
    }

    public void setGrade_class(String grade_class) {
        this.grade_class = grade_class;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getBrithday() {
        return brithday;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getStubrithday() {
        return stubrithday;
    }

    public void setStubrithday(String stubrithday) {
        this.stubrithday = stubrithday;
    }

    public String getSchooltype() {
        return schooltype;
    }

    public void setSchooltype(String schooltype) {
        this.schooltype = schooltype;
    }

    public List<TagBean> getTag() {
        return tag;
    }

    public void setTag(List<TagBean> tag) {
        this.tag = tag;
    }

    /**
     * A followed tag.
     */
    public static class TagBean implements Serializable {

        /**
         * TagBean is a static nested class, so it holds no reference to an outer profile and
         * serializes on its own.
         */
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
