/*
 * Builds the text as a styled string: up to tagCount tags, each wrapped in brackets, coloured and
 * followed by a space, then the plain text.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;

/**
 * 标题前可带标签的 TextView：标签以主题红色的 "[标签]" 显示在文字前
 */
public class TextViewTag extends AppCompatTextView {

    public TextViewTag(Context context) {
        super(context);
    }

    public TextViewTag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param text     文字
     * @param tagCount 最多显示的标签数
     * @param tags     标签，可为 null
     */
    public void setTextTag(String text, int tagCount, List<String> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            int color = ContextCompat.getColor(getContext(), R.color.theme_red);
            // Stops at whichever runs out first. With tags ["新", "热"] and tagCount 1, the result
            // is "[新] " followed by the text; a tagCount of 0 or less adds no tags.
            for (int i = 0; i < tags.size() && i < tagCount; i++) {
                int start = builder.length();
                builder.append("[").append(tags.get(i)).append("]");
                // Exclusive at both ends, so the space appended right after is not coloured.
                builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
            }
        }
        // A null text leaves just the tags; null tags and null text give an empty view.
        if (text != null) {
            builder.append(text);
        }
        setText(builder);
    }
}
