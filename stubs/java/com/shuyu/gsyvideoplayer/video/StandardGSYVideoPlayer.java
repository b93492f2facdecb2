// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): StandardGSYVideoPlayer keeps the URL and
// title it is given and shows a black frame with a top bar (back button, title), a play/pause
// button in the middle and a full-screen button. It plays nothing: start, pause, resume and
// release only change its state (getCurrentState) and the middle button.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    /**
     * Only these three states ever occur here, unlike the real player, which also passes through
     * preparing, buffering, completion and error states.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    private final ImageView mBackButton;
    private final TextView mTitleTextView;
    private final ImageView mStartButton;
    private final ImageView mFullscreenButton;
    private final IconDrawable mStartIcon;
    private String mUrl;
    private String mTitle;
    private boolean mCacheWithPlay;
    private int mCurrentState = CURRENT_STATE_NORMAL;
    private VideoAllCallBack mVideoAllCallBack;
    private boolean mIsTouchWiget = true;
    private boolean mAutoFullWithSize;
    private boolean mReleaseWhenLossAudio = true;
    private boolean mShowFullAnimation = true;
    private boolean mRotateViewAuto = true;
    private boolean mLockLand;
    private boolean mNeedLockFull;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        float density = getResources().getDisplayMetrics().density;
        int icon = (int) (40 * density);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageDrawable(new IconDrawable(IconDrawable.BACK, density));
        top.addView(mBackButton, new LinearLayout.LayoutParams(icon, icon));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        top.addView(mTitleTextView, new LinearLayout.LayoutParams(0, -2, 1));
        addView(top, new LayoutParams(-1, -2, Gravity.TOP));

        mStartIcon = new IconDrawable(IconDrawable.PLAY, density);
        mStartButton = new ImageView(context);
        mStartButton.setImageDrawable(mStartIcon);
        addView(mStartButton, new LayoutParams((int) (56 * density), (int) (56 * density), Gravity.CENTER));
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires on every tap, in any state; the real player calls onClickStartIcon only
                // when starting from the normal state and reports pause and resume through other
                // callbacks.
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, StandardGSYVideoPlayer.this);
                }
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    onVideoPause();
                } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                    onVideoResume();
                } else {
                    startPlayLogic();
                }
            }
        });

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageDrawable(new IconDrawable(IconDrawable.FULLSCREEN, density));
        addView(mFullscreenButton, new LayoutParams(icon, icon, Gravity.BOTTOM | Gravity.END));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCacheWithPlay = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    /** As setUp; the real player defers the source until play. cachePath and headers are kept unused. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                             String title) {
        return setUp(url, cacheWithPlay, title);
    }

    /** Starts "playing" the URL given to setUp (nothing is decoded or shown). */
    public void startPlayLogic() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        // Goes straight from normal to playing, with onStartPrepared and onPrepared called back to
        // back; the real player first enters a preparing state and calls onPrepared later, once
        // the media is ready.
        GSYVideoManager.setCurrent(this);
        setState(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        setState(CURRENT_STATE_NORMAL);
    }

    private void setState(int state) {
        mCurrentState = state;
        mStartIcon.setType(state == CURRENT_STATE_PLAYING ? IconDrawable.PAUSE : IconDrawable.PLAY);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    /** There is no separate full-screen player: the current player is this one. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    // The settings below steer gestures, audio focus and full-screen behaviour of a real player;
    // they are kept as given.

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /** White line icons: back arrow, play triangle, pause bars, full-screen corners. */
    private static class IconDrawable extends Drawable {
        static final int BACK = 0;
        static final int PLAY = 1;
        static final int PAUSE = 2;
        static final int FULLSCREEN = 3;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private int mType;

        IconDrawable(int type, float density) {
            mType = type;
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(2 * density);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        void setType(int type) {
            mType = type;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            float l = getBounds().left;
            float t = getBounds().top;
            float s = Math.min(w, h);
            float cx = l + w / 2;
            float cy = t + h / 2;
            float q = s / 4;
            mPath.reset();
            switch (mType) {
                case BACK:
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPath.moveTo(cx + q / 2, cy - q);
                    mPath.lineTo(cx - q / 2, cy);
                    mPath.lineTo(cx + q / 2, cy + q);
                    break;
                case PLAY:
                    mPaint.setStyle(Paint.Style.FILL);
                    mPath.moveTo(cx - q, cy - q * 1.3f);
                    mPath.lineTo(cx + q * 1.3f, cy);
                    mPath.lineTo(cx - q, cy + q * 1.3f);
                    mPath.close();
                    break;
                case PAUSE:
                    mPaint.setStyle(Paint.Style.FILL);
                    mPath.addRect(cx - q, cy - q * 1.2f, cx - q / 3, cy + q * 1.2f, Path.Direction.CW);
                    mPath.addRect(cx + q / 3, cy - q * 1.2f, cx + q, cy + q * 1.2f, Path.Direction.CW);
                    break;
                default:
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPath.moveTo(cx - q, cy - q / 3);
                    mPath.lineTo(cx - q, cy - q);
                    mPath.lineTo(cx - q / 3, cy - q);
                    mPath.moveTo(cx + q / 3, cy + q);
                    mPath.lineTo(cx + q, cy + q);
                    mPath.lineTo(cx + q, cy + q / 3);
                    break;
            }
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
