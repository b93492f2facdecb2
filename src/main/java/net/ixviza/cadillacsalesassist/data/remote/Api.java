/*
 * Holds the app's server endpoint URLs and storage-key prefixes as static strings, and sets up
 * OkGo as the process-wide HTTP client. Most URLs are SERVER_IP plus a path, where SERVER_IP comes
 * from the server_ip meta-data entry; a few are bare relative paths that a caller must join to a
 * base itself. The fields derived from meta-data are evaluated once, in declaration order, when
 * the class is first loaded. initOkGo builds the OkHttp client, installs it in the OkGo singleton
 * and then attaches any stored account token; setCommonToken performs only that last token step.
 */
package net.ixviza.cadillacsalesassist.data.remote;

import com.blankj.utilcode.util.MetaDataUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.model.HttpHeaders;

import java.util.concurrent.TimeUnit;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.common.bean.Account;

import okhttp3.OkHttpClient;

/**
 * Only static members, with no instance state. BASH_IP comes from a method call, so it and every
 * field built from it are not compile-time constants. They are computed at class load instead of
 * being inlined into callers, and cannot be used where Java demands a constant, such as a switch
 * case label. The literal-only key prefixes below are true constants.
 */
public class Api {

    /**
     * 文件类型常量
     */
    public static final String SEVEN_CATTLE_KEY_PREFIX = "CadillacSalesAssist/";
    /**
     * Each key prefix is SEVEN_CATTLE_KEY_PREFIX plus a folder and a trailing slash, so appending
     * a file name gives a full storage key: SEVEN_CATTLE_KEY_PREFIX_APP + "a.apk" is
     * "CadillacSalesAssist/App/a.apk". These are built from literals only, so they are
     * compile-time constants copied into each caller's class, and changing one means recompiling
     * its callers too.
     */
    public static final String SEVEN_CATTLE_KEY_PREFIX_APP = SEVEN_CATTLE_KEY_PREFIX + "App/";
    /**
     * Signature keys sit under CadillacSalesAssist/TestDrive/Signature/. The licence and record
     * prefixes below follow the same TestDrive/<folder>/ pattern, so the three folders stay
     * siblings under one TestDrive path.
     */
    public static final String SEVEN_CATTLE_KEY_PREFIX_TEST_DRIVE_SIGNATURE = SEVEN_CATTLE_KEY_PREFIX + "TestDrive/Signature/";
    public static final String SEVEN_CATTLE_KEY_PREFIX_TEST_DRIVE_LICENCE = SEVEN_CATTLE_KEY_PREFIX + "TestDrive/Licence/";
    public static final String SEVEN_CATTLE_KEY_PREFIX_TEST_DRIVE_RECORD = SEVEN_CATTLE_KEY_PREFIX + "TestDrive/Record/";

    /**
     * 网络接口
     */
    public static final String BASH_IP = MetaDataUtils.getMetaDataInApp("server_ip");

    /**
     * Must stay declared after BASH_IP, because static fields initialize top to bottom and Java
     * rejects a simple-name forward reference in an initializer. The value ends in a slash, so
     * most paths appended below start without one. With a server_ip value of X, SERVER_IP is X +
     * "/CadiSaleServer/" and FETCH_CUSTOMER becomes X + "/CadiSaleServer/api/customer/select/".
     */
    public static final String SERVER_IP = BASH_IP + "/CadiSaleServer/";
    /**
     * The storage service's public address, from its own meta-data (storage_address), apart from
     * server_ip; an uploaded file lives at this address + its key.
     */
    public static final String SEVEN_CATTLE_ADDRESS = MetaDataUtils.getMetaDataInApp("storage_address");
    /**
     * Built on the application server base, not on SEVEN_CATTLE_ADDRESS, so this request goes to
     * the app's own server and not to the storage address.
     */
    public static final String SEVEN_CATTLE_GET_TOKEN = SERVER_IP + "/oss/token";
    /**
     * Download URL of the release package: the storage address followed directly by cadillac.apk,
     * with none of the key prefixes above. The file is therefore looked up at the storage root and
     * not under CadillacSalesAssist/App/.
     */
    public static final String RELEASE_APK = SEVEN_CATTLE_ADDRESS + "cadillac.apk";

    /**
     * Endpoints ending in a slash, like this one, take a path segment appended by the caller.
     * Those ending in "=" take a query value appended directly, and those with neither are used
     * whole. For example, FETCH_PERSONNEL_LIST_AT_ID + "123" gives SERVER_IP +
     * "api/organization/account?organizationId=123", and FETCH_PK_LIST + an account id fills
     * accountId the same way. Any value is appended raw, with no encoding done here.
     */
    public static final String FETCH_ADS_HOME = SERVER_IP + "api/adrecommend/select/";

    /**
     * 以下为客户管理
     */
    //get get/
    public static final String FETCH_CUSTOMER = SERVER_IP + "api/customer/select/";
    //post  提交来的新客户信息
    public static final String ADD_CUSTOMER = SERVER_IP + "api/customer/insert";
    //post  提交客户等级信息
    public static final String ADD_CUSTOMER_LEVEL = SERVER_IP + "api/customer/hint";
    //get  请求客户跟进提醒等级
    public static final String FETCH_REMIND_CUSTOMER_LEVEL = SERVER_IP + "api/customer/hint/account";
    //get  请求客户跟进提醒等级
    public static final String FETCH_REMIND_CUSTOMER_LEVEL_STATUS = FETCH_REMIND_CUSTOMER_LEVEL + "?detail=1";
    //post  停止某一客户提醒跟进
    public static final String CANCEL_REMIND_CUSTOMER = SERVER_IP + "api/customer/hint/cancel";
    //post  保存全部客户提醒等级信息
    public static final String SAVE_REMIND_CUSTOMER_LEVEL = SERVER_IP + "api/customer/hint";
    //get  请求客户备注
    public static final String FETCH_MEMO = SERVER_IP + "api/customer/memo/";
    //post  保存客户备注msg
    public static final String ADD_MEMO = SERVER_IP + "api/customer/memo";
    //get  获取试乘列表
    public static final String FETCH_TEST_DRIVE = SERVER_IP + "api/sale/drive/list/";
    //get  获取试乘路线记录
    public static final String TEST_DRIVE_HISTORY = SERVER_IP + "api/sale/drive/route";
    //批量删除试乘路线记录
    public static final String TEST_DRIVE_HISTORY_DELETE = SERVER_IP + "api/sale/drive/route/batch";

    /**
     * 以下为玩车
     */
    //get  请求车型信息
    public static final String FETCH_CAR_TYPE_ALL = SERVER_IP + "api/car/getAllCar/";
    //get  请求车型信息--返回带金融方案
    public static final String FETCH_CAR_TYPE_ALL_WITH_FINANCE = SERVER_IP + "api/car/v2/getAllCar/";
    //get  请求竞争等级采信
    public static final String FETCH_CAR_COMPETION = SERVER_IP + "api/competion/source";
    //get  获取车型
    public static final String FETCH_CAR_TYPE = SERVER_IP + "api/car/getCarType/";
    //get  获取车型卖点
    public static final String FETCH_CAR_ADVANTAGE = SERVER_IP + "api/sale/advantage/";
    //get  获取目标车型数据
    public static final String FETCH_CAR_TARGET_MODEL = SERVER_IP + "api/competion/group/";
    //get  获取价格体系车型对应价格
    public static final String FETCH_CAR_PRICE = SERVER_IP + "api/competion/price/";
    //post  更新价格体系车型对应价格 参数== CarTypePriceClip, CarTypePriceClip
    public static final String UPDATE_CAR_PRICE = SERVER_IP + "api/competion/price/save";
    //get  获取训练中心图片文字titles
    public static final String TRAIN_PIC_TITLE = SERVER_IP + "api/selftrain/pic/v2/title";
    //get  获取训练中心图片文字
    public static final String TRAIN_PIC_DETAIL = SERVER_IP + "api/selftrain/pic/detail";
    //get  获取训练中心视频信息
    public static final String TRAIN_VIDEO = SERVER_IP + "api/selftrain/video";

    /**
     * 以下为在线答疑
     */
    //post  保存我的资讯
    public static final String SAVE_NEWS = SERVER_IP + "api/information/save";
    //get  获取推荐资讯 get/
    public static final String RECOMMEND_NEWS = SERVER_IP + "api/information/recommend/";
    //post  查阅
    public static final String VIEWS_NEWS = SERVER_IP + "api/information/views";
    //post 添加我的收藏
    public static final String ADD_COLLECT = SERVER_IP + "api/information/fav/add";
    //post 取消我的收藏
    public static final String CANCEL_COLLECT = SERVER_IP + "api/information/fav/cancel";
    //post 我的点赞
    public static final String ADD_FAVORITE = SERVER_IP + "api/information/good/add";
    //post 取消我的赞
    public static final String CANCEL_FAVORITE = SERVER_IP + "api/information/good/cancel";
    //get  获取我的收藏列表 get/  参数= pageNumber, PageSize
    public static final String COLLECT_LIST = SERVER_IP + "api/information/fav/list/";
    //post 保存提问
    public static final String SAVE_PROBLEM = SERVER_IP + "api/qa/question/save";
    //post 回复我的问题
    public static final String REPLY_PROBLEM = SERVER_IP + "api/qa/answer/save";
    //get  获取推荐问答
    public static final String RECOMMEND_ANSWER = SERVER_IP + "api/qa/question/recommend/";
    //get  获取提出者答案详情
    public static final String ANSWER_DETAIL = SERVER_IP + "api/qa/detail/";
    //post 添加我的问答收藏
    public static final String ADD_ANSWER_COLLECT = SERVER_IP + "api/qa/fav/add";
    //post 取消我的问答收藏
    public static final String CANCEL_ANSWER_COLLECT = SERVER_IP + "api/qa/fav/cancel";
    //get  获取自己的提出者问答列表
    public static final String SELF_ANSWER_LIST = SERVER_IP + "api/qa/question/list/";
    //get  获取这对应的专家列表参数问题catId, cateId, Pager
    public static final String EXPERTS_LIST = SERVER_IP + "api/account/expert/";
    //get  获取我的问答收藏
    public static final String COLLECT_ANSWER = SERVER_IP + "api/qa/fav/list/";
    //get  专家列表已解决问题还是未解决
    //参数：flag 0未解决  1已解决
    public static final String NO_ANSWER = SERVER_IP + "api/qa/question/noanswer/";

    /**
     * 以下为模拟考试
     */
    //get  获取模拟考试列表get/  参数pageSize, pageNumber
    public static final String FETCH_MOCK_EXAM_LIST = SERVER_IP + "api/ksunion/paper/select/";
    //post 提交模拟考试分数
    public static final String POST_MOCK_EXAM_SCORE = SERVER_IP + "api/ksunion/result/save";

    /**
     * 以下为我考（学习中心首页）v2
     */

    //获取题目列表
    public static final String FETCH_EXAM_SUBJECT = SERVER_IP + "api/ksquestion/select";

    //多难度题库获取题目列表 openid、level
    public static final String FETCH_EXAM_SUBJECT_V2 = SERVER_IP + "api/organizExamV2/examV2";

    //二次考提交分数 上传参数
    public static final String FETCH_EXAM_SUBJECT_REVIEW_V2 = SERVER_IP + "api/organizExamV2/exam/checkV2";

    //多难度题库获取题库列表 openid
    public static final String FETCH_EXAM_SUBJECT_BANK = SERVER_IP + "api/ksquestion/v2/tier";

    //统计每个类型的题目数量 openid
    public static final String FETCH_EXAM_SUBJECT_COUNT = SERVER_IP + "api/organizExamV2/question/quantity";

    //题库题目获取 openid、level、tierId、number
    public static final String FETCH_EXAM_SUBJECT_DETAILS = SERVER_IP + "api/organizExamV2/question";

    //随机题目获取 openid、tierId、number
    public static final String FETCH_EXAM_SUBJECT_OF_RANDOM = SERVER_IP + "api/organizExamV2/question/random";

    //在线pk获取题目
    public static final String FETCH_EXAM_SUBJECT_AT_ID = SERVER_IP + "api/ks/pk/pull?pkPaperId=";

    //post 根据机构获取对应考试列表参数 organizationId
    public static final String FETCH_EXAM_LIST = SERVER_IP + "api/organizExam/selectEaxmlist";

    //post 根据openId获取我的考试--多难度
    public static final String FETCH_MY_EXAM_LIST_V2 = SERVER_IP + "api/organizExamV2/exam/list";

    //post 机构考试提交成绩参数examPaperId, score
    public static final String SUBMIT_TEST_SCORES = SERVER_IP + "api/organizExam/insertTestResult";

    //多难度题库提交成绩 openId、examPaperId、score、examId、level
    public static final String SUBMIT_TEST_SCORES_V2 = SERVER_IP + "api/organizExamV2/exam/submitPaper";

    //获取考试成绩排名
    public static final String FETCH_EXAM_SCORE_RANK = SERVER_IP + "api/organizExam/selectScoreRank";

    //get 根据openid、平均分排序--多难度
    public static final String FETCH_EXAM_SCORE_RANK_V2 = SERVER_IP + "api/organizExamV2/exam/rank";

    //get 根据openid获取自身排名--多难度
    public static final String FETCH_EXAM_SCORE_RANK_OF_SELF = SERVER_IP + "api/organizExamV2/exam/account/rank";

    //get 根据openid获取顾问平均分--多难度
    public static final String FETCH_EXAM_SCORE_RANK_AVERAGE = SERVER_IP + "api/organizExamV2/exam/avg";

    //post 机构管理创建考试参数 openId organizationId grade area paperName
    public static final String CREAT_EXAM = SERVER_IP + "api/organizExam/createExam";

    //post 创建考试--多难度 openId organizationId grade area paperName
    public static final String CREAT_EXAM_V2 = SERVER_IP + "api/organizExamV2/createExamV2";


    /**
     * 以下为组织人员管理
     */
    //代理组织或者后期macUser
    //get  获取用户人员树形列表get/
    public static final String FETCH_PERSONNEL_LIST = SERVER_IP + "api/organization/tree/list";
    //get  获取代理人员列表的成员信息--?organizationId=123
    public static final String FETCH_PERSONNEL_LIST_AT_ID = SERVER_IP + "api/organization/account?organizationId=";

    //get  获取mac人员列表的成员信息
    public static final String FETCH_PERSONNEL_LIST_AT_AREA = SERVER_IP + "api/organization/account/manager?area=area";

    //get  获取mac人员列表的成员信息
    public static final String FETCH_PERSONNEL_LIST_AT_MAC = SERVER_IP + "api/organization/account/manager?mac=mac";

    //get  获取mac人员列表的信息
    public static final String FETCH_PERSONNEL_LIST_AT_AREA_AND_MAC = SERVER_IP + "api/organization/account/manager?area=area&mac=mac";


    /**
     * 以下为在线pk.
     */
    //在线pk好友列表
    public static final String FETCH_PK_LIST = SERVER_IP + "api/ks/pk/challenge/list?accountId=";

    //私有查看我定义的pk
    public static final String FETCH_MY_PK = SERVER_IP + "api/ks/pk/challenge/detail?accountId=";

    //发起pk开始
    public static final String INITIATE_PK = SERVER_IP + "api/ks/pk/sponsor";

    //在线提交pk成績
    public static final String SUBMIT_PK = SERVER_IP + "api/ks/pk/submitPk";

    //发起pk或邀请pk同意--参数？pk openId
    public static final String ACCEPT_PK = SERVER_IP + "api/ks/pk/accept?pkId=";

    //拒绝pk或取消--？openId、pkId
    public static final String REFUSE_PK = SERVER_IP + "api/ks/pk/refuse?pkId=";

    //取消pk--参数？pkId
    public static final String CANCEL_PK = SERVER_IP + "api/ks/pk/cancel?pkId=";

    //获取成绩详情列表:参数openId--详情pkId
    public static final String GET_PK_DETAIL = SERVER_IP + "api/ks/pk/detail/";


    //发起pk校验积分是否足够
    public static final String PK_POINT_CHECK = SERVER_IP + "api/ks/pk/point/check";


    //更新成员密码
    public static final String UPDATE_PASSWORD = SERVER_IP + "api/account/updatePassword";

    //更新成员信息
    public static final String UPDATE_ACCOUNT_INFO = SERVER_IP + "api/account";

    /**
     * 以下为h5主要url(静动驾乘统计)
     */
    //拉取在线时长
    public static final String ONLINE_TIME = SERVER_IP + "api/userkpi/v2/online";

    //上传持续在线时长
    public static final String CONTINUOUS_ONLINE_TIME = SERVER_IP + "api/userpoint/save";

    //kpi登录
    public static final String USER_KPI_LOGIN = "api/userkpi/login";

    //拉取月度kpi加一个斜杠  yyyyMM
    public static final String FETCH_KPI_MONTH = "api/userkpi/data/month/";

    //拉取年度kpi加一个斜杠 yyyy
    public static final String FETCH_KPI_YEAR = "api/userkpi/data/year/";

    //拉取消息列表
    public static final String FETCH_MESSAGE_LIST = "api/message/select/";

    /**
     * 以下为点数签到
     */
    public static final String POINT_SIGN = "api/ap/pointSign";

    /**
     * 以下为查询urls
     */
    //查询所有信息
    public static final String SEARCH_ALL = SERVER_IP + "api/search/";

    //查询车型信息
    public static final String SEARCH_CAR = SEARCH_ALL + "/car";

    //查询客户列表
    public static final String SEARCH_CUSTOMER = SEARCH_ALL + "/customer/";

    //查询信息问答
    public static final String SEARCH_INFO_QUESTION = SEARCH_ALL + "/infoQuestion/";

    //查询列表
    public static final String SEARCH_INFORMATION = SEARCH_ALL + "/information/";

    //客户信息以车养车(潜在、潜客、保有)
    public static final String QUERY_CUSTOMER_LOAN = SERVER_IP + "api/customer/finance/";

    //客户信息试算价格(潜在、潜客、保有)
    public static final String QUERY_CUSTOMER_TRY_PRICE = SERVER_IP + "api/customer/carprice/";

    //获取本地方案
    public static final String FETCH_LOCAL_FINANCIAL_PLAN = SERVER_IP + "api/finance/account/car";

    //保存本地方案
    public static final String SAVE_LOCAL_FINANCIAL_PLAN = SERVER_IP + "api/finance/account";

    //历史版本列表
    public static final String VERSION_RECORD_GET = SERVER_IP + "api/appversion/history";

    //搜索pk用户
    public static final String SEARCH_PK_PEOPLE = SERVER_IP + "api/organization/exam/account/search?keyWord=";

    //创建口令考试
    public static final String CREATE_COMMAND_EXAM = SERVER_IP + "api/organizExamV2/createExam/commandV2";

    //获取口令考试
    public static final String GET_COMMAND_EXAM = SERVER_IP + "api/organizExamV2/commandV2?command=";

    //价格计算项
    public static final String PRICE_CALCULATION_ITEM = SERVER_IP + "api/account/carPrice";

    /**
     * Has no trailing slash, unlike RESOUTCE_CAR_DATA below, so nothing is appended to the path
     * and any parameters have to travel in the query or the request body.
     */
    public static final String RESOURCE_ITEM_DATA = SERVER_IP + "api/prodb/content/list";

    /**
     * Sibling of RESOURCE_ITEM_DATA under the same api/prodb base, listing sections instead of
     * contents, and likewise used without an appended segment.
     */
    public static final String RESOURCE_TITLE_DATA = SERVER_IP + "api/prodb/section/list";

    /**
     * The name is spelled RESOUTCE, and references must use it as written. It ends in a slash, so
     * the caller appends a path segment.
     */
    public static final String RESOUTCE_CAR_DATA = SERVER_IP + "api/prodb/car/list/";
    /**
     * Points at a JSP page under statics instead of an api path, so it serves a page and not an
     * api response. The ranking id is appended after "id=".
     */
    public static final String PAGE_SCORES_RANKING = SERVER_IP + "/statics/web/MobileWeb/Exam/Ranking.jsp?id=";

    //获取日期范围内的试驾统计 自定义日历
    public static final String DRIVE_TEST_ANALYSIS_CALENDAR = SERVER_IP + "api/external/test/drive/analysis/generalAnalysis";
    //获取日期范围内的试驾统计 自定义日历
    public static final String DRIVE_TEST_ANALYSIS_CAR = SERVER_IP + "api/external/test/drive/analysis/carlineAnalysis";
    //获取日期范围内的试驾统计 自定义日历
    public static final String DRIVE_TEST_ANALYSIS_AREA = SERVER_IP + "api/external/test/drive/analysis/areaAnalysis";

    //获取区域分组的所有经销商
    public static final String STATISTICS_REGION_LIST = SERVER_IP + "api/external/test/drive/kd/org";

    //总体统计
    public static final String STATISTICS_OVERALL = SERVER_IP + "api/external/test/drive/statistics/totalCount";

    //总体统计
    public static final String STATISTICS_OVERALL_DETAIL = SERVER_IP + "api/external/test/drive/statistics/totalCountDetail";

    //氛围统计
    public static final String STATISTICS_DETAIL = SERVER_IP + "api/external/test/drive/statistics/driveList";

    //氛围统计
    public static final String STATISTICS_DETAIL_DETAIL = SERVER_IP + "api/external/test/drive/statistics/driveDetail";

    //氛围统计
    public static final String STATISTICS_DURATION = SERVER_IP + "api/external/test/drive/statistics/driveDurationTime";

    //氛围统计
    public static final String STATISTICS_DURATION_DETAIL = SERVER_IP + "api/external/test/drive/statistics/driveDurationTimeDetail";

    //无效试驾
    public static final String STATISTICS_INVALID = SERVER_IP + "api/external/test/drive/invalidDrive/list";

    //无效试驾
    public static final String STATISTICS_INVALID_DETAIL = ""+ SERVER_IP;

    //违章统计总体
    public static final String STATISTICS_VIOLATIONS = SERVER_IP + "api/external/test/drive/statistics/illegalDriveList";

    //违章统计详情
    public static final String STATISTICS_VIOLATIONS_DETAIL = SERVER_IP + "api/external/test/drive/statistics/illegalDriveDetail";

    //试驾顾客未购买明细
    public static final String STATISTICS_CUSTOMER = SERVER_IP + "api/external/test/drive/statistics/driveCustomers";

    //试驾顾客未购买明细
    public static final String STATISTICS_CUSTOMER_DETAIL = SERVER_IP + "api/external/test/drive/statistics/driveCustomerDetail";

    //获取经销商员工列表
    public static final String DRIVE_EXPERIENCE_EMPLOYEES_LIST = SERVER_IP + "api/account/getAccoutnByDealerCode?dealerCode=";

    //开始车驾记录
    public static final String DRIVE_EXPERIENCE_START = SERVER_IP + "api/CarDrive/startCarDriveRecord";

    //结束车驾记录
    public static final String DRIVE_EXPERIENCE_END = SERVER_IP + "api/CarDrive/endCarDriveRecord";

    //查询手机是否存在客户
    public static final String CHECK_CUSTOMER = SERVER_IP + "api/customer/queryCustomer/";

    //获取二期车型
    public static final String DRIVE_EXPERIENCE_CAR_LIST = SERVER_IP + "api/external/test/drive/car/list";

    //获取经销商销售顾问
    public static final String DRIVE_EXPERIENCE_SALES_CONSULTANT_LIST = SERVER_IP + "api/external/test/drive/kd/dealer";

    //保存第一页信息
    public static final String DRIVE_EXPERIENCE_SAVE_CUSTOMER = SERVER_IP + "api/external/test/drive/customer/save";

    //保存签名
    public static final String DRIVE_EXPERIENCE_SAVE_SIGNATURE = SERVER_IP + "api/external/test/drive/customer/agrSign";

    //上传录音文件
    public static final String DRIVE_UPLOAD_AUDIO = SERVER_IP + "api/external/test/drive/customer/uploadAudio";

    //获取二维码
    public static final String DRIVE_QRCODE = SERVER_IP + "api/external/test/drive/weixin/qrcode";

    //新福利社兑换公式
    public static final String EXCHANGE_PRIZE = SERVER_IP + "api/ap/exchangePrize";


    /**
     * 初始化okGo
     *
     * @param app
     */
    public static void initOkGo(App app) {
        // Nothing is ever put into this object, so the addCommonHeaders(headers) call at the end
        // of the chain adds no header. The token header is added separately after init.
        HttpHeaders headers = new HttpHeaders();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 60 * 1000 ms is 60000 ms, or 60 seconds. The read, write and connect timeouts all use
        // this value, so each of those phases may wait up to a minute.
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(app)));
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(app)));
        // OkHttpClient.Builder keeps a single cookie jar, and each cookieJar call replaces the one
        // before it. The client built below therefore stores cookies through this in-memory store,
        // which lasts only as long as the process.
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
        // OkGo.getInstance() is a process-wide singleton, so the client, cache time, retry count
        // and headers set in this chain apply to OkGo requests made after this call. initOkGo has
        // to run before any request that relies on these settings.
        OkGo.getInstance().init(app) // 全局初始化...
                .setOkHttpClient(builder.build()) // 全局初始化okhttpclient
                .setCacheTime(-1)    //缓存永不过期
                .setRetryCount(3) //自动重连次数
                .addCommonHeaders(headers);

        // Runs after init, so the token header lands on the already configured OkGo instance. If
        // no account is returned, no token header is set here, and this method sends none until
        // setCommonToken is called.
        Account account = app.getAccountManager().getAccount();
        if (account != null) {
            setCommonToken(account.getToken());
        }
    }

    /**
     * 增加common token
     *
     * @param token
     */
    public static void setCommonToken(String token) {
        // Adds a common header named token, carrying the given value, to the OkGo singleton, so it
        // is sent with later requests made through OkGo. The header is added to the existing set,
        // not rebuilt, so other common headers stay in place.
        OkGo.getInstance().addCommonHeaders(new HttpHeaders("token", token));
    }
}
