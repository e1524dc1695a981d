/*
 * Holds the server endpoint addresses the app's networking code requests, as string constants
 * grouped under four host bases: information content, image upload, user accounts and courses.
 * Each endpoint is its host constant joined with a path, so changing one host constant moves every
 * endpoint built on it. Every value is a compile-time constant, which Java inlines into the
 * classes that read it, so code using these must be recompiled after an edit here.
 */
package com.welvilix.teachercast.okhttp;

public  class Address_net {

     /**
      * Base for the content endpoints below; it ends with a slash and the paths after it start
      * without one, so plain concatenation gives a single separator.
      */
     public static final  String  HOST_InfomationServer="http://info.lecturehub.example:7005/";//资讯内容服务器
     public static final String  URL_GETBANNER=HOST_InfomationServer+"demoInfomationServer/app/clomnsSys/banner.action";   //首页轮转banner图
     public static final String URL_GETFINDCOLMNS=HOST_InfomationServer+"demoInfomationServer/app/clomnsSys/findclomns.action"; //首页推荐信息接口
     public static final String URL_GETFINDPAGENEWS=HOST_InfomationServer+"demoInfomationServer/app/clomnsSys/findPageNews.action"; //信息详情



     /**
      * Only the image upload endpoint is built on this host.
      */
     public static final  String  HOST_ImageServer="http://image.lecturehub.example:7009/";
      public static final String  URL_UPDAIMG=HOST_ImageServer+"demoImageServer/app/oss/uploadimg.action";  //上传图片

      /**
       * Base for the account endpoints: verification codes, registration, login and logout,
       * passwords, profile updates, area lookup, expert listings and the app version check.
       */
      public static final  String  HOST="http://user.lecturehub.example:7007/";  //XX域名
      public static final  String URL_SENCODE=HOST+"demoUserServer/app/member/sendCode.action";    //点击获取验证码
      public static  final String URL_REGISTER=HOST+"demoUserServer/app/member/registerMember.action"; //提交注册信息
      public static final String  URL_FORGETMEMBERPASSWORD=HOST+"demoUserServer/app/member/forgetMemberPwd.action";//忘记密码
      public static  final  String  URL_LOGIN=HOST+"demoUserServer/app/member/login.action";//登录
      public static  final String URL_FORGETPASSWOR=HOST+"demoUserServer/app/member/modifyMemberPwd.action";//修改密码(个人中心)
      public static  final String URL_LOGOUT=HOST+"demoUserServer/app/member/logout.action";//退出登录
      public static  final String URL_GETADDRESS=HOST+"demoUserServer/app/area/findArea.action";//根据pid获取地址信息
      public static  final String URL_UPDATEUSER=HOST+"demoUserServer/app/member/modifyMemberBasicInfo.action";//修改用户基本信息
      public static  final String URL_VERIFYCODE=HOST+"demoUserServer/app/member/verifyCode.action";//验证验证码是否正确(绑定手机号)
      public static  final String URL_findHomepageExperts=HOST+"demoUserServer/app/member/findzhuanjiaApp.action";//首页专家
      public static  final String URL_findiphone=HOST+"demoUserServer/app/member/findiphone.action";//获取手机号接口

      /**
       * The system-info and expert lookups here, and the version check below, also use the account
       * host rather than the course host.
       */
      public static  final String URL_AndroidSystem=HOST+"demoUserServer/app/systeminfoset/androidsystem.action";//安卓系统信息参数
      public static  final String URL_FINDALLEXPERTS=HOST+"demoUserServer/app/member/findAllzhuanjiaApp.action";//首页查找更多的专家接口
      public static  final String URL_FINDALLEXPERTSDETAILS=HOST+"demoUserServer/app/member/findOnezhuanjiaApp.action";//获取单个专家详情

       public static  final String URL_androidedition=HOST+"demoUserServer/app/jkappver/androidedition.action";//安卓apk版本更新


    /**
     * Base for the course endpoints, covering live and recorded lessons, categories, purchases and
     * the annual membership payment calls at the end.
     */
    public static final  String  HOST_WebcastServer="http://webcast.lecturehub.example:7006/";

      public  static  final  String URL_findHomepageLive=HOST_WebcastServer+"demoWebcastServer/app/courseLesson/findzhibo.action";//首页直播
      public static  final String URL_findHomepageRECORDED=HOST_WebcastServer+"demoWebcastServer/app/course/findCourse.action";//首页录播 我的课程
      public static  final String URL_FINDACOURSEDetails=HOST_WebcastServer+"demoWebcastServer/app/course/findzhiboDetails.action";//直播和录播或许某项课程的详情
      public static  final String URL_FINDACLASSNAVIGATION=HOST_WebcastServer+"demoWebcastServer/app/livetype/find9Ttrain.action";//上8条课程导航
      public static  final String URL_FINDACLASSLIVE =HOST_WebcastServer+"demoWebcastServer/app/courseLesson/Classlive.action";//上方课程直播列表
      public static final String URL_FINDACLASS9TtrainGenre=HOST_WebcastServer+"demoWebcastServer/app/livetype/find9TtrainGenre.action";  //上方比较精品课程标题
      public static final String URL_FINDACLASSLIVELESSON=HOST_WebcastServer+"demoWebcastServer/app/courseLesson/findLiveTypeLesson.action";//上方九个分类下的课程

      public static final String URL_findMypurchase=HOST_WebcastServer+"demoWebcastServer/app/coursestudent/findMypurchase.action"; //我的课程/

      public static final String URL_FINDPurchaseperiod=HOST_WebcastServer+"demoWebcastServer/app/courseLesson/findPurchaseperiod.action";//首页最近期课程

      public static  final String URL_FINDALLEXPERTSCOURSES=HOST_WebcastServer+"demoWebcastServer/app/course/findzhuanjiaCourses.action";//获取某一位专家所拥有的课程
      /**
       * The payment endpoints come in pairs per payment method: one fetches the order parameters
       * the payment client needs, the other syncs the result with this server after paying.
       */
      public static  final String URL_FINDAliPayOrderInfoStr=HOST_WebcastServer+"demoWebcastServer/app/annualfeeMemberPay/getAnnualFeeAliPayOrderInfo.action";// 调用支付宝支付获取orderInfo字符串支付参数
      public static  final String URL_FINDAliPaySyncResult=HOST_WebcastServer+"demoWebcastServer/app/annualfeeMemberPay/getAnnualFeeAliPaySyncResult.action";// 支付后进行数据同步
      public static  final  String URL_WXOrderInfoStr=HOST_WebcastServer+"demoWebcastServer/app/annualfeeMemberPay/getAnnualFeeWXPayOrderInfo.action";//微信支付后  获取微信similorder

      public static  final  String URL_getWXPaySyncResult=HOST_WebcastServer+"demoWebcastServer/app/annualfeeMemberPay/getAnnualFeeWXPaySyncResult.action";//微信支付后 同步自己服务器


}
