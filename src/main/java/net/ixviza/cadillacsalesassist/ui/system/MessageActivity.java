/*
 * Shows the signed-in user's messages in a paged list that supports pull-to-refresh and load-more,
 * and opens a different screen for each message type when a row is tapped. Both onCreate and the
 * two listeners call fetchData, which posts the page number and the list of wanted type codes and
 * then either replaces or extends the list held by MessageAdapter. The fields index, loadingMore
 * and msgMoreList carry paging state from one request to the next, so the refresh path must reset
 * index to 1 before it fetches. The adapter's footer state tells the user whether more pages are
 * loading or the list has ended.
 */
package net.ixviza.cadillacsalesassist.ui.system;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.ImagePreviewActivity;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.common.view.LoadMoreWrapper;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.bean.HomenCarousel;
import net.ixviza.cadillacsalesassist.data.bean.Message;
import net.ixviza.cadillacsalesassist.data.bean.MessageEnum;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.MainActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.AnswerDetailActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.NewsDetailActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;
import net.ixviza.cadillacsalesassist.ui.examination.online.ExamOnlineActivity;
import net.ixviza.cadillacsalesassist.ui.examination.organizetest.ExamListActivity;
import net.ixviza.cadillacsalesassist.ui.examination.pk.PKRequestActivity;
import net.ixviza.cadillacsalesassist.ui.me.FeedbackResponseActivity;
import net.ixviza.cadillacsalesassist.ui.selftrain.VideoPlayActivity;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycler_view_message)
    RecyclerView mRecyclerViewMessage;

    @BindView(R.id.message_refresh)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.iv_message_empty)
    ImageView ivMessageEmpty;

    private LoadMoreWrapper loadMoreWrapper;

    /**
     * The 1-based page to request next. A refresh resets it to 1, and each response with code 200
     * raises it by one. For example, after the first page loads it is 2, so the next load-more
     * asks for "?page=2&size=20".
     */
    private int index = 1;

    /**
     * Set before a load-more request goes out and cleared when that request returns. It stops
     * scroll events from starting overlapping page requests.
     */
    private boolean loadingMore;

    /**
     * Holds only the most recent page parsed from the server. Each successful response replaces
     * it, and the adapter is first built on this empty list.
     */
    private List<Message> messageList = new ArrayList<>();

    /**
     * The full list the adapter shows: page one after a refresh, with each later page appended to
     * it.
     */
    private List<Message> msgMoreList = new ArrayList<>();

    //用于区分推送通知进入后
    private String from;

    /**
     * Built in initRecyclerView. From the first successful response on, its mList points at
     * msgMoreList.
     */
    private MessageAdapter messageAdapter;
    /**
     * The views must be bound before the toolbar and RecyclerView are set up, because both setup
     * steps use the bound fields. After setup, the loading dialog is shown and page 1 is fetched
     * as a refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        initToolbar(mToolbar);
        initRecyclerView();

        from = getIntent().getStringExtra("from");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the screen was opened from a push notification, the back arrow starts
                // MainActivity before this screen finishes, so the user ends up on the main
                // screen.
                if(from!=null && from.equals("jpushservice")){
                    Intent intent = new Intent(MessageActivity.this,MainActivity.class);
                    startActivity(intent);
                }

                finish();
            }
        });

        setOnListner();
        showLoadingDialog();
        index = 1;
        fetchData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts a request for one page of 20 messages for the current account. The isLoadMoreing flag
     * decides the outcome: true appends the page and updates the footer, while false replaces the
     * list and stops the swipe spinner. Both success and error close the loading dialog, and a
     * body whose code is not 200 shows the server's "message" field as a toast.
     */
    private void fetchData(final boolean isLoadMoreing) {
        // The account id from the application's account manager forms the last segment of the
        // request path.
        Account account = ((App) getApplication()).getAccountManager().getAccount();
        String url = Api.SERVER_IP + "api/message/select/" + account.getId();
        String t1 = MessageEnum.TestVisit.getType()+"";
        String t2 = MessageEnum.FeedBack.getType()+"";
        String t3 = MessageEnum.TestPkInvite.getType()+"";
        String t4 = MessageEnum.QuestionInvite.getType()+"";
        String t5 = MessageEnum.QuestionResponse.getType()+"";
        String t6 = MessageEnum.QuestionDelete.getType()+"";
        String t7 = MessageEnum.InformationDelete.getType()+"";
        String t8 = MessageEnum.TestFinished.getType()+"";
        String t9 = MessageEnum.Banner.getType()+"";
        String t10 = MessageEnum.CadiCircleInfo.getType()+"";
        String t11 = MessageEnum.CompetingInfo.getType()+"";
        String t12 = MessageEnum.System.getType()+"";
        // The type codes are sent as one comma-joined string in the body. A type left out here
        // never appears in the list, even if a click handler exists for it.
        String type = StringUtils.join(new String[]{t1,t2,t3,t4,t5,t6,t7,t8,t9,t10,t11,t12},",");

        // A raw map that Gson turns into a body of the form {"type":"<codes>"}.
        Map map = new HashMap();
        map.put("type",type);
        Gson gson = new Gson();
        String jsonString = gson.toJson(map);
        Log.e("msgdebug-message",jsonString);

        Log.e("msgdebug-message",url+"?page="+index+"&size=20");
        // Page and size go in the query string and the type filter goes in the JSON body. The
        // request is tagged with this activity.
        PostRequest request = OkGo.post(url+"?page="+index+"&size=20")
                .tag(this)
                .upJson(jsonString)
                .cacheMode(CacheMode.DEFAULT);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissLoadingDialog();
                if (isLoadMoreing) {
                    loadingMore = false;
                }
                String body = response.body();
                Log.e("msgdebug",body);
                // The body is read as a JSON object, and only a "code" of 200 counts as success.
                int code = JSONObject.parseObject(body).getIntValue("code");
                if (code == 200) {
                    messageList.clear();
                    // The "data" field is read as an array of Message. This reference replaces the
                    // one cleared on the line above.
                    messageList = JSONObject.parseArray(JSONObject.parseObject(body).getString("data"),Message.class);

                    if(isLoadMoreing){
                        // An empty page on load-more means the end was reached, so the footer
                        // switches to its end state. A non-empty page leaves the footer state as
                        // it was.
                        if(ObjectUtils.isEmpty(messageList)){
                            LogDebug.d("加载到底");
                            messageAdapter.setLoadState(messageAdapter.LOADING_END);
                        }else {
                            LogDebug.d("可继续加载");
                        }
                        msgMoreList.addAll(messageList);
                    }else {
                        LogDebug.d("刷新完成");
                        //刷新完成
                        if(mSwipeLayout != null && mSwipeLayout.isRefreshing()){
                            mSwipeLayout.setRefreshing(false);
                        }
                        // A refresh drops every earlier page and keeps only page 1.
                        msgMoreList.clear();
                        msgMoreList.addAll(messageList);
                    }
                    // The adapter is pointed at the accumulated list, and the whole list is
                    // redrawn.
                    messageAdapter.mList = msgMoreList;
                    messageAdapter.notifyDataSetChanged();
                    // The page counter moves forward after every response with code 200, including
                    // an empty one.
                    index += 1;
                    // The empty-state image depends on the total shown, not on the last page. An
                    // empty load-more therefore leaves it hidden if earlier pages had rows.
                    if (msgMoreList.size() == 0) {
                        ivMessageEmpty.setVisibility(View.VISIBLE);
                    }else {
                        ivMessageEmpty.setVisibility(View.GONE);
                    }
                } else {
                    // On a non-200 code, a load-more puts the footer back to its idle state and a
                    // refresh stops the spinner. In both cases the server text is then shown.
                    if (isLoadMoreing) {
                        messageAdapter.setLoadState(messageAdapter.LOADING_COMPLETE);
                    } else if(mSwipeLayout != null && mSwipeLayout.isRefreshing()){
                        mSwipeLayout.setRefreshing(false);
                    }
                    String info = JSONObject.parseObject(body).getString("message");
                    ToastUtils.showShort(info);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The loading dialog is closed here, and the footer or the swipe refresh spinner
                // stops loading.
                dismissLoadingDialog();
                if (isLoadMoreing) {
                    loadingMore = false;
                    messageAdapter.setLoadState(messageAdapter.LOADING_COMPLETE);
                } else if(mSwipeLayout != null && mSwipeLayout.isRefreshing()){
                    mSwipeLayout.setRefreshing(false);
                }
                // The loading state is cleaned up first, then the callback's default error
                // handling runs.
                super.onError(response);
            }

        });

    }

    /**
     * Builds the adapter with a click handler that maps each message's type to a destination
     * screen. It then attaches the adapter to a vertical list with dividers.
     */
    private void initRecyclerView() {
        messageAdapter = new MessageAdapter(this, messageList, new MessageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Message message) {

                // The type code is turned into a MessageEnum, and the switch chooses the screen
                // and the extras passed to it.
                MessageEnum messageEnum = MessageEnum.getMessageEnum(message.getMsgType());
                switch (messageEnum){
                    case TestVisit:
                        Intent startIntent = new Intent(MessageActivity.this,ExamOnlineActivity.class);
                        startActivity(startIntent);
                        break;
                    case FeedBack:
                        Intent intent = new Intent(MessageActivity.this, FeedbackResponseActivity.class);
                        intent.putExtra("message",message);
                        startActivity(intent);
                        break;
                    case System:
                        Intent detailIntent = new Intent(MessageActivity.this,MessageDetailActivity.class);
                        detailIntent.putExtra("message",message);
                        startActivity(detailIntent);
                        break;
                    // Enum values without a case of their own open nothing.
                    default:
                        break;
                    case QuestionInvite:
                    case QuestionResponse:
                        Intent answerDetailIntent = new Intent(MessageActivity.this,AnswerDetailActivity.class);
                        answerDetailIntent.putExtra("from","message");
                        answerDetailIntent.putExtra("message",message);
                        startActivity(answerDetailIntent);
                        break;
                    case QuestionDelete:
                    case InformationDelete:
                        Intent staticIntent = new Intent(MessageActivity.this,InfoDeleteActivity.class);
                        staticIntent.putExtra("from","message");
                        staticIntent.putExtra("message",message);
                        startActivity(staticIntent);
                        break;
                    case TestFinished:
                        Intent examFinishedIntent = new Intent(MessageActivity.this,ExamListActivity.class);
                        startActivity(examFinishedIntent);
                        break;
                    case TestPkInvite:
                        Intent pkIntent = new Intent(MessageActivity.this,PKRequestActivity.class);
                        pkIntent.putExtra("message",message);
                        pkIntent.putExtra("from","message");
                        startActivity(pkIntent);
                        break;
                    case Banner:
                        // For banner messages, msgContent holds a JSON HomenCarousel. Its type
                        // picks the screen: 1 opens an image preview of content, 2 plays content
                        // as a video, and 3 opens content as a web page. Any other type opens
                        // nothing.
                        HomenCarousel homenCarousel = JSONObject.parseObject(message.getMsgContent(),HomenCarousel.class);
                        Log.e("msgdebug-push",homenCarousel.toString()+ "homenCarousel.getContent()");
                        if(homenCarousel.getType() == 1){
                            Intent intentImg = new Intent(MessageActivity.this,ImagePreviewActivity.class);
                            intentImg.putExtra("url",homenCarousel.getContent());
                            intentImg.putExtra("title",homenCarousel.getTitle());
                            startActivity(intentImg);
                        }
                        if(homenCarousel.getType() == 2){
                            Intent intentVideo = new Intent(MessageActivity.this,VideoPlayActivity.class);
                            intentVideo.putExtra("playvideoactivity_video_bean",homenCarousel.getContent());
                            startActivity(intentVideo);
                        }
                        if(homenCarousel.getType() == 3){
                            Intent intentH5 = new Intent(MessageActivity.this,WebViewActivity.class);
                            intentH5.putExtra("url",homenCarousel.getContent());
                            intentH5.putExtra("title",homenCarousel.getTitle());
                            startActivity(intentH5);
                        }
                        break;
                    case CadiCircleInfo:
                        // For Cadillac-circle news, msgContent holds a news item in JSON. The
                        // detail screen gets the item, news_type 2, and its content type as a
                        // string.
                        NewsData.DataBean newsDataBean1 =  JSONObject.parseObject(message.getMsgContent(),NewsData.DataBean.class);
                        Intent intent1 = new Intent(MessageActivity.this, NewsDetailActivity.class);
                        intent1.putExtra("newsrecomdfragment_newsdata_databean",newsDataBean1);
                        intent1.putExtra("news_type",2);
                        intent1.putExtra(AppConstant.NEWS_TYPE_KEY,newsDataBean1.getContentType()+"");
                        startActivity(intent1);
                        break;
                    case CompetingInfo:
                        // Same as the case above, but news_type is 1.
                        NewsData.DataBean newsDataBean2 =  JSONObject.parseObject(message.getMsgContent(),NewsData.DataBean.class);
                        Intent intent2 = new Intent(MessageActivity.this, NewsDetailActivity.class);
                        intent2.putExtra("newsrecomdfragment_newsdata_databean",newsDataBean2);
                        intent2.putExtra("news_type",1);
                        intent2.putExtra(AppConstant.NEWS_TYPE_KEY,newsDataBean2.getContentType()+"");
                        startActivity(intent2);
                        break;
                }

            }
        });

        mRecyclerViewMessage.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewMessage.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerViewMessage.setAdapter(messageAdapter);

    }
    /**
     * Pull-to-refresh reloads from page 1. Reaching the end of the list asks for the next page
     * unless a load-more is already in flight.
     */
    private void setOnListner() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                index = 1;
                fetchData(false);
            }
        });
        mRecyclerViewMessage.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Shows the footer spinner before the request goes out. A second load-more is
                // ignored until this one returns.
                if (loadingMore) {
                    return;
                }
                loadingMore = true;
                messageAdapter.setLoadState(messageAdapter.LOADING);
                fetchData(true);

            }
        });
    }
}
