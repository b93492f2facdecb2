/*
 * Shows a folding list entry: a clickable header with a title, a subtitle and an image loaded from
 * a URL, above a container of sub-item views. Callers fill the header through the setters and add
 * rows with addSubItem. Each header click flips the container between VISIBLE and GONE and
 * recolours the whole entry to match.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.ixviza.cadillacsalesassist.GlideApp;
import net.ixviza.cadillacsalesassist.R;

public class SimpleFoldingItemView extends LinearLayout {

    private Context mContext;

    @BindView(R.id.simple_folding_item_head)
    ConstraintLayout constraintLayoutItem;
    @BindView(R.id.simple_folding_item_drop_down)
    ImageView imageViewDrop;
    @BindView(R.id.simple_folding_item_title)
    TextView textViewTitle;
    @BindView(R.id.simple_folding_item_subtitle)
    TextView textViewSubtitle;
    @BindView(R.id.simple_folding_item_sub_item_container)
    LinearLayout linearLayoutSubItemContainer;

    @BindView(R.id.iv_folding_item_drive)
    ImageView ivFoldingItemDrive;

    public SimpleFoldingItemView(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        init(attrs, 0);
    }


    private void init(AttributeSet attrs, int defStyle) {
        View view = inflate(mContext, R.layout.widget_simple_folding_item, this);
        ButterKnife.bind(this, view);

        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.SimpleFoldingItemView, defStyle, 0);


        typedArray.recycle();

    }

    /**
     * The background follows the state being left. A visible container is hidden and the entry
     * turns white, while a hidden or invisible one is shown and the entry turns the lighter gray.
     * An opened entry is therefore gray and a closed one white.
     */
    @OnClick(R.id.simple_folding_item_head)
    public void onItemClick(){
        int childCountAll = getChildCount();
        int childCountSub = linearLayoutSubItemContainer.getChildCount();

        int visibility = linearLayoutSubItemContainer.getVisibility();

        setBackgroundColor( getResources().getColor(  visibility == VISIBLE ? R.color.white : R.color.bootstrap_gray_lighter));

        linearLayoutSubItemContainer.setVisibility(visibility == VISIBLE?GONE:VISIBLE);

    }


    public void setTitle(String title){
        textViewTitle.setText(title);
    }
    /**
     * Glide shows icon_drive_1 while the load runs and again if it fails, then draws the result
     * into the header's image view.
     */
    public void setTitleImageVeiw(String url){
        GlideApp.with(this).load(url)
                .error(R.drawable.icon_drive_1)
                .placeholder(R.drawable.icon_drive_1)
                .into(ivFoldingItemDrive);

    }

    public void setSubTitle(String title){
        textViewSubtitle.setText(title);
    }

    public ImageView getImageViewDrop() {
        return imageViewDrop;
    }

    public LinearLayout getSubContainer(){
        return linearLayoutSubItemContainer;
    }

    /**
     * Each sub item gets wrap-content width and a fixed height of 120 pixels, not density-scaled
     * dp, so it looks shorter on denser screens. requestLayout then asks for a new measure pass.
     */
    public void addSubItem(View view){
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 120);

        linearLayoutSubItemContainer.addView(view,layoutParams);

            view.requestLayout();

    }



}
