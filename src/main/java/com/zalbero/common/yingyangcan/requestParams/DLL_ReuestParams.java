/*
 * Builds the loopj RequestParams form bodies for the app's server calls: login, verification
 * codes, password reset, registration, discovery lists, profile edits, calendar month, feedback,
 * comments, replies, likes and school or class lookups. Every method is a static factory that
 * creates a new RequestParams, puts fixed keys and the caller's values, and returns it, so nothing
 * is kept between calls. Many add a "uuid" read through MyApplication's base shared preference
 * with readUserId, so those need the application instance set up first. Several pass the finished
 * parameters to LogUtils.e before returning them.
 */
package com.zalbero.common.yingyangcan.requestParams;

import android.text.TextUtils;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.utils.LogUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * Holds only static methods and no instance state, so the methods can be called in any order.
 */
public class DLL_ReuestParams {

    //获取空的请求参数的封装
    public static RequestParams getEmptyParams() {
        // Each call returns its own key-less object, so a caller may add keys to it without
        // affecting other callers.
        return new RequestParams();
    }
   //获取广告页的请求参数的封装
   public static RequestParams getAD() {
       RequestParams requestParams = new RequestParams();
       // "cid" is the fixed string "1" on every call; the user id is read at call time, so it
       // follows whatever id is stored at that moment.
       requestParams.put("cid","1");
       requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
       return requestParams;
   }

    /**
     * 登录的请求参数封装
     * @param tel
     * @param psw
     * @return
     */
    public static RequestParams login(String tel,String psw){
        RequestParams requestParams = new RequestParams();
        // Phone number and password are sent as given; no trimming or checks happen here.
        requestParams.put("mobile",tel);
        requestParams.put("password",psw);
        return requestParams;
    }


   /*** 获取验证码的请求参数封装*/
    public static RequestParams GetCode(String type, String phoneNo) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("type",type);
        requestParams.put("mobile",phoneNo);
        LogUtils.e("getCode",requestParams.toString());
        return requestParams;
    }

    /*** 忘记密码*/
    public static RequestParams Forget(String mobile, String password, String code) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile",mobile);
        // The password goes under "newPassword" here, while login and the register methods use
        // "password".
        requestParams.put("newPassword",password);
        requestParams.put("code",code);
        return requestParams;
    }

    /*** 注册*/
    public static RequestParams Register(String mobile, String password, String stu_name,
                                         String stu_no,String schoolid,String classid) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile",mobile);
        requestParams.put("password",password);
        // The nick name is the student name plus the fixed suffix 的家长, so stu_name "Li" gives
        // "Li的家长"; a null stu_name gives "null的家长" by Java string concatenation.
        requestParams.put("nickName",stu_name+"的家长");
        requestParams.put("stu_name",stu_name);
        requestParams.put("stu_no",stu_no);
        // schoolid and classid are optional: TextUtils.isEmpty treats null and "" alike, so either
        // one leaves that key out instead of sending an empty value.
        if (!TextUtils.isEmpty(schoolid)){
            requestParams.put("schoolid",schoolid);
        }
        if (!TextUtils.isEmpty(classid)){
            requestParams.put("classid",classid);
        }
        return requestParams;
    }


    /*** 新注册*/
    public static RequestParams RegisterNew(String mobile, String password, String stu_name,
                                         String stu_no,String job,String brithday,String tag,String sex) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile",mobile);
        requestParams.put("password",password);
        requestParams.put("nickName",stu_name+"的家长");
        requestParams.put("stu_name",stu_name);
        requestParams.put("stu_no",stu_no);
        // job and brithday are left out when null or empty, while tag and sex below are put
        // whatever their value.
        if (!TextUtils.isEmpty(job)){
            requestParams.put("job",job);
        }
        if (!TextUtils.isEmpty(brithday)){
            requestParams.put("brithday",brithday);
        }
        requestParams.put("tag",tag);
        requestParams.put("sex",sex);
        return requestParams;
    }


    /**
     * 获取发现列表接口
     * @param type
     * @param pageNo
     * @return
     */
    public static RequestParams Discovery(String type,String pageNo) {
        RequestParams requestParams = new RequestParams();
        // pageNo is sent as a string; page arithmetic is left to the caller.
        requestParams.put("type",type);
        requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        requestParams.put("page",pageNo);
        LogUtils.e("discovery",requestParams.toString());
        return requestParams;
    }

    /**
     * 修改个人信息
     * @param stu_no
     * @param key
     * @param value
     * @return
     */
    public static RequestParams ModifyPersonInfo(String stu_no,String key,String value) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        if (!TextUtils.isEmpty(stu_no)){
            requestParams.put("stu_no",stu_no);
        }
        // The caller picks the field to change: key becomes the parameter name, so
        // ModifyPersonInfo(null, "sex", "1") sends uuid and sex=1 with no stu_no.
        requestParams.put(key,value);
        LogUtils.e("ModifyPerson",requestParams.toString());
        return requestParams;
    }

    /**
     * 获取个人信息
     * @return
     */
    public static RequestParams GetPersonInfo() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        return requestParams;
    }

    /**
     *获取班级列表
     * @return
     */
    public static RequestParams GetClassAll() {
        RequestParams requestParams = new RequestParams();
        // keyid is the fixed string "3406" on every call; the method takes no arguments.
        requestParams.put("keyid","3406");
        return requestParams;
    }
    /**
     * 完善个人信息
     * @return
     */
    public static RequestParams PerfectPersonInfo(String stu_name, String stud_num, String school_ID, String class_ID) {
        // Unlike Register, all four student fields are put even when empty, so every request
        // carries all of these keys.
        RequestParams requestParams = new RequestParams();
        requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        requestParams.put("stu_name",stu_name);
        requestParams.put("stu_no",stud_num);
        requestParams.put("schoolid",school_ID);
        requestParams.put("classid",class_ID);
        LogUtils.e("PerfectPerson",requestParams.toString());
        return requestParams;
    }


    /**
     * 请求日历时
     * @param date
     * @return
     */
    public static RequestParams CalenderParams( String date) {
        RequestParams idParams = new RequestParams();
        idParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        // date is sent under menuMonth unchanged; no format check is done here.
        idParams.put("menuMonth",date);
        return idParams;
    }

    /** 关于我们*/
    public static RequestParams AboutUs() {
        RequestParams requestParams = new RequestParams();
        // Always sends type "1" and no user id.
        requestParams.put("type","1");
        LogUtils.e("AboutUs",requestParams.toString());
        return requestParams;
    }

    /**
     * 发送建议和投诉
     * @param complain
     * @param tel
     * @param pList
     * @return
     */
    public static RequestParams Sugest(String complain, String tel, List<String> pList) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        requestParams.put("content",complain);
        // contact is only sent when tel has text. pList must not be null because its size is read,
        // and an empty list leaves the images key out entirely.
        if (!TextUtils.isEmpty(tel)){
            requestParams.put("contact",tel);
        }
        if (pList.size()>0) {
            // The whole list is put as one value under "images"; how it is encoded is up to the
            // RequestParams library.
            requestParams.put("images", pList);
        }
        LogUtils.e("Sugest",requestParams.toString());
        return requestParams;
    }

    /**
     * 评论列表
     * @param page
     * @param eid
     * @return
     */
    public static RequestParams evaluationReplyList(String page, String eid) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        requestParams.put("eid",eid);
        requestParams.put("page",page);
        LogUtils.e("evaluationReplyList",requestParams.toString());
        return requestParams;
    }


    /**
     * 回复评价
     * @param complain
     * @param eid
     * @param pList
     * @return
     */
    public static RequestParams evaluation_reply(String complain, String eid, List<String> pList) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        requestParams.put("content",complain);
        requestParams.put("eid",eid);
        // Same image rule as Sugest: pList must be non-null, and images is added only when it has
        // at least one entry.
        if (pList.size()>0) {
            requestParams.put("images", pList);
        }
        LogUtils.e("evaluation_reply",requestParams.toString());
        return requestParams;
    }

    /**
     * 点赞
     * @param type
     * @param fid
     * @return
     */
    public static RequestParams add_count(String type, String fid) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("type",type);
        requestParams.put("fid",fid);
        requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        return requestParams;
    }

    /**
     * 获取公告评价列表
     * @param fid
     * @param page
     * @return
     */
    public static RequestParams getComment(String fid,String page) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("fid",fid);
        requestParams.put("page",page);
        LogUtils.e("获取公告评价列表的参数",requestParams.toString());
        return requestParams;
    }
    /**
     * 添加评论
     * @return
     */
    public static RequestParams addComment(String comid, String content,String fid,String ruid) {
        RequestParams requestParams = new RequestParams();
        // comid and ruid are optional and each is added only when non-empty, so a call with both
        // empty sends just content, fid and uuid.
        if (!TextUtils.isEmpty(comid)){
            requestParams.put("comid",comid);
        }
        requestParams.put("content",content);
        requestParams.put("fid",fid);
        requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        if (!TextUtils.isEmpty(ruid)){
            requestParams.put("ruid",ruid);
        }
        LogUtils.e("添加评论",requestParams.toString());
        return requestParams;
    }

    /**
     * 获取公告评价列表
     * @param ruid
     * @param page
     * @return
     */
    public static RequestParams getReply(String ruid,String page) {
        RequestParams requestParams = new RequestParams();
        // Pages replies by ruid rather than fid, and sends no user id.
        requestParams.put("ruid",ruid);
        requestParams.put("page",page);
        LogUtils.e("获取公告评价列表的参数",requestParams.toString());
        return requestParams;
    }

    /**
     *获取学生体检信息资料参数
     * @return
     */
    public static RequestParams getStudentInfoParams() {
        RequestParams requestParams = new RequestParams();
        // Carries only the current user id.
        requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        LogUtils.e("获取学生体检信息资料的参数",requestParams.toString());
        return requestParams;
    }

    /**
     * 获取学生年级的参数
     * @param schooltype
     * @return
     */
    public static RequestParams getClassInfoParams(String schooltype) {
        RequestParams requestParams = new RequestParams();
        // schooltype is sent unchanged; no user id is added.
        requestParams.put("schooltype",schooltype);
        LogUtils.e("获取学生年级的参数",requestParams.toString());
        return requestParams;
    }
}
