/*
 * Hosts three news pages in a ViewPager with a linked TabLayout, and makes the label of the
 * selected tab bold. onCreateView inflates the layout and binds the views. It then builds the page
 * list, attaches the adapter and links the tabs. It styles the first tab directly and registers a
 * page listener that restyles every tab on each selection. The bound views are released in
 * onDestroyView.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.adapter.FragmentAdapter;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.fragment.NewsIndustryFragment;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.fragment.NewsRecomdFragment;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.fragment.NewslkaidiFragment;

public class NewsFragment extends Fragment {

    private Context mContext;
    private View view;
    Unbinder unbinder;
    private ArrayList<Fragment> mFragmentList;
    private FragmentAdapter mAdapter;
    private NewsIndustryFragment industryFragmen;
    private NewslkaidiFragment kaidiFragmen;
    @BindView(R.id.vp_news)
    ViewPager mViewPager;
    @BindView(R.id.tl_kaidi_news)
    TabLayout mTabLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news, container, false);

        // Must come before the adapter and tab setup below, since mViewPager and mTabLayout stay
        // null until bound.
        unbinder = ButterKnife.bind(this, view);

        initFragment();
        // Uses the child fragment manager, so the pages belong to this fragment and follow its
        // lifecycle.
        mAdapter = new FragmentAdapter(getChildFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mAdapter);
        // With three pages, a limit of 2 keeps both other pages alive from any position; for
        // example, from page 0 pages 1 and 2 are retained, so switching tabs does not rebuild
        // them.
        mViewPager.setOffscreenPageLimit(2);
        // Creates one tab per adapter page; the tab views read below exist only after this call.
        mTabLayout.setupWithViewPager(mViewPager);

        //从TabLayout里面取出第一个linearlayout
        LinearLayout llOne = (LinearLayout) mTabLayout.getChildAt(0);
        //从第一个linearlayout里取出第一个子view
        LinearLayout llTwo = (LinearLayout) llOne.getChildAt(0);
        //从第二LinearLayout里取出第2个TextView
        TextView textView = (TextView) llTwo.getChildAt(1);
        // The casts above depend on TabLayout's internal layout: its first child holds the tabs,
        // and the label is child 1 of each tab. The first tab is styled here because adding a page
        // listener does not report the page that is already showing.
        textView.setTextAppearance(getActivity(), R.style.TabTextBoldStyle);// 设置第一个item为选中
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Visits every page on each selection so that exactly one label ends up bold;
                // selecting position 2, for example, makes tab 2 bold and resets tabs 0 and 1. The
                // bound is the page count, which equals the tab count because there is one tab per
                // page.
                for (int i = 0; i < mFragmentList.size(); i++) {
                    if (position == i) {
                        LinearLayout llsOne = (LinearLayout) mTabLayout.getChildAt(0);
                        LinearLayout llsTwo = (LinearLayout) llsOne.getChildAt(i);
                        TextView textView = (TextView) llsTwo.getChildAt(1);
                        // The size is in scaled pixels. The normal branch sets no size, so the
                        // label only shrinks again if TabTextNormalStyle defines a text size.
                        textView.setTextSize(18);
                        textView.setTextAppearance(getActivity(), R.style.TabTextBoldStyle);
                    } else {
                        LinearLayout ll1 = (LinearLayout) mTabLayout.getChildAt(0);
                        LinearLayout ll2 = (LinearLayout) ll1.getChildAt(i);
                        TextView textViews = (TextView) ll2.getChildAt(1);
                        textViews.setTextAppearance(getActivity(), R.style.TabTextNormalStyle);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return view;
    }

    /**
     * Fills the page list in tab order: the recommended page from getInstance(false), then
     * kaidiFragmen, then industryFragmen. The list index is the ViewPager position that
     * onPageSelected receives.
     */
    private void initFragment() {
        mFragmentList = new ArrayList<>();
        kaidiFragmen = new NewslkaidiFragment();
        industryFragmen = new NewsIndustryFragment();
        mFragmentList.add(NewsRecomdFragment.getInstance(false));
        mFragmentList.add(kaidiFragmen);
        mFragmentList.add(industryFragmen);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the bound view fields are cleared here to avoid
        // holding a destroyed hierarchy.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
