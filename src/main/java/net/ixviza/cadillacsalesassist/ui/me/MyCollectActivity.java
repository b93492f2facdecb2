/*
 * Shows the user's collected items in two swipeable tabs: a news list fragment created with the
 * collected flag and an answer fragment of the collect type. onCreate binds views, builds the
 * fragment list, and passes titles and fragments to the tab layout along with the pager. A page
 * listener then keeps the selected tab's title larger than the others.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.utils.StatusBarUtil;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.AnswerFragment;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.fragment.NewsRecomdFragment;

public class MyCollectActivity extends BaseActivity {

    @BindView(R.id.tl_my_collect)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_my_collect)
    ViewPager mViewpage;
    @BindView(R.id.toolbar_my_collect)
    Toolbar toolbarMyCollect;

    /**
     * Titles pair with mFragmentList by index, so both must keep the same length and order; the
     * page listener also loops over this array.
     */
    private String[] titles = {"资讯", "问答"};
    private ArrayList<Fragment> mFragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.theme_red));

        toolbarMyCollect.setNavigationOnClickListener(view -> finish());

        // Has to run before setViewPager, which receives the list it fills.
        initFragment();
        mTabLayout.setViewPager(mViewpage, titles, this, mFragmentList);
        // Marks the first tab selected at start-up, because the page listener fires only on later
        // changes; the next line gives that tab the enlarged size of 20.
        mTabLayout.onPageSelected(0);
        mTabLayout.getTitleView(0).setTextSize(20);
        mViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: selecting page 1 sets tab 1 to size 20 and tab 0 back to 16.
                for (int i = 0; i < titles.length; i++) {
                    if (position == i)
                        mTabLayout.getTitleView(i).setTextSize(20);
                    else
                        mTabLayout.getTitleView(i).setTextSize(16);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(NewsRecomdFragment.getInstance(true));
        mFragmentList.add(AnswerFragment.getInstance(AppConstant.ANSWER_TYPE_COLLECT));
    }

}
