// Stand-in for AndroidPicker (cn.qqtheme.framework): the common part of the pickers, a dialog at
// the bottom of the screen with a 取消/确定 bar over the picker's own view. Look setters the
// stand-in has no use for are kept as values only. The last picker shown is kept for tests
// (getLastShown) and can be driven like a user would (cancel, and pick on the subclasses).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class WheelPicker {

    private static WheelPicker lastShown;

    protected final Activity activity;
    private Dialog dialog;
    private TextView cancelView;
    private TextView submitView;

    private int animationStyle;
    private boolean canceledOnTouchOutside = true;
    private CharSequence cancelText = "取消";
    private int cancelTextColor = 0xFF0288CE;
    private int submitTextColor = 0xFF0288CE;
    private int topLineColor = 0xFFDDDDDD;
    private int topBackgroundColor = Color.WHITE;
    private int backgroundColor = Color.WHITE;
    protected int textSize = 16;
    protected int textColor = 0xFF0288CE;
    protected int labelTextColor = 0xFF0288CE;
    protected int dividerColor = 0xFFDDDDDD;
    protected int pressedTextColor = 0xFF0288CE;
    protected float dividerRatio;
    protected int shadowColor;
    protected int shadowAlpha;
    protected boolean cycleDisable;
    protected float lineSpaceMultiplier = 2.0f;
    protected int offset = 3;
    protected boolean useWeight;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** The view between the button bar and the bottom of the dialog. */
    protected abstract View makeCenterView();

    /** Called when 确定 is pressed, before the dialog closes. */
    protected abstract void onSubmit();

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);

        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setBackgroundColor(topBackgroundColor);
        cancelView = makeButton(cancelText, cancelTextColor);
        submitView = makeButton("确定", submitTextColor);
        top.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        top.addView(new View(activity), new LinearLayout.LayoutParams(0, dp(44), 1f));
        top.addView(submitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2)));

        root.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
        }
        dialog.show();
        lastShown = this;
    }

    private TextView makeButton(CharSequence text, int color) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    protected int dp(float value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** The picker shown last (for tests). */
    public static WheelPicker getLastShown() {
        return lastShown;
    }

    /** Presses 取消, as the user would. */
    public void cancel() {
        cancelView.performClick();
    }

    /** Presses 确定, as the user would. */
    protected void submit() {
        submitView.performClick();
    }

    public void setAnimationStyle(int animRes) {
        this.animationStyle = animRes;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setCancelText(@StringRes int textRes) {
        this.cancelText = activity.getString(textRes);
    }

    public void setCancelTextColor(int color) {
        this.cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        this.submitTextColor = color;
    }

    public void setTopLineColor(int color) {
        this.topLineColor = color;
    }

    public void setTopBackgroundColor(int color) {
        this.topBackgroundColor = color;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setLabelTextColor(int color) {
        this.labelTextColor = color;
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
    }

    /**
     * This setter and the five after it only store the value; nothing in these pickers reads it.
     * In the library, these settings change how the wheel is drawn.
     */
    public void setPressedTextColor(int color) {
        this.pressedTextColor = color;
    }

    public void setDividerRatio(float ratio) {
        this.dividerRatio = ratio;
    }

    public void setShadowColor(int color, int alpha) {
        this.shadowColor = color;
        this.shadowAlpha = alpha;
    }

    /**
     * Only DateTimePicker's number wheels read this flag, to stop wrapping. SinglePicker's list
     * ignores it.
     */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setLineSpaceMultiplier(float multiplier) {
        this.lineSpaceMultiplier = multiplier;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }
}
