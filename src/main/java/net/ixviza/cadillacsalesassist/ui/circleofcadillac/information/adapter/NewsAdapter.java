/*
 * Fills each news row through BaseQuickAdapter. It sets the title via TextViewTag, the view and
 * like counts, and an optional dealer line. It colors the like and collect views by their state,
 * formats the creation time, and shows up to three thumbnails from a comma-separated image string.
 * Because rows are recycled, convert resets every visibility it changes on each call.
 * timeStamp2Date turns the stored time value into display text.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.view.TextViewTag;

public class NewsAdapter extends BaseQuickAdapter<NewsData.DataBean, BaseViewHolder> {
    /**
     * The row layout must contain every id looked up in convert.
     */
    public NewsAdapter(int layoutResId, @Nullable List<NewsData.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsData.DataBean item) {
        NewsData.DataBean dataBean = item;
        View view = helper.getView(R.id.tv_news_title);
        // The cast requires tv_news_title to be a TextViewTag in the row layout.
        TextViewTag newsTitle = (TextViewTag) view;

        LinearLayout llNewsPic = helper.getView(R.id.ll_news_pic);
        ImageView ivNewsLeft = helper.getView(R.id.iv_news_pic_left);
        ImageView ivNewsCenter = helper.getView(R.id.iv_news_pic_center);
        ImageView ivNewsRight = helper.getView(R.id.iv_news_pic_right);
        TextView tvNewsWatch = helper.getView(R.id.tv_news_watch);
        TextView tvNewsFavorite = helper.getView(R.id.tv_news_favorite);
        TextView tvNewsCollect = helper.getView(R.id.tv_news_collect);
        TextView tvNewsItemtime = helper.getView(R.id.tv_news_item_time);
        TextView tvNewsItemRead = helper.getView(R.id.tv_news_address);
        newsTitle.setTextTag(dataBean.getTitle(), 1,null);
        tvNewsWatch.setText(String.valueOf(dataBean.getViews()));
        // TextUtils.isEmpty treats null and "" alike; both hide the dealer line with GONE, so it
        // takes no space.
        if (!TextUtils.isEmpty(dataBean.getDealer())) {
            //有经销商信息
            tvNewsItemRead.setVisibility(View.VISIBLE);
            tvNewsItemRead.setText(dataBean.getDealer());
        } else {
            tvNewsItemRead.setVisibility(View.GONE);
        }
        tvNewsFavorite.setText(String.valueOf(dataBean.getLove()));
        //点赞状态选择
        if (dataBean.getIsGood() == 1) {
            setTextViewColor(tvNewsFavorite,
                    ContextCompat.getColor(mContext, R.color.theme_red),
                    mContext.getResources().getDrawable(R.drawable.ic_favorite_red_24dp, null));
        } else {
            setTextViewColor(tvNewsFavorite,
                    ContextCompat.getColor(mContext, R.color.gray),
                    mContext.getResources().getDrawable(R.drawable.ic_favorite_border_black_24dp, null));
        }
        //收藏状态选择
        if (dataBean.getIsFav() == 1) {
            setTextViewColor(tvNewsCollect,
                    ContextCompat.getColor(mContext, R.color.theme_red),
                    mContext.getResources().getDrawable(R.drawable.ic_star_red_24dp, null));
        } else {
            setTextViewColor(tvNewsCollect,
                    ContextCompat.getColor(mContext, R.color.gray),
                    mContext.getResources().getDrawable(R.drawable.ic_star_border_black_24dp, null));
        }
        // The three spaces in the pattern separate the date from the time in the displayed text.
        tvNewsItemtime.setText(timeStamp2Date(String.valueOf(dataBean.getCreateTime()),
                "yyyy-MM-dd   HH:mm"));
        // Reset before the branches below because a recycled row may still show images from an
        // earlier item.
        ivNewsCenter.setVisibility(View.INVISIBLE);
        ivNewsRight.setVisibility(View.INVISIBLE);
        // ObjectUtils.isEmpty covers null and the empty string; the "[]" check covers an empty
        // list written as text.
        if (ObjectUtils.isEmpty(dataBean.getImgList())) {
            llNewsPic.setVisibility(View.GONE);
        } else {
            if (dataBean.getImgList().equals("[]")) {
                llNewsPic.setVisibility(View.GONE);
            } else {
                llNewsPic.setVisibility(View.VISIBLE);
                String str = dataBean.getImgList();
                // Splits on every comma without trimming; "a.jpg,b.jpg" gives two entries, so the
                // left and center images show and the right stays invisible. Entries after the
                // third are ignored.
                String[] split = str.split("\\,");
                for (int i = 0; i < split.length; i++) {
                    // The left image is always split[0]; the loop index only decides whether the
                    // center and right images are shown.
                    Glide.with(mContext).load(split[0]).into(ivNewsLeft);
                    if (i == 1) {
                        ivNewsCenter.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(split[1]).into(ivNewsCenter);
                    }
                    if (i == 2) {
                        ivNewsRight.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(split[2]).into(ivNewsRight);
                    }
                }
            }
        }
    }

    private void setTextViewColor(TextView textView, int color, Drawable drawable) {
        textView.setTextColor(color);
        // setCompoundDrawables draws nothing without explicit bounds, so the drawable's minimum
        // size is used and it is placed at the left.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public String timeStamp2Date(String seconds, String format) {
        // The string "null" is treated like a missing value and yields empty text.
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // SimpleDateFormat formats using the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The value goes to Date unchanged, so it is read as milliseconds since the epoch; text
        // that is not a number makes Long.valueOf throw NumberFormatException.
        return sdf.format(new Date(Long.valueOf(seconds)));
    }
}
