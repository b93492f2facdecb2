// Stand-in for PageTransformerHelp (com.ocnyang.pagetransformerhelp): a ViewPager of banner
// pages (image, and the title over its bottom edge when setHaveTitle(true)). With auto play it
// turns to the next page every 3 s while attached to a window, wrapping after the last. A tap on
// a page reports (page view, position). Inflatable from XML; the setters chain.
package com.ocnyang.pagetransformerhelp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends ViewPager {

    private static final long INTERVAL_MS = 3000;

    private final List<BannerItemBean> items = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerItemClickListener clickListener;
    private boolean haveTitle;
    private boolean autoPlay;
    private boolean attached;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % items.size());
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerViewPager(@NonNull Context context) {
        super(context);
    }

    public BannerViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerViewPager setData(List<BannerItemBean> data, ImageLoaderInterface imageLoader) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        this.imageLoader = imageLoader;
        setAdapter(new BannerAdapter());
        schedule();
        return this;
    }

    public BannerViewPager setPageTransformer(PageTransformer transformer) {
        setPageTransformer(true, transformer);
        return this;
    }

    public BannerViewPager setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        schedule();
        return this;
    }

    public BannerViewPager setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public BannerViewPager setHaveTitle(boolean haveTitle) {
        this.haveTitle = haveTitle;
        for (int i = 0; i < getChildCount(); i++) {
            View title = getChildAt(i).findViewWithTag(TITLE_TAG);
            if (title != null) {
                title.setVisibility(haveTitle ? VISIBLE : GONE);
            }
        }
        return this;
    }

    private void schedule() {
        removeCallbacks(turnPage);
        if (autoPlay && attached && items.size() > 1) {
            postDelayed(turnPage, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private static final String TITLE_TAG = "banner_title";

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            BannerItemBean item = items.get(position);
            FrameLayout page = new FrameLayout(container.getContext());
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView title = new TextView(container.getContext());
            title.setTag(TITLE_TAG);
            title.setText(item.getTitle());
            title.setSingleLine(true);
            title.setTextColor(0xFFFFFFFF);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setBackgroundColor(0x66000000);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            title.setPadding(pad, pad / 2, pad, pad / 2);
            title.setVisibility(haveTitle ? VISIBLE : GONE);
            page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.OnClickLister(v, position);
                    }
                }
            });
            if (imageLoader != null) {
                imageLoader.displayImage(container.getContext(), item.getImgUrl(), image);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnBannerItemClickListener {
        void OnClickLister(View view, int position);
    }
}
