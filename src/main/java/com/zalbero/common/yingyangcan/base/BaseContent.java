/*
 * Holds the app's fixed configuration as static constants: the image host, the API base address
 * and one URL per server action. Each endpoint URL is built when the class loads by joining
 * mBaseUrl, an "api.php?m=module.action" or upload-script path, and the suffix from
 * getTestParams(). Static fields initialise in textual order, so any constant that uses mBaseUrl
 * by its simple name has to be declared after it. getCompleteImageUrl turns relative image paths
 * from the server into full addresses on imgBaseUrl.
 */
package com.zalbero.common.yingyangcan.base;

import android.os.Environment;

public class BaseContent {
    public static final String interfaceVersion = "1.0";

    public static final boolean isTest = false;// 是否测试

    /**
     * Constants is a non-static inner class, but its fields can still be static because they are
     * compile-time constants, so they are read as BaseContent.Constants.X without any instance.
     */
    public class Constants {

        public static final boolean DEFAULT_TOAST = true;
        public static final boolean IS_OFFICIAL = true;
        public static final boolean DEBUGLEVEL = true;

    }

    //图片服务器地址
    public static final String imgBaseUrl = "http://image-store.example";

    /**
     * Ends with a slash, so each path appended below starts without one; for example
     * "api.php?m=login" gives the LOGIN address.
     */
    public static final String mBaseUrl = "https://www.api-server.example/";

    /**
     * Evaluated once, when the class is first loaded: Environment.getExternalStorageDirectory() is
     * called at that moment and the resulting path to the APK under the app's external files
     * folder is kept for the life of the process.
     */
    public static final String updateUrl = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.beifanghudong.yingyangyujiankang.activity/files/yingyangyujiankang/yingyangyujiankang.apk" + getTestParams();

    public static final String visionUpdate = mBaseUrl + "api.php?m=data.visionUpdate" + getTestParams();

    /**
     * Its result is appended to every endpoint during static initialisation, so whatever it
     * returns is fixed into all the URL constants until the process restarts.
     */
    public static String getTestParams() {
        return "";
    }

    public static final int FIRST = -1;

    public static final int TWO = -2;

    /**
     * Returns url unchanged if it contains "http" anywhere, which also covers "https". Otherwise
     * it puts imgBaseUrl in front with no separator, so "/upload/a.jpg" becomes imgBaseUrl +
     * "/upload/a.jpg" and relative paths need their own leading slash. A null url throws
     * NullPointerException at the contains call.
     */
    public static String getCompleteImageUrl(String url) {
        String urlImg = url;
        if (!url.contains("http")) {
            urlImg = imgBaseUrl + url;
        }
        return urlImg;
    }

    //上传图片
    public static final String GO_UPLOAD_FILE = mBaseUrl + "kindeditor/php/uploadApi.php?mode=1" + getTestParams();

    //广告图
    public static final String AD = mBaseUrl + "api.php?m=data.ad" + getTestParams();

    //登录 注册 忘记密码
    public static final String LOGIN = mBaseUrl + "api.php?m=login" + getTestParams();
    public static final String GETCODE = mBaseUrl + "api.php?m=login.send_pcode" + getTestParams();
    public static final String FORGET = mBaseUrl + "api.php?m=login.resetPassword" + getTestParams();
    public static final String REGISTER = mBaseUrl + "api.php?m=login.register" + getTestParams();

    //首页 菜谱
    public static final String DISCOVERY = mBaseUrl + "api.php?m=content.contentList" + getTestParams();
    public static final String GET_TAG = mBaseUrl + "api.php?m=tag.get" + getTestParams();
    public static final String GET_MENU_LIST = mBaseUrl + "api.php?m=menu.getMenu" + getTestParams();
    public static final String GO_EVALUATION = mBaseUrl + "api.php?m=evaluation.evaluation_add"
            + getTestParams();

    //评价
    public static final String GET_COMMENT_LIST = mBaseUrl + "api.php?m=evaluation.evaluationList"
            + getTestParams();

    //通知
    public static final String GET_NEWSLIST = mBaseUrl + "api.php?m=info.infoList" + getTestParams();
    public static final String GET_ISNEW = mBaseUrl + "api.php?m=info.is_info" + getTestParams();

    //反馈
    public static final String GET_SUGGEST = mBaseUrl + "api.php?m=proposal.advice" + getTestParams();
    public static final String GET_HISTORYSUGGEST = mBaseUrl + "api.php?m=proposal.adviceList" + getTestParams();
    public static final String GET_HISTORYSUGGESTDETAIL = mBaseUrl + "api.php?m=proposal.adviceDetail" + getTestParams();

    //缴费
    public static final String GET_PAYINFO = mBaseUrl + "api.php?m=login.indexInfo" + getTestParams();
    public static final String GET_PAYDETAIL = mBaseUrl + "api.php?m=order.payDetail" + getTestParams();
    public static final String GET_PAYHISTORY = mBaseUrl + "api.php?m=order.paymentRecord" + getTestParams();
    public static final String GET_ORDERDETAIL = mBaseUrl + "api.php?m=order.makeOrder" + getTestParams();
    /**
     * Alipay goes through the order module, while WeChat prepay below uses the pay module.
     */
    public static final String GET_ALIPAY = mBaseUrl + "api.php?m=order.alipay" + getTestParams();
    public static final String GET_WXPAY = mBaseUrl + "api.php?m=pay.wechatPrepay" + getTestParams();

    //设置
    public static final String getSchoolsList = mBaseUrl + "api.php?m=data.getSchInfo" + getTestParams();
    public static final String GET_PERSON_INFO = mBaseUrl + "api.php?m=login.personalInfo"
            + getTestParams();
    public static final String MODIFY_PERSON_INFO = mBaseUrl + "api.php?m=login.boundUserInfo"
            + getTestParams();
    /**
     * Same address as GO_UPLOAD_FILE, the upload script with mode=1; UPLOADBUG calls that same
     * script with mode=4.
     */
    public static final String UPLOAD_FILE = mBaseUrl + "kindeditor/php/uploadApi.php?mode=1"
            + getTestParams();
    public static final String GET_CLASS_ALL = mBaseUrl + "api.php?m=linkage.all" + getTestParams();
    public static final String GET_NEWCLASS_ALL = mBaseUrl + "api.php?m=linkage.grade_class" + getTestParams();


    //日历
    public static final String GET_CALENDER = mBaseUrl + "api.php?m=menu.getMenuStatus" + getTestParams();

    //上传错误日志
    public static final String UPLOADBUG = mBaseUrl + "kindeditor/php/uploadApi.php?mode=4" + getTestParams();

    //得到评论回复
    public static final String Evaluation_Reply_List = mBaseUrl + "api.php?m=evaluation.evaluationReplyList" + getTestParams();
    public static final String Evaluation_Reply = mBaseUrl + "api.php?m=evaluation.evaluation_reply" + getTestParams();
    //增加阅读数 接口
    public static final String Add_Count = mBaseUrl + "api.php?m=content.addCount" + getTestParams();
    //得到评论
    public static final String Get_Comment = mBaseUrl + "api.php?m=content.getComment" + getTestParams();

    //添加评论
    public static final String Add_Comment = mBaseUrl + "api.php?m=content.addComment" + getTestParams();
    //得到评论回复
    public static final String Get_Reply = mBaseUrl + "api.php?m=content.getReply" + getTestParams();

    //通过名字 获取介绍表信息 返回对的是学生的性别
    public static final String By_Info_Get_Sex = mBaseUrl + "api.php?m=login.byInfoGetSex" + getTestParams();

    // 获取身体状况
    public final static String GET_STUDENETINFO = mBaseUrl + "api.php?m=healthy.get" + getTestParams();

    //获取顶部 广播 是否跳转到H5页面
    public final static String Toast_H5 = mBaseUrl + "api.php?m=h5.registerInfo" + getTestParams();

    //删除评论
    public final static String delComment = mBaseUrl + "api.php?m=content.delComment" + getTestParams();


}
