/*
 * Holds the app's server addresses as string constants, with no methods or state. A few bases are
 * written out in full. Every other field either aliases a base or appends a path to one, so each
 * group of endpoints moves when its base changes. The main bases are HOST for the .action server
 * paths, HOST_V2 for most API calls, HOST_H5 (also reachable as URL_WEB) for web pages, and
 * HOST_Question for the question group. All fields are compile-time constants, so classes that
 * read them must be rebuilt after a value changes.
 */
package com.welvilix.teachercast.okhttp;

/**
 * 网络接口地址
 */

public class Address_net_New {
    //微生物、食品
    //测试的H5页面
    public static final String HOST_Ver         = "http://192.168.1.242:83/";
    /**
     * Unlike HOST_V2, this base has no trailing slash and no version path, so the question group
     * below writes the leading slash and /v1-1/app-api/ into each path. The result lands under the
     * same prefix as HOST_V2, but HOST_V2 is a separate literal, so editing one does not move the
     * other.
     */
    public static final String HOST_Question    = "http://app-api.site.example";//正式

    /* 中医*/
    //公共接口地址
    public static final String HOST         = "http://app-api.main.example/v1/";
    /**
     * Ends with a slash, so every page path added to it starts without one. URL_WEB below is the
     * same string under another name, so the shop, profit and share pages follow any change made
     * here.
     */
    public static final String HOST_H5      = "http://app-api.site.example/v1-1/app-web/";//web页面
    public static final String URL_WEB          = HOST_H5;//web页面
    /**
     * Built on HOST rather than HOST_V2. The path carries its own server segment and an .action
     * suffix, and HOST already ends with its version folder and a slash, so the segment is
     * appended directly.
     */
    public static final String URL_ADD_COMMENT = HOST + "xyxsWebcastServer/app/courseEvaiuate/addCourseEvaiuate17614.action";
    public static final String URL_NIAN_HUI    = HOST + "xyxsWebcastServer/app/course/meetingWebcast.action";//暑期年会

    //云课堂
    public static final String HOST_WebcastServer    = HOST;//公共接口
    //云课堂
    public static final String HOST_InfomationServer    = HOST;//公共接口
    //新图片服务器
    public static final String HOST_ImageServer    = HOST;//公共接口
    //V2.0新闻文件
    public static final String HOST_V2          = "http://app-api.site.example/v1-1/app-api/";

    //商城
    public static final String URL_WEBMALL_HOME     = URL_WEB + "shoppingMall/shoppingMall.html";
    /**
     * The trailing question mark lets callers append a query string directly: appending a=1 yields
     * the details page followed by ?a=1, with no further joining needed.
     */
    public static final String URL_WEBMALL_details     = URL_WEB + "shoppingMall/details.html?";
    public static final String URL_WEBMALL_address     = URL_WEB + "shoppingMall/address.html";
    public static final String URL_WEBMALL_managerAddr     = URL_WEB + "shoppingMall/managerAddr.html";


    //企业列表
    public static final String URL_AppReg              = HOST_V2 + "app/mobile/reg";//注册
    /**
     * In this group HOST_V2 supplies the trailing slash and the version path, so each entry holds
     * only the controller and action name; for example, URL_AppLogin becomes HOST_V2 immediately
     * followed by appMember/appLogin.
     */
    public static final String URL_AppSendAppCode      = HOST_V2 + "app/gee/sendAppCode";//发送手机验证码
    public static final String URL_sendMsgSecurity   = HOST_V2 + "app/gee/sendMsgSecurity";//发送短信重发不验证验证码接口
    public static final String URL_AppgetMemInfo        = HOST_V2 + "appMember/getMemInfo";//取得个人基本信息
    public static final String URL_AppuploadImg        = HOST_V2 + "upload/app/upload";//上传图片
    public static final String URL_AppArea          = HOST_V2 + "appArea/list";//获得地址列表
    public static final String URL_AppLogin             = HOST_V2 + "appMember/appLogin";//登录
    /**
     * Unlike the other HOST_V2 calls, this path keeps an .html suffix, so it goes to the API base
     * but is named like a page.
     */
    public static final String URL_appBankCardAdd       = HOST_V2 + "appBankCard/add.html";//银行卡
    public static final String URL_appCodeLogin         = HOST_V2 + "appMember/appCodeLogin";
    /**
     * The WeChat login and authorisation calls share the appMember controller with the password
     * and profile calls below and differ only in the action name.
     */
    public static final String URL_appWechatLogin         = HOST_V2 + "appMember/WechatLogin";//微信登录
    public static final String URL_appaddWechatAuthor         = HOST_V2 + "appMember/addWechatAuthor";//微信登录
    public static final String URL_AppResetPwdByOld     = HOST_V2 + "appMember/resetPwdByOld";
    public static final String URL_AppResetPwdByMobile  = HOST_V2 + "appMember/resetPwdByMobile";
    public static final String URL_AppUpdateDoctor      = HOST_V2 + "appMember/updateDoctor";
    public static final String URL_AppupdateMobile      = HOST_V2 + "appMember/updateMobile";
    public static final String URL_AppverifyPWd         = HOST_V2 + "appMember/verifyPWd";
    public static final String URL_AppupdateAgent         = HOST_V2 + "appMember/updateAgent";
    public static final String URL_AppupdateExpert         = HOST_V2 + "appMember/updateExpert";
    public static final String URL_AppsendMsgCode         = HOST_V2 + "app/gee/sendMsgCode";//发送短信验证码(一般的短信接口)
    /**
     * The evaluation call sits on its own appEvaluation controller under the same HOST_V2 base.
     */
    public static final String URL_Evaluation           = HOST_V2 + "appEvaluation/add";//作业评价

    /*我的事业*/
    public static final String URL_myLiveweb               = HOST_H5 + "clinicLive/myLive.html";
    /**
     * These career and live-class pages sit on HOST_H5 directly instead of URL_WEB; since both
     * hold the same text, the resolved addresses are identical either way.
     */
    public static final String URL_Joinclinic               = HOST_H5 + "clinic/clinic.html";
    public static final String URL_clinicAudit               = HOST_H5 + "clinic/clinicAudit.html";
    public static final String URL_mylookMessage               = HOST_H5 + "clinicLive/lookMessage.html";
    public static final String URL_myliveMessage               = HOST_H5 + "clinicLive/liveMessage.html";
    public static final String URL_allliveDetails               = HOST_H5 + "clinicLive/liveDetails.html";
    public static final String URL_myAuditStatus               = HOST_H5 + "clinicLive/liveAudit.html";
    public static final String URL_teacherDetails               = HOST_H5 + "clinicLive/teacherDetails.html";
    public static final String URL_applicationMaterials               = HOST_H5 + "clinic/applicationMaterials2.html";
    public static final String URL_appsecretRecipeList               = HOST_H5 + "secretRecipe/secretRecipeList.html";
    public static final String URL_appacquisitionScheme               = HOST_H5 + "secretRecipe/acquisitionScheme.html";
    public static final String URL_appsecretRecipeExample               = HOST_H5 + "secretRecipe/secretRecipeExample.html";
    /*直播课堂*/
    public static final String URL_allLiveweb               = HOST_H5 + "clinicLive/allLive.html";
    /**
     * Lives in the same clinicLive folder on HOST_H5 as URL_allLiveweb; both are full page paths
     * with no query separator.
     */
    public static final String URL_allLiveBuyed               = HOST_H5 + "clinicLive/allLiveBuyed.html";

    //积分商城
    public static final String URL_WXOrderInfoStrmall   = HOST_V2 + "appOrder/pay/unifiedorder";//商城获得微信订单详情
    public static final String URL_membershipRelated   =  URL_WEB+ "membershipRelated/membershipGrade.html";//会员级别

    //全局参数
    public static final String URL_address_areaList   = HOST_V2 + "/appArea/list";//获取区域

    //云课堂
    public static final String URL_getCourseStudentWXOrderOtherInfoStr   = HOST + "xyxsWebcastServer/app/coursestudentpay/getCourseStudentWXOrderOtherInfoStr.action";//微信订单详情
    public static final String URL_getNewestIncome   = HOST + "xyxsWebcastServer/app/agent/getNewestIncome.action";//最新收益
    /**
     * Unlike the neighbouring .action calls, which go through the xyxsWebcastServer segment, this
     * one, URL_findMykehu and URL_modifySalesmanInfo use xyxsUserServer under the same HOST.
     */
    public static final String URL_verifySalesman   = HOST + "xyxsUserServer/app/doctor/verifySalesman.action";//登录后的身份验证接口
    public static final String URL_findMykehu   = HOST + "xyxsUserServer/app/member/findClient17614.action";//我的客户
    /**
     * The 17614 suffix on this path and on URL_findMykehu is part of the server path and must be
     * kept exactly as written.
     */
    public static final String URL_findMyvideos   = HOST + "xyxsWebcastServer/app/course/findMyVideos17614.action";//我的视频

    public static final String URL_modifySalesmanInfo   = HOST + "xyxsUserServer/app/salesman/modifySalesmanInfo.action";//提交资料

    //线上问
    public static final String URL_getEducations         = HOST_Question + "/v1-1/app-api/education/read/list/getEducations";//教育信息
    /**
     * Every entry in this group repeats /v1-1/app-api/ after HOST_Question. A new entry here must
     * also start its path with a slash, since the base lacks one.
     */
    public static final String URL_sgetGuidanceEducations         = HOST_Question + "/v1-1/app-api/education/read/list/getGuidanceEducations";//教育信息
    public static final String URL_getMyedulist         = HOST_Question + "/v1-1/app-api/appMember/getMyedulist";//教授信息
    public static final String URL_getGrades         = HOST_Question + "/v1-1/app-api/grade/read/list/getGrades";//科室信息
    public static final String URL_getSubjects         = HOST_Question + "/v1-1/app-api/subject/read/list/getSubjects";//所属学术信息
    public static final String URL_getconnectEducation         = HOST_Question + "/v1-1/app-api/appMember/connectEducation";//关联教授信息
    public static final String URL_getChapterlist         = HOST_Question + "/v1-1/app-api/appMember/getChapterlist";//查询分类列表
    public static final String URL_getChapterLores         = HOST_Question + "/v1-1/app-api/lore/getChapterLore";//提出的问题列表
    public static final String URL_getLores         = HOST_Question + "/v1-1/app-api/lore/getLoophole";//提出的问题列表
    public static final String URL_getAbleReport         = HOST_Question + "/v1-1/app-api/lore/getAbleReport";//举报
    public static final String URL_getsearchCase         = HOST_Question + "/v1-1/app-api/guidanceNewCase/searchCase";//问题查询
    public static final String URL_getTypeList         = HOST_Question + "/v1-1/app-api/appCourseType/typeListRecension";//分类详情列表
    public static final String URL_getTypeDetail         = HOST_Question + "/v1-1/app-api/appCourseType/typeDetail";//分类详情
    public static final String URL_getCourseDetail         = HOST_Question + "/v1-1/app-api/appCourse/courseDetailRecension";//分类详情
    public static final String URL_getPushURL         = HOST_Question + "/v1-1/app-api/appLive/getPushURL";//注册直播
    public static final String URL_getPlayUrl         = HOST_Question + "/v1-1/app-api/appLive/getPlayUrl";//播放地址
    public static final String URL_getsearchLive         = HOST_Question + "/v1-1/app-api/appLive/searchLive";//直播课程搜索
    public static final String URL_getsearchNews         = HOST_Question + "/v1-1/app-api/appNews/searchNews";//新闻搜索
    public static final String URL_getQuestionContent         = HOST_Question + "/v1-1/app-api/lore/getQuestionContent";//关键字添加
    public static final String URL_getZhiLiao        = HOST_Question + "/v1-1/app-api/lore/getZhiLiao";//获取最多提问
    public static final String URL_getpostAnswer        = HOST_Question + "/v1-1/app-api/lore/postAnswer";//提出问题
    public static final String URL_sendGroupSystemNotification        = HOST_Question + "/v1-1/app-api/appLive/sendGroupSystemNotification";//群发推送
    public static final String URL_getGroupOnline        = HOST_Question + "/v1-1/app-api/appLive/getGroupOnline";//群组在线信息
    public static final String URL_updateBase        = HOST_Question + "/v1-1/app-api/appMember/updateBase";//更新个人信息
    public static final String URL_updateRelations        = HOST_Question + "/v1-1/app-api/appMember/updateRelations";//更新教授信息
    public static final String URL_getTypeAppOrder       = HOST_Question + "/v1-1/app-api/appOrder/app/add";//直播订单
    public static final String URL_guidanceHotspotList          = HOST_Question + "/v1-1/app-api/guidanceNewCase/read/guidanceHotspotList";//列表
    /**
     * The two guidanceNewCase list calls share the read segment, which URL_getsearchCase in the
     * same controller does not use.
     */
    public static final String URL_guidanceList          = HOST_Question + "/v1-1/app-api/guidanceNewCase/read/guidanceList";//点击的病例列表

    /**
     * These traceability and case pages hang off URL_WEB, so they follow HOST_H5.
     */
    public static final String URL_enlightenment          = URL_WEB + "traceabilityQuestion/enlightenment.html";//启蒙学习列表
    public static final String URL_derivativesH5          = URL_WEB + "traceabilityQuestion/derivatives.html";//衍生
    public static final String URL_forlearningH5          = URL_WEB + "traceabilityQuestion/forlearning.html";//更新
    public static final String URL_CaseDetailH5          = URL_WEB + "guidanceCase/detail.html";//病例详情
    /**
     * 分销分享，分销path
     */
    public static final String URL_schoolReport          = URL_WEB + "shareout/schoolReport.html?";//成绩报告
    /**
     * Like URL_schoolReport above, each share page ends with a question mark so that parameters
     * can be appended straight after it.
     */
    public static final String URL_shareArticle          = URL_WEB + "shareout/article.html?";//文章分享
    public static final String URL_sharingLearning          = URL_WEB + "shareout/sharingLearning.html?";//学习组详情
    public static final String URL_shareTeacher          = URL_WEB + "shareout/shareTeacher.html?";//讲师详情
    public static final String URL_shareTest          = URL_WEB + "shareout/shareTest.html?";//测试分享
    /**
     * 分享配置接口取得分享信息
     */
    public static final String URL_shareInfo          = HOST_V2 + "appBaseInfo/shareInfo";//分享信息
    public static final String URL_apppopupInfo          = HOST_V2 + "appMember/popupInfo";//弹窗接口
    /**
     * Like the share-info and popup calls, this uses HOST_V2, so it follows that base rather than
     * HOST_Question.
     */
    public static final String URL_appHomePrescription          = HOST_V2 + "appPrescription/appHomePrescription";//首页处方外带接口



    /**
     * 分销H5
     */
    public static final String URL_bindingH5          = URL_WEB + "profitDetails/binding.html";//绑定弹框
    /**
     * The profit pages are plain .html paths with no trailing question mark, so a caller that adds
     * parameters must supply the question mark itself.
     */
    public static final String URL_profitDetails          = URL_WEB + "profitDetails/profitDetails.html";//分红声明
    public static final String URL_aboutH5          = URL_WEB + "aboutUs/aboutUs.html";//关于我们
    public static final String URL_bindingListH5          = URL_WEB + "profitDetails/bindingList.html";//我的钱包
    public static final String URL_withdrawalsH5          = URL_WEB + "profitDetails/withdrawals.html";//提现页面
    public static final String URL_binbingZFBH5          = URL_WEB + "profitDetails/bindingZFB.html";//绑定银行卡弹出框
    public static final String URL_binbingWXH5          = URL_WEB + "profitDetails/binbingWX.html";//绑定微信弹出框
    public static final String URL_detail          = URL_WEB + "profitDetails/detail.html";//收益详情页
    public static final String URL_myTeamH5          = URL_WEB + "profitDetails/myTeam.html";//我的团队页面
    public static final String URL_addSuccessH5          = URL_WEB + "profitDetails/addSuccess.html";//绑定成功
    public static final String URL_withdrawals_SuccessH5          = URL_WEB + "profitDetails/withdrawals_Success.html";//提现成功

    /*分销分享接口*/
    public static final String URL_sendRelationsMsg          = HOST_V2 + "appMember/sendRelationsMsg";//发送绑定短信
    /**
     * Bound to the appTransfer controller, while the other two calls in this group use appMember.
     */
    public static final String URL_appbindWechat          = HOST_V2 + "appTransfer/bindWechat";//微信绑定
    public static final String URL_appgetBasicInfo          = HOST_V2 + "/appMember/getBasicInfo";//绑定后或者已绑定获取推荐人

    //更新接口
    public static final String URL_appVersion       = HOST_V2 + "appVersion/list";//检查版本
    /**
     * URL_appmyOrderList and URL_orderList differ only in the action name under appOrder.
     */
    public static final String URL_appmyOrderList       = HOST_V2 + "appOrder/myOrderList";//new云课堂订单查询(无分页)
    public static final String URL_orderList       = HOST_V2 + "appOrder/orderList";//学习邦订单分页查询
    public static final String URL_appJionInfoAdd       = HOST_V2 + "appJionInfo/add";//申请加入云酷学习助手
    public static final String URL_creatLive       = HOST_V2 + "appLive/creatLive";//创建直播
    public static final String URL_getJoinInfoApp       = HOST_V2 + "appJionInfo/getJoinInfoApp";//查询加入信息
    public static final String URL_AppgetBanner        = HOST_V2 + "appNews/getBanner";//获得banner
    public static final String URL_appHomeLiveList        = HOST_V2 + "appLive/appHomeList";//获得直播列表信息
    public static final String URL_ApphotListNews        = HOST_V2 + "appNews/hotList";//获得热门新闻列表
    /**
     * URL_ApphotList and URL_AppNews resolve to the same address. They are separate constants, so
     * repointing one leaves the other unchanged.
     */
    public static final String URL_ApphotList        = HOST_V2 + "appNews/list";//获得最新新闻列表
    public static final String URL_AppNews              = HOST_V2 + "appNews/list";//取得新闻
    public static final String URL_AppNewsClomns        = HOST_V2 + "appNewsClomns/list";//取得栏目列表
    public static final String URL_AppbuyList           = HOST_V2 + "appBuyCourseRecord/buyList";//取得购买记录
    public static final String URL_AppNewsclomnsList    = HOST_V2 + "appNewsClomns/clomnsList";//获取二级栏目列表
    public static final String URL_homeTypeList         = HOST_V2 + "appCourseType/homeTypeList";//获取首页分类推荐列表
    public static final String URL_AppfreeTypeList      = HOST_V2 + "appCourseType/freeTypeList";//获取免费分类推荐列表
    public static final String URL_AppSearchExpertType      = HOST_V2 + "appCourseType/searchExpertType";//获取教授分类
    public static final String URL_AppSearchExpert      = HOST_V2 + "appMember/searchExpert";//获取教授
    /**
     * AndroidSystemUtils.initConfig posts to this address when it fetches the app configuration.
     */
    public static final String URL_AppSystemInfo      = HOST_V2 + "appSysInfo/appSysInfo";//系统配置数据
    public static final String URL_AppCollect           = HOST_V2 + "appCollect/add";//添加一个收藏
    public static final String URL_AppCollectQuery      = HOST_V2 + "appCollect/query";//查询是否收藏
    /**
     * URL_AppMyCollect and URL_AppmyCollectQuery likewise share one path and must be edited
     * together if both are meant to move.
     */
    public static final String URL_AppMyCollect         = HOST_V2 + "appCollect/myCollect";//我的收藏
    public static final String URL_AppmyCollectQuery    = HOST_V2 + "appCollect/myCollect";//我的收藏
    public static final String URL_AppmyCollectDel      = HOST_V2 + "appCollect/del";//删除收藏
    //直播
    public static final String URL_lecturerDetails       = HOST_V2 + "appLive/lecturerDetails";//讲师详情
    /**
     * This live-details call has an extra app segment between the controller and the action,
     * unlike URL_lecturerDetails just above it.
     */
    public static final String URL_appliveDetails       = HOST_V2 + "appLive/app/liveDetails";//直播信息详情




}
