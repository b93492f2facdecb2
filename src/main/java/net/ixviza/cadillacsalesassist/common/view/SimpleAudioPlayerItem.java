/*
 * Builds one row of an audio list in code by inflating the row layout and binding its views.
 * Setters then fill in a title, a sub label, the elapsed and total time text, and a right-hand
 * icon with its click handler. Callers push plain strings, and the row does no timing or playback
 * itself.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.ixviza.cadillacsalesassist.R;

public class SimpleAudioPlayerItem extends android.support.constraint.ConstraintLayout {

    private Context mContext;

    @BindView(R.id.ib_simple_audio_player_item)
    ImageButton mImageButton;
    @BindView(R.id.tv_simple_audio_player_item)
    TextView mLabel;
    @BindView(R.id.tv_simple_audio_player_sub_label)
    TextView mSubLabel;
    @BindView(R.id.tv_simple_audio_player_pro_max)
    TextView mTimeLength;
    @BindView(R.id.tv_simple_audio_player_pro_cur)
    TextView mTimeCur;

    @BindView(R.id.v_simple_bottom_line)
    View mLine;

    /**
     * This class has only a Context constructor, so the row is made from code; the layout inflater
     * needs a (Context, AttributeSet) constructor to build a view from XML.
     */
    public SimpleAudioPlayerItem(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        View view = inflate(mContext, R.layout.widget_simple_audio_player_item, this);
        ButterKnife.bind(this, view);
    }

    /**
     * INVISIBLE rather than GONE, so hiding the line keeps its space and the row height stays the
     * same.
     */
    public void setBottomLine(boolean visible) {
        mLine.setVisibility(visible ? VISIBLE : INVISIBLE);

    }


    public void setLabel(String text) {
        mLabel.setText(text);
    }

    public void setSubLabel(String text) {
        mSubLabel.setText(text);
    }

    public void setTimeCurrent(String text) {
        mTimeCur.setText(text);
    }

    public void setTimeLength(String text) {
        mTimeLength.setText(text);
    }

    public void setIconRight(int resId) {
        mImageButton.setImageResource(resId);
    }

    public void setIconClick(OnClickListener listener) {
        mImageButton.setOnClickListener(listener);
    }

    /**
     * Each call adds another watcher to the sub label; earlier watchers stay attached and all of
     * them fire.
     */
    public void setOnChangeListener(TextWatcher listener) {
        mSubLabel.addTextChangedListener(listener);
    }

}
