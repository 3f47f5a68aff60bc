/*
 * Holds the server base address and the full address of each API endpoint the app calls, as public
 * static strings built once when the class is first loaded. The base is read first, from the
 * system property "baseurl" or else a built-in default, and every other field is that base joined
 * to a relative path. Each endpoint is concatenated during class initialisation, so the strings
 * are fixed from then on: reassigning the base later leaves every endpoint unchanged. Several
 * paths appear under more than one field name.
 */
package com.example.educationalpower.untlis;

/**
 * Only static fields and no methods, so nothing needs to be instantiated; every field is public
 * and non-final, so any code can reassign an address for the rest of the process.
 */
public class Baseurl {
    static public String url=System.getProperty("baseurl", "https://admin-login.example/");
    /**
     * Every endpoint follows this pattern of base plus relative path, so with the default base
     * this is the default address immediately followed by "api/login".
     */
    public static  String  login=url+"api/login";  //登录
    public static  String codezhu=url+"api/user/logout";//注销
    public static  String code=url+"api/verify_code";//获取验证码
    public static  String perfect=url+"api/perfect_config";//获取信息
    public static  String isuser=url+"api/user/audit";//验证账号信息
    /**
     * Builds the same string as banji further down.
     */
    public static  String gardenlist=url+"api/garden/list";//园所列表
    public static  String setmsg=url+"api/user/setuserinfo";//提交信息
    public static  String upimg=url+"api/upload/image";//上传图片
    public static  String home=url+"api/index";//首页
    public static  String getPinglun=url+"api/class/dynamics";//班级圈
    public static  String punchlist=url+"api/perfect/punch/diary";//历史打卡记录
    public static  String jiapunchlist=url+"api/perfect/user/punch";//家长打卡
    public static  String pubchdeslist=url+"api/perfect/punch/list";//打卡任务
    public static  String articlelist=url+"api/article/list";//文章
    public static  String banner=url+"api/banner/details";//轮播
    public static  String articledes=url+"api/article/detail";//文章详情
    public static  String getclass=url+"api/course/poster";//获取课程海报
    public static  String submitfrom=url+"api/course/form";//提交表单
    public static  String courselist=url+"api/course/recommend";//课程
    public static  String currculm=url+"api/user/collect";//收藏课程
    public static  String shifougoumai=url+"api/user/isbuy";//是否购买
    public static  String feedlist=url+"api/user/feedback/list";//反馈列表
    public static  String feeddes=url+"api/user/feedback/detail";//反馈详情
    public static  String classdes=url+"api/course/introduce";//获取课程介绍
    public static  String classdesteo=url+"api/parent/detail";//获取课程介绍课程简介
    public static  String gongyides=url+"api/public/detail";//获取课程介绍－公益课程
    public static  String Baseclassdes=url+"api/column/detail";//获取课程介绍---课程介绍
    public static  String fufeiclassdesteo=url+"api/charge/detail";//获取课程介绍－收费课程
    public static  String jidides=url+"api/team/detail";//获取课程介绍－基地培训
    public static  String zhibolist=url+"api/live/courses";//直播课程
    public static  String jidilistdes=url+"api/cate/course/list";//基地课程列表
    public static  String calssded=url+"api/course/detail";//课程详情
    public static  String issigin=url+"api/course/isform";//是否报名
    public static  String pinglun=url+"api/course/comment";//评论
    public static  String pinlunlist=url+"api/class/dynamics/list";//班级动态列表
    public static  String sead=url+"api/class/dynamics/comment";//评论班级动态
    public static  String gift=url+"api/gift/list";//礼物
    public static  String gagift=url+"api/course/give";//赠送礼物
    public static  String pinglunlise=url+"api/comment/list";//评论信息列表
    public static  String dianzan=url+"api/comment/like";//点赞课程评论
    public static  String dianzan1=url+"api/class/dynamics/like";//点赞班级动态
    public static  String delectdianzan=url+"api/user/dynamics/del";//删除班级圈动态
    public static  String orderlist=url+"api/order/list";//订单
    /**
     * Holds the same address as orderlist; the order detail path is the one in getOrderdes.
     */
    public static  String orderdes=url+"api/order/list";//订单详情
    public static  String me=url+"api/system/info";//消息推送列表
    public static  String popup=url+"api/banner/popup";//弹窗
    public static  String consult=url+"api/system/consult";//咨询意见
    public static  String feedback=url+"api/user/feedback";//反馈
    /**
     * up_publish in the garden group below builds this identical address.
     */
    public static  String publish=url+"api/class/dynamic/publish";//发布动态
    public static  String getOrderdes=url+"api/order/detail";//订单详情
    public static  String getSetmsg=url+"api/system/inform";//消息推送详情
    public static  String currme=url+"api/user/collect/course/list";//收藏课程
    public static  String mine=url+"api/userinfo";//个人信息
    /**
     * Ends in a slash, unlike most endpoints, so text appended to it forms the next path segment
     * directly; noread below does the same.
     */
    public static  String yuanqu=url+"api/garden/detail/";//园区信息
    public static  String noread=url+"api/system/inform/noread/";//是否有去读ios消息
    public static  String  banji=url+"api/garden/list";//添加班级
    public static  String  banjilist=url+"api/class/list";//班级列表
    public static  String  quxiaodel=url+"api/user/collect/course/del";//取消收藏
    public static String setmony=url+"api/gold/config";//美丽金
    public static String setmonylist=url+"api/user/sing";//记录
    public static String mekecheng=url+"api/user/course";//我的课程（在学课程）
    public static String kecheng=url+"api/course/learn/record";//选择课程
    public static String kechenglunbo=url+"api/course/banner";//课程轮播
    public static String  jialist=url+"api/garden/parents";//亲子圈园所
    public static String  seacherke=url+"api/course/list";//课程搜索
    public static String hotseacherke=url+"api/user/search/hot";//热门搜索
    public static String addshop=url+"api/cart/add";//加入购物车
    public static String subaddshopdes=url+"api/order/confirm";//订单提交
    public static String payOrder=url+"api/order/create";//提交订单
    public static String invoice=url+"api/order/invoice";//发票设置
    public static String Rechagre=url+"api/user/recharge";//充值
    public static String Rechagrepay=url+"api/order/pay";//充值支付
    public static String quxiaoorder=url+"api/order/del";//取消订单
    /**
     * A different path from codezhu, which uses api/user/logout.
     */
    public static String tuichulogin=url+"api/login/out";//退出登录
    public static String punch=url+"api/perfect/punch";//打卡列表
    public static String daka=url+"api/user/punchCard";//打卡接口
    public static String learnReload=url+"api/course/form/learnReload";//续学
    public static String codeban=url+"api/version";//版本
    public static String bindwei=url +"api/user/setWechatUser";//绑定微信
    public static String shouyione=url+"api/user/brokerage/list";//佣金明细
    public static String shouyitwo=url+"api/user/withdraw/list";//提现明细
    public static String wechat=url+"api/user/wechatinfo";//微信信息
    public static String lijitixian=url+"api/user/withdraw";//立即提现
    public static String dongtailist=url+"api/user/dynamics";//用户动态
    public static String quiz=url+"api/course/quiz/lst";//阶段作业测试
    /**
     * This string is the stem of the quiz paths: quiz adds "/lst" and detailgetquiz adds "/detail"
     * to it.
     */
    public static String getquiz=url+"api/course/quiz";//提交阶段作业
    public static String detailgetquiz=url+"api/course/quiz/detail";//阶段果作业老师详情
    public static String price=url+"api/cate/price";//起购价格
    public static String coupon=url+"api/order/coupon";//抵用券
    public static String studyTips=url+"api/course/form/studyTips"; //学习贴士

    public static String entrance=url+"api/course/form/entrance";  //学习入口
    public static String share=url+"api/course/form/share"; //生成图片
    public static String recordLst=url+"api/course/form/recordLst"; //表单记录
    /**
     * Same path as share above; the two fields hold equal strings.
     */
    public static String shareform=url+ "api/course/form/share";   //分享

    public static String tipsList=url+ "api/course/form/tipsList";   //学习贴士列表

    public static String cert=url+ "api/user/cert";   //证书

    public static String room=url+ "api/course/live/room";   //直播课入口


    // 亲子圈
    public static String garden_home = url + "api/garden/index"; //亲子圈首页
    /**
     * From here on every path is under api/garden, except up_publish, which reuses the class
     * dynamics publish path.
     */
    public static String putaide = url + "api/garden/aide/putaide"; //发布园务助手
    public static String putaidelist = url + "api/garden/aide/list"; //园务助手列表
    public static String roll = url + "api/garden/roll"; //亲子圈点名答到
    public static String cookbook = url + "api/garden/cookbook"; //菜谱
    public static String dynamics = url + "api/garden/activity/dynamics"; //亲子圈活动
    public static String home_daynamics = url + "api/garden/dynamics"; //亲子圈首页班级动态
    public static String up_publish = url + "api/class/dynamic/publish"; //发布动态
    public static String article = url + "api/garden/article/list"; //文章列表
    public static String article_des = url + "api/garden/article/detail"; //文章详情
    public static String attendance = url + "api/garden/attendance/sign"; //考勤签到
    public static String attendancedetail = url + "api/garden/attendance/detail"; //考勤详情
    public static String history_attendance = url + "api/garden/attendance/record"; //历史考勤
    public static String garden = url + "api/garden/activity"; //园所活动
    public static String note = url + "api/garden/note/list"; //点评列表
    public static String putNote = url + "api/garden/note/putNote"; //发布点评
    public static  String editputNote=url+ "api/garden/note/edit"; //编辑点评
    public static  String delputNote=url+ "api/garden/note/del"; //删除点评
    public static String NoteDes = url + "api/garden/note/info"; //点评详情
    public static String teacherslist = url + "api/garden/note/teachers"; //教师列表
    public static String inform = url + "api/garden/inform/list";  //园所通知列表
    public static String putInform = url + "api/garden/inform/putInform";  //发布通知
    public static String parents = url + "api/garden/dynamics/parents";  //移动到园顶部
    public static String bindKids = url + "api/garden/bindKids";  //信息匹配
    public static String kidinfo = url + "api/garden/kidinfo";  //宝贝信息编辑
    public static String comment = url + "api/garden/attendance/comment";  //点评作业
    public static String commentcount = url + "api/garden/attendance/commentcount";  //点评统计
    public static String myclock = url + "api/garden/attendance/myclock";  //最新打卡
    public static String clockinfo = url + "api/garden/attendance/clockinfo";  //未打卡
    public static String kidlife = url + "api/garden/kidlife";  //宝贝生活圈
    public static String inform_comment = url + "api/garden/inform/comment";  //评论推送
    public static String commentInfo = url + "api/garden/inform/commentInfo";  //评论推送详情
    public static String popups = url + "api/garden/popups";  //亲子圈弹窗
    public static String record_Lst = url + "api/garden/inform/recordLst";  //点评记录
    public static String banner_des = url + "api/garden/banner";  //亲子圈轮播
    public static String detail = url + "api/garden/activity/detail";  //活动详情

    /**
     * Extends the roll path with "/class", and differs from banjilist, which uses api/class/list.
     */
    public static String classlist = url + "api/garden/roll/class";  //班级列表
    public static String citycode = url + "api/garden/getcode";  //城市编码


}
