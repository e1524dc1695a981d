/*
 * Holds the app's request addresses as string constants, each built by appending an action name to
 * one shared base address, alongside a plain key string that is not an address.
 */
package com.welvilix.teachercast.okhttp;

public class XYConstant {

    /**
     * Every URL_ constant below is this value plus an action name, so changing it repoints them
     * all. The trailing slash must stay, because the action names are appended with no separator
     * of their own.
     */
    public static final String HOST = "http://webcast.example/WEBCAST/";
    public static final String se = "YOUR_APP_SECRET";
    public static final String URL_LIVE_HORIZON = HOST + "toLiveConfAction.action";//获取直播信息
    public static final String URL_NEWS = HOST + "PageNews.action";//获取新闻网址
    public static final String URL_HEADING = HOST + "uploadAction.action";//获取直播标题
    public static final String URL_ALLRECORD = HOST + "toLiveModuleAction.action";//获取课程
    public static final String URL_ToRecordModuleListAction = HOST + "toRecordModuleListAction.action";//获取大讲堂数据
    public static final String URL_VIDEO_HORIZON = HOST + "toRecordAction.action";//获取具体到视频
    public static final String URL_VIDEO_HORIZON_LB = HOST + "ToLive_RecordAction.action";//获取列表视频
    public static final String URL_REGISTER = HOST + "createUserAction.action";//用户创建
    public static final String URL_LOGIN = HOST + "loginUserAction.action";//用户登录
    public static final String URL_FORGETPASSWOR = HOST + "forgetPasswordAction.action";//忘记密码
    public static final String URL_UPDATEUSER = HOST + "updateUserAction.action";//修改用户信息
    public static final String URL_HORIZON = HOST + "homeAction.action";//头条推荐
    /**
     * Unlike its neighbours this is a bare key with no HOST prefix, so it must not be joined with
     * the base address.
     */
    public static final String FIRST_OPEN = "first_open";//首次登陆
    public static final String URL_BUY = HOST + "User_Pay_VideoAction.action";//购买
    public static final String URL_TOP_UP = HOST + "User_PayAction.action";//充值
    public static final String URL_PayCollect = HOST + "PayCollect.action";//查询消费记录
    public static final String URL_User_Collect = HOST + "User_Collect.action";//保存浏览历史
    public static final String URL_ToLiveList = HOST + "ToLiveList.action";//加载观看历史
    public static final String URL_ToExpert = HOST + "ToExpert.action";//查询专家信息


}
