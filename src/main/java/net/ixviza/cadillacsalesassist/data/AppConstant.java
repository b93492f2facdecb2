/*
 * Holds app-wide constants as public static fields: intent and extra key strings that screens use
 * to pass data, news-type codes, tab titles and thumbnail drawable id arrays for each car model,
 * request codes, customer levels and answer-option labels. Other classes read these fields
 * directly, so changing a key string breaks every sender and receiver that must agree on it.
 * UPDATE_URL, NEWS_TYPE_KEY, URL_EXTRA, FORM_NOTIFY and ANSWER_OPTIONS are not final, so any code
 * can reassign them at run time and every later reader sees the new value. The arrays are final
 * references only; their elements can still be overwritten.
 */
package net.ixviza.cadillacsalesassist.data;

import net.ixviza.cadillacsalesassist.R;

/**
 * 常量值
 */
public class AppConstant {
   public static String UPDATE_URL = "http://update.example:8080/downLoad.html";
    /*****************
     * extra/intent key
     **************************/
    public static String NEWS_TYPE_KEY = "newsType";// 新闻类型key
    /**
     * Key for the web address extra; a sender and a receiver must both use this field and not a
     * copied literal, so that a change here reaches both sides.
     */
    public static String URL_EXTRA = "url";// 网址key
    /**
     * News type codes are the strings "1" to "5", not ints, so callers must compare them with
     * equals rather than ==, and a mismatch in either side's constant silently picks no type.
     */
    public static final String NEWS_TYPE_ESSAY = "1";//文章(文字)
    public static final String NEW_TYPE_IMG = "2";// 图片新闻
    public static final String NEW_TYPE_VIDEO = "3";// 视频新闻
    public static final String NEW_TYPE_AUDIO = "4";// 音频新闻
    public static final String NEWS_TYPE_WEB = "5";// 网址新闻
    /**
     * Extra key used when a question is sent to a chosen expert's page; the value is simply the
     * field name lowercased.
     */
    public static final String PUBLISHQUESTIONACTIVITY_CHOSE_EXPERTLIST = "publishquestionactivity_chose_expertlist";//选疑问去哪个专家home页面
    /**
     * The two dynamic-page type values are ints carried under ADDDYNAMICACTIVITY_TYPE, so the
     * receiving screen must read them as an int extra; 1 and 2 leave 0 free as the usual default
     * of an int read.
     */
    public static final int ADDDYNAMIC_TYPE_KAKDI = 1;//车迪home页面假动态
    public static final int ADDDYNAMIC_TYPE_INDUSTRY = 2;//行业home页面假动态
    public static final String ADDDYNAMICACTIVITY_TYPE = "adddynamicactivity_type";//intent的key值
    /**
     * Extra key that flags whether a message list was opened from a notification; it is not final,
     * so reassigning it would break the match between sender and receiver.
     */
    public static String FORM_NOTIFY = "from_notify";//判断信息列表是不是来自通知栏
    public static final String ANSWERFRAGMENT_ANSERDATA_DATABEAN = "answeractivity_anserdata_databean";

    /*****************
     * news type
     **************************/
    public static final String NEWS_TYPE = "news_type";// 新闻类型
    /**
     * Keys from here on name an extra by the target screen and its payload; each *_RETURN key is a
     * different string from its forward key, so both can sit in one Bundle without one overwriting
     * the other.
     */
    public static final String SCALEIMAGEACTIVITYIMAGE_URL = "scaleimageactivity_image_url";//在viewpagert中 显示的activity，传递的进来的数组
    public static final String PLAYVIDEOACTIVITY_VIDEO_BEAN = "playvideoactivity_video_bean";
    public static final String NEWSRECOMDFRAGMENT_NEWSDATA_DATABEAN = "newsrecomdfragment_newsdata_databean";
    public static final String NEWSRECOMDFRAGMENT_NEWSDATA_DATABEAN_RETURN = "newsrecomdfragment_newsdata_databean_return";
    public static final String NEWSKAIDIFRAGMENT_NEWSDATA_DATABEAN_RETURN = "newskaidifragment_newsdata_databean_return";
    public static final String NEWSINDUSTRYFRAGMENT_NEWSDATA_DATABEAN_RETURN = "newsindustryfragment__newsdata_databean_return";
    public static final String TESTDRIVINGHISTORYACTIVITY_RETURN_DATABEAN = "testdrivinghistoryactivity_return_databean";
    public static final String TESTDRIVEHISTORYACTIVITY_DATABEAN = "testdrivehistoryactivity_databean";
    /*********
     * CT5 详情基本配置 各种状态
     **********************/
    public static final String[] PRODUCT_TRAIN_CT5_TABS_LIST = {"全部", "惊艳设计", "惊艳科技", "惊艳性能"};
    /*********
     * CT6 详情基本配置 各种状态
     **********************/
    public static final String[] PRODUCT_TRAIN_CT6_TABS_LIST = {"全部", "豪华风范", "顶级材质", "黑科技"};
    /*********
     * ATS_L 详情基本配置 各种状态
     **********************/
    public static final String[] PRODUCT_TRAIN_ATS_L_TABS_LIST = {"全部", "豪华互联", "运动美学", "卓越性能"};
    /*********
     * XTS 详情基本配置 各种状态
     **********************/
    public static final String[] PRODUCT_TRAIN_XTS_TABS_LIST = {"全部", "创新格调", "人性科技", "周全防护"};
    /*********
     * XT4 详情基本配置 各种状态
     **********************/
    public static final String[] PRODUCT_TRAIN_XT4_TABS_LIST = {"全部", "风尚设计", "运动操控", "科技互联"};
    /*********
     * XT5 详情基本配置 各种状态
     **********************/
    public static final String[] PRODUCT_TRAIN_XT5_TABS_LIST = {"全部", "创新科技", "风尚设计", "无忧安全"};
    /*********
     * XT6 详情基本配置 各种状态
     **********************/
    public static final String[] PRODUCT_TRAIN_XT6_TABS_LIST = {"全部", "灵活空间", "周到安全", "卓越配置"};


    /**********
     * CT5 基本配置 其他配置 预览图
     **********************************/
    public static final int[] imageCT5Ids = {//CT5的缩略图
            R.drawable.icon_ct5_1, R.drawable.icon_ct5_2, R.drawable.icon_ct5_3,
            R.drawable.icon_ct5_4, R.drawable.icon_ct5_5, R.drawable.icon_ct5_6,
            R.drawable.icon_ct5_7, R.drawable.icon_ct5_8
    };

    /**********
     * CT6 基本配置 其他配置 预览图
     **********************************/
    public static final int[] imageCT6Ids = {//CT6的缩略图
            R.drawable.icon_ct6_16, R.drawable.icon_ct6_17, R.drawable.icon_ct6_2,
            R.drawable.icon_ct6_3, R.drawable.icon_ct6_4, R.drawable.icon_ct6_5,
            R.drawable.icon_ct6_6, R.drawable.icon_ct6_7, R.drawable.icon_ct6_14,
            R.drawable.icon_ct6_8, R.drawable.icon_ct6_10, R.drawable.icon_ct6_11,
            R.drawable.icon_ct6_12, R.drawable.icon_ct6_13, R.drawable.icon_ct6_15
    };

    /**********
     * ATS_L 基本配置 其他配置 预览图
     **********************************/
    public static final int[] imageATSLIds = {//ATS_L的缩略图
            R.drawable.icon_ats_l_1, R.drawable.icon_ats_l_2, R.drawable.icon_ats_l_3,
            R.drawable.icon_ats_l_4, R.drawable.icon_ats_l_5, R.drawable.icon_ats_l_6,
            R.drawable.icon_ats_l_7, R.drawable.icon_ats_l_8
    };

    /**********
     * XT4 基本配置 其他配置 预览图
     **********************************/
    public static final int[] imageXT4Ids = {//XT4的缩略图
            R.drawable.icon_xt4_1, R.drawable.icon_xt4_2, R.drawable.icon_xt4_3,
            R.drawable.icon_xt4_4, R.drawable.icon_xt4_5, R.drawable.icon_xt4_6,
            R.drawable.icon_xt4_7
    };
    /**********
     * XT5 基本配置 其他配置 预览图
     **********************************/
    public static final int[] imageXT5Ids = {//XT5的缩略图
            R.drawable.icon_xt5_1, R.drawable.icon_xt5_2, R.drawable.icon_xt5_3,
            R.drawable.icon_xt5_4, R.drawable.icon_xt5_5, R.drawable.icon_xt5_6,
            R.drawable.icon_xt5_7, R.drawable.icon_xt5_8, R.drawable.icon_xt5_9
    };
    /**********
     * XT6 基本配置 其他配置 预览图
     **********************************/
    public static final int[] imageXT6Ids = {//XT6的缩略图
            R.drawable.icon_xt6_1, R.drawable.icon_xt6_2, R.drawable.icon_xt6_3,
            R.drawable.icon_xt6_4, R.drawable.icon_xt6_5, R.drawable.icon_xt6_6,
            R.drawable.icon_xt6_7, R.drawable.icon_xt6_8, R.drawable.icon_xt6_9,
            R.drawable.icon_xt6_10
    };
    /**********
     * XTS 基本配置 其他配置 预览图
     **********************************/
    public static final int[] imageXTSIds = {//XTS的缩略图
            R.drawable.icon_xts_1, R.drawable.icon_xts_2, R.drawable.icon_xts_3,
            R.drawable.icon_xts_4, R.drawable.icon_xts_5, R.drawable.icon_xts_6

    };


    // 请求相册
    public static final int REQUEST_CODE_SELECT = 100;
    // 请求预览
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * 添加图片item
     **/
    public final static int IMAGE_ITEM_ADD = -1;



    /**
     * The order O, H, A, B, C is fixed, so an index into this array maps to exactly one level
     * label; final pins only the array reference.
     */
    public static final String[] CUSTOMER_LEVEL_LIST = new String[]{
            "O","H","A","B","C"
    };



    // 答题选项
    public static String[] ANSWER_OPTIONS = {"A","B","C","D","E","F","G","H","I","J","K"};
    /**
     * Answer list modes take the values 0, 1 and 2 but are declared out of numeric order, so code
     * that switches on them must use the names, not their position here.
     */
    public static final int ANSWER_TYPE_COLLECT = 1;// 收藏所有
    public static final int ANSWER_TYPE_NOANSWER = 2;// 错题
    public static final int ANSWER_TYPE_RECONMMENT = 0;// 推送




}
