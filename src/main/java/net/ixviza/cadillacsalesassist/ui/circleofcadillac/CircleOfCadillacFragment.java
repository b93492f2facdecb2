/*
 * Hosts two child screens, news and recommended answers, under a two-segment tab bar. After
 * onCreateView binds the tab bar, onActivityCreated runs initData, which builds the child list
 * once, shows the first child, then swaps children on tab selection. tempFragment tracks the
 * visible child. switchFragment adds a child to the fl_kaidi container on its first display and
 * afterwards only hides and shows, so each child keeps its state.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseFragment;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.AnswerFragment;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.NewsFragment;

public class CircleOfCadillacFragment extends BaseFragment {

    @BindView(R.id.tl_kaidi)
    SegmentTabLayout tlKaidi;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private View view;
    private Context mContext;
    private NewsFragment newsFragment;
    private List<Fragment> fragmentList;
    /**
     * The child currently shown; it is null until the first switch.
     */
    private Fragment tempFragment;

    public CircleOfCadillacFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Exceptions from setup are printed instead of propagated.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle_of_cadillac, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initData() {
        initFragment();
        // Title indices match fragmentList order, e.g. tapping position 1 shows the
        // AnswerFragment.
        String[] mTitles = {"资讯", "问答"};
        tlKaidi.setTabData(mTitles);
        tlKaidi.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(tempFragment, fragmentList.get(position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initFragment() {
        // The list is built only once per fragment instance, so a recreated view reuses the same
        // child objects.
        if (fragmentList == null) {
            fragmentList = new ArrayList<Fragment>();
            newsFragment = new NewsFragment();
            fragmentList.add(newsFragment);
            AnswerFragment answerFragment = AnswerFragment.getInstance(AppConstant.ANSWER_TYPE_RECONMMENT);
            fragmentList.add(answerFragment);
        }
        // On first run tempFragment is null, so news is added without hiding anything.
        switchFragment(tempFragment, fragmentList.get(0));
    }

    private void switchFragment(Fragment from, Fragment to) {
        // Reselecting the visible child returns without starting a transaction.
        if (from == to) {
            return;
        }
        tempFragment = to;
        if (to != null) {
            // Uses the child FragmentManager, so the tab fragments live inside this fragment and
            // follow its lifecycle.
            FragmentManager manager = getChildFragmentManager();// 获取Fragment管理者
            FragmentTransaction fragmentTransaction = manager.beginTransaction();// 开启事务
            if (!to.isAdded()) {
                if (from != null) {
                    fragmentTransaction.hide(from);
                }
                fragmentTransaction.add(R.id.fl_kaidi, to, "tagFragment").commit();
            } else {
                if (from != null) {
                    fragmentTransaction.hide(from);
                }
                fragmentTransaction.show(to).commit();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only defers to the superclass.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }
}
