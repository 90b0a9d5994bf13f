/*
 * Stores the signed-in user's profile, the student's details and a few app flags in a private
 * SharedPreferences file named "BASE_PF". All values are strings except one boolean. init(Context)
 * must run before any other method: until it does, the preferences field is null and every save or
 * read throws NullPointerException. Each save except savePassword writes one key through
 * edit().put...().commit(), so the write finishes on the caller's thread before the method
 * returns, and the boolean result of commit is dropped. Each read returns the stored value, or a
 * fixed default when the key is absent.
 */
package com.zalbero.common.yingyangcan.base;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseSharePreferences {

    /**
     * Name of the preferences file; changing it starts from an empty store, so every read falls
     * back to its default.
     */
    private static final String DATABASE_NAME = "BASE_PF";
    /**
     * These key strings are what is written to disk. Editing one leaves the old value behind under
     * the former key, and reads through the new key return the default.
     */
    private static final String PASSWORD = "PSAAWORD";
    private static final String USERNAME = "USERNAME";
    private static final String USERID = "USERID";
    private static final String UserPhone = "USERPHONE";
    private static final String PIC = "PIC";
    private static final String STU_NAME = "STU_NAME";
    private static final String STU_NO = "STU_NO";
    private static final String SCHOOLID = "SCHOOLID";
    private static final String CLASSID = "CLASSID";
    private static final String REG_TIME = "REG_TIME";
    private static final String IS_LOCK = "IS_LOCK";
    private static final String SCHOOL_NAME = "SCHOOL_NAME";
    private static final String CLASS_NAME = "CLASS_NAME";
    private static final String WELCOME_VERSION = "WELCOME_VERSION";
    /**
     * The pay flag is stored under the key "0". No other key here has that string, so it does not
     * collide with them.
     */
    private static final String Is_Pay = "0";
    private static final String UpdateVersion = "updateVersion";
    private static final String NoviceBoot = "NoviceBoot";
    private static final String ChildStatus = "ChildStatus";
    private static final String FOLLOW_INTEREST = "FOLLOW_INTEREST";
    private static final String PARENT_JOB = "PARENT_JOB";
    private static final String PARENT_AGE = "PARENT_AGE";
    private static final String STU_HEIGHT = "STU_HEIGHT";
    private static final String STU_WEIGHT = "STU_WEIGHT";
    private static final String Region = "Region";
    private static final String Company = "Company";
    private static final String ERRORFILE = "ERRORFILE";
    private static final String ISERRORFILE = "ISERRORFILE";
    /**
     * This is the only key stored as a boolean. If a string were ever stored under it, getBoolean
     * in readMainUpdateStatus would throw ClassCastException.
     */
    private static final String Main_Updata = "Main_Updata";
    private static final String BIRTHDAY = "BIRTHDAY";
    private static final String SEX = "SEX";
    private SharedPreferences sharedPreferences;

    public void init(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app. Calling init again just replaces
        // the field with the preferences for the same file.
        sharedPreferences = context.getSharedPreferences(DATABASE_NAME, Context.MODE_PRIVATE);
    }

    public void saveStuHeight(String StuHeight) {
        // Passing null removes the key, because putString treats a null value as remove, so
        // readStuHeight then returns "" rather than null; the same holds for every string save in
        // this class.
        sharedPreferences.edit().putString(STU_HEIGHT, StuHeight).commit();
    }

    public String readStuHeight() {
        return sharedPreferences.getString(STU_HEIGHT, "");
    }

    public void saveStuWeight(String StuWeight) {
        sharedPreferences.edit().putString(STU_WEIGHT, StuWeight).commit();
    }

    public String readStuWeight() {
        return sharedPreferences.getString(STU_WEIGHT, "");
    }

    public void saveParentJob(String ParentJob) {
        sharedPreferences.edit().putString(PARENT_JOB, ParentJob).commit();
    }

    public String readParentJob() {
        return sharedPreferences.getString(PARENT_JOB, "");
    }

    public void saveParentAge(String ParentAge) {
        sharedPreferences.edit().putString(PARENT_AGE, ParentAge).commit();
    }

    public String readParentAge() {
        return sharedPreferences.getString(PARENT_AGE, "");
    }

    public void saveFollowInterest(String FollowInterest) {
        sharedPreferences.edit().putString(FOLLOW_INTEREST, FollowInterest).commit();
    }

    public String readFollowInterest() {
        return sharedPreferences.getString(FOLLOW_INTEREST, "");
    }

    public void saveMainUpdateStatus(boolean isMainUpdata) {
        sharedPreferences.edit().putBoolean(Main_Updata, isMainUpdata).commit();
    }

    public boolean readMainUpdateStatus() {
        // Defaults to true when the key is absent, so the first read after install reports true
        // until saveMainUpdateStatus(false) runs.
        return sharedPreferences.getBoolean(Main_Updata, true);
    }

    public void saveUserSex(String usersex) {
        sharedPreferences.edit().putString(SEX, usersex).commit();
    }

    public String readUsersex() {
        return sharedPreferences.getString(SEX, "");
    }

    public void saveUserBirthday(String userbirthday) {
        sharedPreferences.edit().putString(BIRTHDAY, userbirthday).commit();
    }

    public String readUserBirthday() {
        return sharedPreferences.getString(BIRTHDAY, "");
    }

    public void saveRegion(String region) {
        sharedPreferences.edit().putString(Region, region).commit();
    }

    public String readRegion() {
        return sharedPreferences.getString(Region, "");
    }

    public void saveCompany(String company) {
        sharedPreferences.edit().putString(Company, company).commit();
    }

    public String readCompany() {
        return sharedPreferences.getString(Company, "");
    }

    public void saveErrorFile(String path) {
        sharedPreferences.edit().putString(ERRORFILE, path).commit();
    }

    public String readErrorFile() {
        return sharedPreferences.getString(ERRORFILE, "");
    }

    public void saveIsErrorFile(String isError) {
        sharedPreferences.edit().putString(ISERRORFILE, isError).commit();
    }

    public String readIsErrorFile() {
        // Defaults to "0" rather than an empty string, as readNoviceBoot and readWelcomeVer do; a
        // caller comparing with "0" cannot tell a missing value from a saved "0".
        return sharedPreferences.getString(ISERRORFILE, "0");
    }

    /**
     * An instance field, unlike the static keys above, but every object uses the same key string.
     */
    private String SEARCHHISTORY = "searchhistory";

    /**
     * Holds one string only: each call replaces the previous value instead of adding to it.
     */
    public void saveSearchHistory(String keyword) {
        sharedPreferences.edit().putString(SEARCHHISTORY, keyword).commit();
    }

    public String getSearchHistory() {
        return sharedPreferences.getString(SEARCHHISTORY, "");
    }

    public void saveChildStatus(String childStatus) {
        sharedPreferences.edit().putString(ChildStatus, childStatus).commit();
    }

    public String readChildStatus() {
        return sharedPreferences.getString(ChildStatus, "");
    }

    public void saveNoviceBoot(String noviceBoot) {
        sharedPreferences.edit().putString(NoviceBoot, noviceBoot).commit();
    }

    public String readNoviceBoot() {
        return sharedPreferences.getString(NoviceBoot, "0");
    }

    public void saveWelcomeVer(String version) {
        sharedPreferences.edit().putString(WELCOME_VERSION, version).commit();
    }

    public String readWelcomeVer() {
        return sharedPreferences.getString(WELCOME_VERSION, "0");
    }

    public void saveIsPay(String is_Pay) {
        sharedPreferences.edit().putString(Is_Pay, is_Pay).commit();
    }

    public String readIsPay() {
        return sharedPreferences.getString(Is_Pay, "");
    }

    public void saveUserPic(String pic) {
        sharedPreferences.edit().putString(PIC, pic).commit();
    }

    public String readUserPic() {
        return sharedPreferences.getString(PIC, "");
    }

    public void saveUsername(String username) {
        sharedPreferences.edit().putString(USERNAME, username).commit();
    }

    public String readUsername() {
        return sharedPreferences.getString(USERNAME, "");
    }

    public void saveUserId(String userid) {
        sharedPreferences.edit().putString(USERID, userid).commit();
    }

    public String readUserId() {
        return sharedPreferences.getString(USERID, "");
    }

    /** The password is not kept on the device (the session goes by the user id): this drops any copy stored before. */
    public void savePassword(String password) {
        // The argument is ignored; only the removal is committed.
        sharedPreferences.edit().remove(PASSWORD).commit();
    }

    /**
     * Nothing in this class writes the PASSWORD key, so this returns a value only if one is
     * already in the file. After savePassword has run it returns "".
     */
    public String readPassword() {
        return sharedPreferences.getString(PASSWORD, "");
    }

    public void saveUserPhone(String phone) {
        sharedPreferences.edit().putString(UserPhone, phone).commit();
    }

    public String readUserPhone() {
        return sharedPreferences.getString(UserPhone, "");
    }

    public void saveSTU_NAME(String stu_name) {
        sharedPreferences.edit().putString(STU_NAME, stu_name).commit();
    }

    public String readSTU_NAME() {
        return sharedPreferences.getString(STU_NAME, "");
    }

    public void saveSTU_NO(String stu_no) {
        sharedPreferences.edit().putString(STU_NO, stu_no).commit();
    }

    public String readSTU_NO() {
        return sharedPreferences.getString(STU_NO, "");
    }

    public void saveSCHOOLID(String schoolid) {
        sharedPreferences.edit().putString(SCHOOLID, schoolid).commit();
    }

    public String readSCHOOLID() {
        return sharedPreferences.getString(SCHOOLID, "");
    }

    public void saveCLASSID(String classid) {
        sharedPreferences.edit().putString(CLASSID, classid).commit();
    }

    public String readCLASSID() {
        return sharedPreferences.getString(CLASSID, "");
    }

    public void saveREG_TIME(String reg_time) {
        sharedPreferences.edit().putString(REG_TIME, reg_time).commit();
    }

    public String readREG_TIME() {
        return sharedPreferences.getString(REG_TIME, "");
    }

    public void saveIS_LOCK(String is_lock) {
        sharedPreferences.edit().putString(IS_LOCK, is_lock).commit();
    }

    public String readIS_LOCK() {
        return sharedPreferences.getString(IS_LOCK, "");
    }

    public void saveSCHOOL_NAME(String school_name) {
        sharedPreferences.edit().putString(SCHOOL_NAME, school_name).commit();
    }

    public String readSCHOOL_NAME() {
        return sharedPreferences.getString(SCHOOL_NAME, "");
    }

    public void saveCLASS_NAME(String class_name) {
        sharedPreferences.edit().putString(CLASS_NAME, class_name).commit();
    }

    public String readCLASS_NAME() {
        return sharedPreferences.getString(CLASS_NAME, "");
    }

    public void saveUpdateVersion(String version) {
        sharedPreferences.edit().putString(UpdateVersion, version).commit();
    }

    public String readUpdateVersion() {
        // Defaults to "1.0", the same string as BaseContent.interfaceVersion, so a fresh install
        // reads "1.0" before any version is saved.
        return sharedPreferences.getString(UpdateVersion, "1.0");
    }

    /**
     * The lowercase key "stubirthday" differs from "BIRTHDAY", so the student's birthday and the
     * user's birthday are stored separately.
     */
    private String STUBIRTHDAY = "stubirthday";

    public void saveStuBirthday(String stuBirthday) {
        sharedPreferences.edit().putString(STUBIRTHDAY, stuBirthday).commit();
    }

    public String readStuBirthday() {
        return sharedPreferences.getString(STUBIRTHDAY, "");
    }
}
