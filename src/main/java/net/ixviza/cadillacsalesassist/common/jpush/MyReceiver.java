/*
 * Receives JPush broadcasts, only logging registration, notification and connection actions, and
 * turns custom messages into in-app events or system notifications. A custom message is parsed
 * with fastjson into a Message, and its msgType is mapped to a MessageEnum that picks the route.
 * PK status updates and test completion go to EventBus subscribers as the raw JSON string. A PK
 * invite opens PKRequestActivity at once. Banner and news messages build a detail Intent, add one
 * to the app badge and post a notification, while the remaining listed types post a notification
 * that opens MessageActivity.
 */
package net.ixviza.cadillacsalesassist.common.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.common.ImagePreviewActivity;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.common.event.MessageEvent;
import net.ixviza.cadillacsalesassist.common.event.TestFinishedEvent;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.bean.HomenCarousel;
import net.ixviza.cadillacsalesassist.data.bean.Message;
import net.ixviza.cadillacsalesassist.data.bean.MessageEnum;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.NewsDetailActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;
import net.ixviza.cadillacsalesassist.ui.examination.pk.PKRequestActivity;
import net.ixviza.cadillacsalesassist.ui.selftrain.VideoPlayActivity;
import net.ixviza.cadillacsalesassist.ui.system.MessageActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 极光推送的接收
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    /**
     * Static, so it holds the context of the latest onReceive call and is shared by every receiver
     * instance; the Intents built below and sendNotification all read it.
     */
    private static Context mContext;

    /**
     * Replaced by a new NotificationUtils on every sendNotification call rather than reused.
     */
    NotificationUtils notificationUtils;

    /**
     * Dispatches JPush broadcasts by action. Any exception, including a null bundle or malformed
     * JSON, is caught and logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Set before anything else because every Intent and notification below is built from
        // mContext.
        mContext = context;

        try {
            Bundle bundle = intent.getExtras();
            // The constant is on the left of each equals, so a null action matches nothing and
            // reaches the final else instead of throwing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration ID is only logged, not stored.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // The raw JSON string s is kept because several branches forward it unparsed.
                String s = bundle.getString("cn.jpush.android.MESSAGE");
                // A null or unparseable payload makes message null; the resulting exception is
                // caught and logged below.
                Message message = JSONObject.parseObject(s, Message.class);
                MessageEnum messageEnum = MessageEnum.getMessageEnum(message.getMsgType());
                Log.d("dev:", "" + message.getMsgType());
                Log.e("push-debug", "push" + message.toString());
                // If getMessageEnum returns null, switching on it throws, and the catch logs the
                // error.
                switch (messageEnum) {

                    // The three PK status changes share one branch, each posting a MessageEvent
                    // that carries the raw JSON string s rather than the parsed Message.
                    case TestPkCancel:
                    case TestPkRefuse:
                    case TestPkAccept:
                        EventBus.getDefault().post(new MessageEvent(s));
                        break;
                    // Posts the same kind of event as the three status cases above.
                    case TestPkResult:
                        EventBus.getDefault().post(new MessageEvent(s));
                        break;
                    // Invitations open PKRequestActivity straight away instead of posting a
                    // notification; the parsed Message rides along as an extra, tagged with from =
                    // jpush.
                    case TestPkInvite:

                        Intent intent2 = new Intent(mContext, PKRequestActivity.class);
                        intent2.putExtra("message", message);
                        intent2.putExtra("from", "jpush");
                        ActivityUtils.startActivity(intent2);
                        break;
                    // Completion is forwarded as a TestFinishedEvent holding the raw JSON string.
                    case TestFinished:
                        EventBus.getDefault().post(new TestFinishedEvent(s));
                        break;
                    // msgContent is itself JSON and is parsed a second time into a HomenCarousel
                    // whose type picks the screen.
                    case Banner:

                        HomenCarousel homenCarousel = JSONObject.parseObject(message.getMsgContent(), HomenCarousel.class);
                        Log.e("push-debug", "push" + homenCarousel.toString());
                        // Independent checks on one value, so at most one matches: 1 opens
                        // ImagePreviewActivity with url and title, 2 opens VideoPlayActivity, 3
                        // opens WebViewActivity. Any other type posts nothing and leaves the badge
                        // unchanged.
                        if (homenCarousel.getType() == 1) {
                            Intent bannerIntent = new Intent(mContext, ImagePreviewActivity.class);
                            bannerIntent.putExtra("url", homenCarousel.getContent());
                            bannerIntent.putExtra("title", homenCarousel.getTitle());
                            bannerIntent.putExtra(AppConstant.FORM_NOTIFY, message.getCreateTime());
                            ((App) context.getApplicationContext()).addBadgeNum(1);
                            sendNotification(bannerIntent, homenCarousel.getTitle(), "");
                        }
                        if (homenCarousel.getType() == 2) {
                            Intent bannerIntent = new Intent(mContext, VideoPlayActivity.class);
                            // For videos the content string goes under the video extra key, not as
                            // url, and no title extra is added.
                            bannerIntent.putExtra("playvideoactivity_video_bean", homenCarousel.getContent());
                            bannerIntent.putExtra(AppConstant.FORM_NOTIFY, message.getCreateTime());
                            ((App) context.getApplicationContext()).addBadgeNum(1);
                            sendNotification(bannerIntent, homenCarousel.getTitle(), "");
                        }
                        if (homenCarousel.getType() == 3) {
                            Intent bannerIntent = new Intent(mContext, WebViewActivity.class);
                            bannerIntent.putExtra("url", homenCarousel.getContent());
                            bannerIntent.putExtra("title", homenCarousel.getTitle());
                            bannerIntent.putExtra(AppConstant.FORM_NOTIFY, message.getCreateTime());
                            ((App) context.getApplicationContext()).addBadgeNum(1);
                            sendNotification(bannerIntent, homenCarousel.getTitle(), "");
                        }
                        break;

                    // Parsed like Banner but into a news record; news_type 2 marks this branch,
                    // where CompetingInfo uses 1, and the content type is passed as a string under
                    // NEWS_TYPE_KEY.
                    case CadiCircleInfo:
                        NewsData.DataBean news = JSONObject.parseObject(message.getMsgContent(), NewsData.DataBean.class);
                        //通知默认新闻
                        Intent newsIntent = new Intent(mContext, NewsDetailActivity.class);
                        newsIntent.putExtra("newsrecomdfragment_newsdata_databean", news);
                        newsIntent.putExtra("news_type", 2);
                        newsIntent.putExtra(AppConstant.NEWS_TYPE_KEY, "" + news.getContentType());
                        newsIntent.putExtra(AppConstant.FORM_NOTIFY, message.getCreateTime());
                        ((App) context.getApplicationContext()).addBadgeNum(1);
                        // Appending an empty string lets the switch compare text. Only content
                        // types 0 and 1 put the news content in the body; 2 to 5 and any other
                        // value send the title with an empty body, e.g. contentType 3 shows the
                        // title alone.
                        switch (news.getContentType() + "") {

                            case "0":

                                sendNotification(newsIntent, news.getTitle(), news.getContent());
                                break;
                            case "1":

                                sendNotification(newsIntent, news.getTitle(), news.getContent());
                                break;
                            case "2":

                                sendNotification(newsIntent, news.getTitle(), "");
                                break;
                            case "3":

                                sendNotification(newsIntent, news.getTitle(), "");
                                break;
                            case "4":

                                sendNotification(newsIntent, news.getTitle(), "");
                                break;
                            case "5":

                                sendNotification(newsIntent, news.getTitle(), "");
                                break;
                            default:
                                sendNotification(newsIntent, news.getTitle(), "");
                                break;
                        }
                        break;
                    // Same flow and body rules as CadiCircleInfo, differing only in news_type 1
                    // and the variable names.
                    case CompetingInfo:
                        NewsData.DataBean news2 = JSONObject.parseObject(message.getMsgContent(), NewsData.DataBean.class);
                        //通知默认新闻
                        Intent intent3 = new Intent(mContext, NewsDetailActivity.class);
                        intent3.putExtra("newsrecomdfragment_newsdata_databean", news2);
                        intent3.putExtra("news_type", 1);
                        intent3.putExtra(AppConstant.NEWS_TYPE_KEY, "" + news2.getContentType());
                        intent3.putExtra(AppConstant.FORM_NOTIFY, message.getCreateTime());
                        ((App) context.getApplicationContext()).addBadgeNum(1);
                        switch (news2.getContentType() + "") {

                            case "0":

                                sendNotification(intent3, news2.getTitle(), news2.getContent());
                                break;
                            case "1":

                                sendNotification(intent3, news2.getTitle(), news2.getContent());
                                break;
                            case "2":

                                sendNotification(intent3, news2.getTitle(), "");
                                break;
                            case "3":

                                sendNotification(intent3, news2.getTitle(), "");
                                break;
                            case "4":

                                sendNotification(intent3, news2.getTitle(), "");
                                break;
                            case "5":

                                sendNotification(intent3, news2.getTitle(), "");
                                break;
                            default:
                                sendNotification(intent3, news2.getTitle(), "");
                                break;
                        }
                        break;
                    // These types share one route: a notification titled by the enum's own title,
                    // with an empty body and no extras, opening MessageActivity; unlike Banner and
                    // news, the badge is not incremented.
                    case TestVisit:
                    case FeedBack:
                    case QuestionInvite:
                    case QuestionResponse:
                    case QuestionDelete:
                    case InformationDelete:
                    case System:
                    case error:
                        Intent intent1 = new Intent(mContext, MessageActivity.class);
                        sendNotification(intent1, messageEnum.getTitle(), "");

                        break;
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // The notification id is only logged.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // A tap on a notification shown by JPush opens MessageActivity tagged from =
                // jpushservice, without reading anything from the bundle.
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                Intent i = new Intent(mContext, MessageActivity.class);
                i.putExtra("from", "jpushservice");
                ActivityUtils.startActivity(i);


            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }catch (Exception e){
            // Nothing is retried or rethrown, so a message that fails anywhere above is only
            // logged.
            Log.e(TAG, "[MyReceiver] failed to handle " + intent.getAction(), e);
        }
    }




    /**
     * Builds a fresh NotificationUtils on the shared static context each time; on Android O and
     * later its constructor also re-registers the default channel, and the notification id comes
     * from the disk-cached counter it keeps.
     */
    public void sendNotification(Intent intent, String title, String content) {

        notificationUtils = new NotificationUtils(mContext);
        notificationUtils.sendNotification(title, content, intent);
    }


}
