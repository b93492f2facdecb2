/*
 * Lets the user pick people from a four-level tree of head, mac, dealer and person nodes loaded
 * through PersonnelParsing. fetchData loads the raw data and converts it into mTreeList, then
 * checkLevel uses the account's position to choose either a free cascade (head spinner, mac radio
 * buttons, dealer spinner, people list) or fixed upper levels. A dealer's people are fetched on
 * demand and stored back into the tree, and save walks that tree to collect the checked people.
 * The result goes back as "selectList" with RESULT_CANCELED. Accounts with special privileges also
 * get a slide-out panel that returns a high-level group directly.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.bean.AccountPosition;
import net.ixviza.cadillacsalesassist.common.bean.PositionEnum;
import net.ixviza.cadillacsalesassist.data.bean.Personnel;
import net.ixviza.cadillacsalesassist.ui.examination.PersonnelParsing;

/**
 * 人员选择页，
 * 通过等级不同显示不同层级选择
 * 管理员/部门负责人/岗红培训师/岗红高级专家可完整多级选择人员。
 */
public class PeopleSelectsActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    Toolbar mToolbar;
    @BindView(R.id.spinner_people_selects_head)
    Spinner spinnerHead;
    @BindView(R.id.rg_people_select_mac)
    RadioGroup rgMac;
    @BindView(R.id.spinner_people_selects_dealers)
    Spinner spinnerDealers;
    @BindView(R.id.rv_people_select_man)
    RecyclerView rvMan;
    @BindView(R.id.iv_hover_button)
    ImageView ivHoverArrow;
    @BindView(R.id.cl_hover_group)
    ConstraintLayout clHoverGroup;
    @BindView(R.id.cb_hover_1)
    AppCompatCheckBox cbHover1;
    @BindView(R.id.cb_hover_2)
    AppCompatCheckBox cbHover2;
    private PersonnelParsing personnelParsing;
    private List<Personnel> mTreeList;
    private PeopleSelectsManAdapter peopleSelectsManAdapter;
    /**
     * True while the hover panel is slid in; toggleMode flips it after each animation starts.
     */
    boolean isHoverOpen = true;      // 默认不隐藏

    @OnClick(R.id.iv_hover_button)
    public void toggleMode() {
        // Closing moves the panel by its width minus 80 and turns the arrow 180 degrees. For
        // example, a 300-pixel-wide panel shifts 220 pixels. Opening resets both to 0.
        int width = clHoverGroup.getWidth();
        if (isHoverOpen) {
            clHoverGroup.animate().translationX(width - 80).start();
            ivHoverArrow.animate().rotation(180).start();
            isHoverOpen = false;
        } else {
            clHoverGroup.animate().translationX(0).start();
            ivHoverArrow.animate().rotation(0).start();
            isHoverOpen = true;
        }
    }

    @OnClick(R.id.btn_hover_change)
    public void onChangeMode() {
        boolean level1 = cbHover1.isChecked();
        boolean haveSales = cbHover2.isChecked();
        // The two checkbox states go to fetchHighLevelMan as flags. Each returned person is marked
        // checked, and the list is returned at once without using the tree or onClickSave.
        personnelParsing.fetchHighLevelMan(level1, haveSales, new PersonnelParsing.MyCallback() {
            @Override
            public void cb(List<Personnel> highLevel) {
                for (Personnel personnel : highLevel) {
                    personnel.setChecked(true);
                }
                Intent data = new Intent();
                data.putExtra("selectList", (Serializable) highLevel);
                setResult(RESULT_CANCELED, data);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_selects);
        initToolbar(mToolbar);
        // Loading is asynchronous, and checkLevel runs only after the tree is parsed, so mTreeList
        // stays null until then.
        fetchData();

        boolean isHasSpecialPrivileges = App.getInstance().getAccountManager().getAccount().isSpecialPrivilegesPersonnel();
        // The panel is made visible only here; other accounts keep whatever visibility the layout
        // gives it.
        if (isHasSpecialPrivileges) {
            clHoverGroup.setVisibility(View.VISIBLE);
        }
    }

    private void checkLevel() {
        /*
         * 确定自己的身份，
         * 管理员/部门负责人/岗红高级专家/岗红培训师，完整选择，选 head spinner0 。
         * 区域经理，固定区域 head 。
         * mac经理，固定区域 head 与 mac rg 。
         * 其余人员，固定区域、mac 与 dealer。
         * */

        Account account = App.getInstance().getAccountManager().getAccount();
        AccountPosition accountPosition = account.getAccountPosition();
        // Branch order decides overlaps: an account holding both a full-selection position and a
        // leader position gets full selection.
        if (accountPosition.contain(PositionEnum.pos_admin, PositionEnum.pos_department_leader, PositionEnum.pos_ganghong_highexpert, PositionEnum.pos_ganghong_teacher)) {
            initSpininer0();
        } else if (accountPosition.contain(PositionEnum.pos_area_leader)) {
            // An area leader gets only the head fixed; the null mac name makes setSelect1 fill mac
            // buttons from that head.
            setSelect1(account.getFirstDept().getName(), null, null);
        } else if (accountPosition.contain(PositionEnum.pos_mac_leader)) {
            // The mac label uses the same name-newline-principal format that updateMac builds, and
            // setSelect1 splits it back to find the node; a missing principal becomes an empty
            // string.
            setSelect1(account.getFirstDept().getName(), account.getSecondDept().getName() + "\n" + (account.getSecondDept().getPrincipal() == null ? "" : account.getSecondDept().getPrincipal()), null);
        } else {
            // Any other position has head, mac and dealer all fixed, so only the people list below
            // can be chosen.
            setSelect1(account.getFirstDept().getName(), account.getSecondDept().getName() + "\n" + (account.getSecondDept().getPrincipal() == null ? "" : account.getSecondDept().getPrincipal()), account.getThirdDept().getName());
        }
    }

    /**
     * Each non-empty name locks its level to one disabled entry. The level below is filled from
     * the tree only when the next name is empty, so the lowest fixed level decides what the user
     * can still choose.
     */
    private void setSelect1(String spinner0Name, String rgMacName, String spinnerDealerName) {
        Personnel personnelTree;
        if (!StringUtils.isEmpty(spinner0Name)) {
            spinnerHead.setEnabled(false);
            ArrayList<String> list = new ArrayList<>();
            list.add(spinner0Name);
            spinnerHead.setAdapter(createSpinnerAdapter(list));
            personnelTree = personnelParsing.getPersonnelTreeByBame(spinner0Name, null);
            if (StringUtils.isEmpty(rgMacName)) {
                updateMac(personnelTree);
            }
        }

        if (!StringUtils.isEmpty(rgMacName)) {
            rgMac.removeAllViews();
            RadioButton radioButton = createMacBtn(rgMacName);
            rgMac.addView(radioButton);
            //已点击方式更新dealers
            String[] split = rgMacName.split("\n", -1);
            personnelTree = personnelParsing.getPersonnelTreeByBame(split[0], StringUtils.isEmpty(split[1]) ? null : split[1]);
            // Without a matching mac node, the dealer and people levels stay unfilled.
            if (personnelTree == null) {
                ToastUtils.showShort("该Mac数据未找到！");
                return;
            }
            if (StringUtils.isEmpty(spinnerDealerName)) {
                updateDealers(personnelTree);
            }
        }

        if (!StringUtils.isEmpty(spinnerDealerName)) {
            spinnerDealers.setEnabled(false);
            ArrayList<String> list = new ArrayList<>();
            list.add(spinnerDealerName);
            spinnerDealers.setAdapter(createSpinnerAdapter(list));
            // The dealer is found by its name alone, and fetchMan then loads or reuses its people.
            Personnel personnel = personnelParsing.getPersonnelByBame(spinnerDealerName);
            fetchMan(personnel);
        }
    }

    @OnClick(R.id.btn_people_select_save)
    public void onClickSave() {
        // Saving before the tree has arrived does nothing and leaves the screen open.
        if (mTreeList == null) {
            return;
        }
        List<Personnel> selectMans = new ArrayList<>();
        // Only the fourth level, the people, is checked for selection; the order follows the tree,
        // head by head and dealer by dealer.
        for (Personnel personnelHead : mTreeList) {
            for (Personnel personnelDealers : personnelHead.getChildList()) {
                for (Personnel personnelMan : personnelDealers.getChildList()) {
                    for (Personnel man : personnelMan.getChildList()) {
                        if (man.isChecked()) {
                            selectMans.add(man);
                        }
                    }
                }
            }
        }

        Intent data = new Intent();
        data.putExtra("selectList", (Serializable) selectMans);
        // The result code is RESULT_CANCELED even when people are selected, so a caller has to
        // accept that code to read selectList.
        setResult(RESULT_CANCELED, data);
        finish();
    }

    private ArrayAdapter<String> createSpinnerAdapter(ArrayList<String> list) {
        // The closed spinner uses the toolbar item layout and the open list uses
        // style_spinner_item; updateDealers builds the same pair inline.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.style_spinner_item_toolbar, list);
        arrayAdapter.setDropDownViewResource(R.layout.style_spinner_item);
        return arrayAdapter;
    }

    private void initSpininer0() {
        ArrayList<String> list = new ArrayList<>();
        // Names are added in mTreeList order, so the spinner position pos maps straight back to
        // mTreeList.get(pos) in the listener.
        for (int i = 0; i < mTreeList.size(); i++) {
            list.add(mTreeList.get(i).getName());
        }
        spinnerHead.setAdapter(createSpinnerAdapter(list));
        // A Spinner reports its first selection (position 0) once laid out, so the first head's
        // macs load without a tap.
        spinnerHead.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                updateMac(mTreeList.get(pos)); //填充mac
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private RadioButton createMacBtn(String name) {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setGravity(Gravity.CENTER);
        // -1 is MATCH_PARENT for the width; the height is a fixed 400 pixels, with a 5-pixel
        // bottom margin between buttons.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(-1, 400);
        layoutParams.setMargins(0, 0, 0, 5);
        radioButton.setLayoutParams(layoutParams);
        radioButton.setText(name);
        // Removing the button drawable hides the radio circle, so only the background marks the
        // button.
        radioButton.setButtonDrawable(null);
        radioButton.setBackground(getResources().getDrawable(R.drawable.select_bg_people_select_mac));
        return radioButton;
    }

    private void updateMac(Personnel headPersonnel) {
        List<Personnel> macList = headPersonnel.getChildList();
        // Returning before removeAllViews leaves the previous head's mac buttons on screen.
        if (macList.size() == 0) {
            ToastUtils.showLong("没有Mac数据");
            return;
        }
        rgMac.removeAllViews();
        for (int i = 0; i < macList.size(); i++) {
            String macName = macList.get(i).getName();
            String macManager = macList.get(i).getPrincipal();

            if (macManager == null)
                macManager = "";

            RadioButton radioButton = createMacBtn(macName + "\n" + macManager);
            // A copy of the loop index that the click listener can capture.
            int finalI = i;
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDealers(macList.get(finalI));//填充dealers
                }
            });
            rgMac.addView(radioButton);
        }
    }

    private void updateDealers(Personnel macPersonnel) {
        List<Personnel> dealersList = macPersonnel.getChildList();
        ArrayList<String> dealerNames = new ArrayList<>();
        for (int i = 0; i < dealersList.size(); i++) {
            dealerNames.add(dealersList.get(i).getName());
        }
        // The dealer spinner is rebuilt for each mac choice, and its first selection loads the
        // first dealer's people automatically.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.style_spinner_item_toolbar, dealerNames);
        arrayAdapter.setDropDownViewResource(R.layout.style_spinner_item);
        spinnerDealers.setAdapter(arrayAdapter);
        spinnerDealers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                fetchMan(dealersList.get(pos)); //填充人员
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /*人员为空时才去请求*/
    private void fetchMan(Personnel dealerPersonnel) {
        // Cached people are reused, but a dealer with no people is requested again on every
        // selection, because an empty list looks uncached.
        if (dealerPersonnel.getChildList().size() > 0) {
            updateMan(dealerPersonnel);
            return;
        }
        personnelParsing.fetchMan(dealerPersonnel, new PersonnelParsing.MyCallback() {
            @Override
            public void cb(List<Personnel> data) {
                // Storing the people in the dealer node lets later selections reuse them, and lets
                // onClickSave see their checked state on the same objects.
                dealerPersonnel.setChildList(data);
                updateMan(dealerPersonnel);
            }
        });

    }

    private void updateMan(Personnel dealerPersonnel) {
        List<Personnel> manList = dealerPersonnel.getChildList();
        // An empty list still falls through and installs an empty adapter, which clears the
        // previous dealer's people.
        if (manList.size() == 0) {
            ToastUtils.showLong("没有员工数据");
        }
        // The adapter receives the very list held by the tree, which is what onClickSave later
        // walks.
        peopleSelectsManAdapter = new PeopleSelectsManAdapter(manList);
        peopleSelectsManAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        rvMan.setLayoutManager(new LinearLayoutManager(this));
        rvMan.setAdapter(peopleSelectsManAdapter);
    }

    private void fetchData() {
        // The flag is true unless the account holds the high-expert position, and it is passed to
        // Parsing2Tree.
        boolean isRemoveGangHong = !App.getInstance().getAccountManager().getAccount().getAccountPosition().contain(PositionEnum.pos_ganghong_highexpert);
        final boolean finalIsRemoveGangHong = isRemoveGangHong;

        personnelParsing = new PersonnelParsing();
        personnelParsing.fetchPersonnelData(new PersonnelParsing.MyCallback() {
            @Override
            public void cb(List<Personnel> data) {
                // The data is fetched first and then converted into the tree, and only after both
                // steps does checkLevel fill the selectors.
                personnelParsing.Parsing2Tree(data, new PersonnelParsing.MyCallback() {
                    @Override
                    public void cb(List<Personnel> personnelList) {
                        mTreeList = personnelList;
                        checkLevel();
                    }
                }, finalIsRemoveGangHong);
            }
        });
    }
}
