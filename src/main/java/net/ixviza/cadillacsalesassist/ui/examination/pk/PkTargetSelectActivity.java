/*
 * Lets the signed-in user pick a PK opponent by walking a four-level cascade of spinners or by
 * searching by text, where picking a search hit preselects that person's path in the cascade.
 * onCreate loads personnel data asynchronously and turns it into a tree, and only then builds
 * spinner1. Each level's selection clears the levels below it and fills the next one; the fourth
 * level is fetched per item through PersonnelParsing.fetchMan. The chosen leaf is held in
 * mCurSelectMan, and the button sends both ids to a points check before the next screen opens.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sina.weibo.sdk.web.view.LoadingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.CustomEditText;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.bean.ErrorConstant;
import net.ixviza.cadillacsalesassist.common.bean.PositionEnum;
import net.ixviza.cadillacsalesassist.common.callback.PopListener;
import net.ixviza.cadillacsalesassist.data.bean.KsPk;
import net.ixviza.cadillacsalesassist.data.bean.Personnel;
import net.ixviza.cadillacsalesassist.data.bean.PkPeopleSearchResult;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelObject;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.examination.PersonnelParsing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the TextWatcher and focus listener of its own search input: each text change runs a
 * search, and focus shows or hides the result container.
 */
public class PkTargetSelectActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {
    @BindView(R.id.toolBar)
    Toolbar mToolBar;
    @BindView(R.id.civ_pk_target_select)
    CircleImageView civ;
    @BindView(R.id.spinner_pk_target_select_1)
    Spinner spinner1;
    @BindView(R.id.spinner_pk_target_select_2)
    Spinner spinner2;
    @BindView(R.id.spinner_pk_target_select_3)
    Spinner spinner3;
    @BindView(R.id.spinner_pk_target_select_4)
    Spinner spinner4;
    @BindView(R.id.cet_pk_target_search_input)
    CustomEditText mSearchInput;
    @BindView(R.id.rv_pk_target_search)
    RecyclerView rvSearch;
    /**
     * Holds the search hits; its contents are replaced with setNewData rather than appended to.
     */
    private PKSearchResultAdapter adapter;
    @BindView(R.id.ll_pk_target_search_result_container)
    LinearLayout llResultContainer;


    /**
     * The last search hit the user clicked. While it is non-null, each initSpininer method
     * preselects the row whose id equals areaId, macId, dealerId and then id, level by level. Only
     * upResult assigns it, so it keeps steering every later rebuild.
     */
    private PkPeopleSearchResult mPkPeopleSearchResult;
    private PersonnelParsing personnelParsing;
    /**
     * The leaf Personnel chosen in spinner4, or null when nothing is selected; onClick reads it.
     */
    private Personnel mCurSelectMan;
    /**
     * Root level of the personnel tree. It stays null until Parsing2Tree calls back, and
     * initSpininer1 returns early until then.
     */
    private List<Personnel> mTreeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_target_select);
        initToolbar(mToolBar);

        Account account = App.getInstance().getAccountManager().getAccount();
        Glide.with(this).load(account.getAvatar()).apply(App.glideOptions).into(civ);

        // True when the account's position does not contain pos_ganghong_highexpert; it is passed
        // as the last argument of Parsing2Tree.
        final boolean finalIsRemoveGangHong = !account.getAccountPosition().contain(PositionEnum.pos_ganghong_highexpert);//true表示去掉ganghong

        //目标 四级联动
        personnelParsing = new PersonnelParsing();
        // Two chained callbacks: the flat list is fetched first and then shaped into a tree. Only
        // the inner callback stores mTreeList and builds spinner1, so a search hit clicked earlier
        // takes effect once the tree arrives.
        personnelParsing.fetchPersonnelData(new PersonnelParsing.MyCallback() {
            @Override
            public void cb(List<Personnel> data) {
                personnelParsing.Parsing2Tree(data, new PersonnelParsing.MyCallback() {
                    @Override
                    public void cb(List<Personnel> data) {
                        mTreeList = data;
                        initSpininer1();
                    }
                }, finalIsRemoveGangHong);
            }
        });
        initView();
    }

    /**
     * Uses a LoadingBar as the adapter's empty view, so an empty result list shows the loading bar
     * rather than blank space.
     */
    private void initView() {
        //搜索输入框
        mSearchInput.addTextChangedListener(this);
        mSearchInput.setOnFocusChangeListener(this);
        adapter = new PKSearchResultAdapter(new ArrayList<PkPeopleSearchResult>());
        adapter.setEmptyView(new LoadingBar(this));
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(adapter);

    }

    /**
     * Clears mCurSelectMan when spinner4 shows no item. Changing an upper level sets spinner4's
     * adapter to null, so a choice left over from another branch cannot be submitted.
     */
    @OnClick(R.id.btn_pk_target_select)
    public void onClick() {
        if (spinner4.getSelectedItem() == null) mCurSelectMan = null;
        if (mCurSelectMan == null || StringUtils.isEmpty(mCurSelectMan.getName())) {
            ToastUtils.showShort("请选择人员后，再PK");
        } else {
            Account account = App.getInstance().getAccountManager().getAccount();
            // Refuses the signed-in user as their own opponent before any request is sent.
            if (mCurSelectMan.getId() == account.getId()) {
                ToastUtils.showShort("请邀请其他人作为PK对象");
                return;
            }
            int curAccountId = App.getInstance().getAccountManager().getAccount().getId();
            JSONObject params = new JSONObject();
            try {
                params.put("initiatorId", curAccountId);
                params.put("targetId", mCurSelectMan.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showLoadingDialog();
            // The TypeToken captures the full generic type so JsonCallback can parse the body into
            // ServerModelObject<KsPk>.
            Type type = new TypeToken<ServerModelObject<KsPk>>(){}.getType();
            OkGo.<ServerModelObject<KsPk>>post(Api.PK_POINT_CHECK)
                    .tag(this)
                    .upJson(params)
                    .execute(new JsonCallback<ServerModelObject<KsPk>>(type) {
                        @Override
                        public void onSuccess(Response<ServerModelObject<KsPk>> response) {
                            dismissLoadingDialog();
                            ServerModelObject<KsPk> body = response.body();
                            // Code 200 opens PkTargetSelect2Activity with the chosen Personnel
                            // under the extra "target". The two point-shortage codes show a dialog
                            // that closes this screen, and any other code toasts the server
                            // message. A null body only dismisses the loading dialog.
                            if (body != null) {
                                if (body.code == 200) {
                                    Intent intent = new Intent(PkTargetSelectActivity.this,PkTargetSelect2Activity.class);
                                    intent.putExtra("target",mCurSelectMan);
                                    startActivity(intent);
                                } else if (body.code == ErrorConstant.PK_STARTER_NO_POINT.getCode()){
                                    showNoPointDialog("您当前积分不够，请赚取积分后，再发起PK。");
                                } else if (body.code == ErrorConstant.PK_TARGET_NO_POINT.getCode()){
                                    showNoPointDialog("对方当前积分不够，暂时无法和您PK。");
                                }else
                                {
                                    ToastUtils.showShort(body.message);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<ServerModelObject<KsPk>> response) {
                            // Dismisses the loading dialog on failure as well, so it does not stay
                            // on screen after an error.
                            super.onError(response);
                            dismissLoadingDialog();
                        }
                    });

        }
    }

    /**
     * Both the confirm button and the cancel button close this screen, so the user returns to the
     * previous page after a point shortage.
     */
    public void showNoPointDialog(String msg) {
        showTipsDialog(msg, new PopListener() {
            @Override
            public void OnEnter() {
                finish();
            }

            @Override
            public void OnCancel() {
                super.OnCancel();
                finish();
            }
        });
    }

    /**
     * Builds level one from mTreeList. For example, if the stored hit's areaId equals the id of
     * the third root, index becomes 2 and spinner1 starts on that row. If several ids match, the
     * last match wins.
     */
    private void initSpininer1() {
        if (mTreeList == null) return;
        final List<Personnel> childList = mTreeList;
        int index = -1;
        final ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < childList.size(); i++) {
            Personnel gp = childList.get(i);
            names.add(gp.getName());

            //初始状态的选中项
            if (mPkPeopleSearchResult != null) {
                if (mPkPeopleSearchResult.getAreaId() == gp.getId()) {
                    index = i;
                }
            }
        }
        ArrayAdapter<String> spinnerAdapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        spinnerAdapter1.setDropDownViewResource(R.layout.style_spinner_item);
        spinner1.setAdapter(spinnerAdapter1);
        // index stays at -1 when there is no hit or no match, and the spinner keeps its default
        // first row.
        if (index >= 0) spinner1.setSelection(index);
        // A Spinner also reports its initial or preselected row to this listener after layout.
        // That is what carries a preselection down through all four levels.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectgroupname = (String) names.get(i);

                // Empties the lower levels before refilling, so entries from the previously chosen
                // branch never stay visible under the new parent.
                spinner2.setAdapter(null);
                spinner3.setAdapter(null);
                spinner4.setAdapter(null);

                List<Personnel> personnels = childList.get(i).getChildList();
                initSpininer2(personnels);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Level two shows each entry as "name - principal", for example "A - B", and preselects by the
     * hit's macId.
     */
    private void initSpininer2(final List<Personnel> childList) {

        int index = -1;
        final ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < childList.size(); i++) {
            Personnel dp = childList.get(i);
            names.add(dp.getName() + " - " + dp.getPrincipal());

            //初始状态的选中项
            if (mPkPeopleSearchResult != null) {
                if (mPkPeopleSearchResult.getMacId() == dp.getId()) {
                    index = i;
                }
            }
        }
        ArrayAdapter<String> spinnerAdapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        spinnerAdapter2.setDropDownViewResource(R.layout.style_spinner_item);
        spinner2.setAdapter(spinnerAdapter2);
        if (index >= 0) spinner2.setSelection(index);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectdealershipname = (String) names.get(i);

                spinner3.setAdapter(null);
                spinner4.setAdapter(null);

                List<Personnel> personnels = childList.get(i).getChildList();
                initSpininer3(personnels);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Level three preselects by dealerId. Unlike the upper levels, a selection here does not read
     * getChildList; it asks fetchMan for the people of the chosen node.
     */
    private void initSpininer3(final List<Personnel> childList) {

        int index = -1;
        final ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < childList.size(); i++) {
            Personnel dp = childList.get(i);
            names.add(dp.getName());

            if (mPkPeopleSearchResult != null) {
                if (mPkPeopleSearchResult.getDealerId() == dp.getId()) {
                    index = i;
                }
            }
        }
        final ArrayAdapter<String> spinnerAdapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        spinnerAdapter3.setDropDownViewResource(R.layout.style_spinner_item);
        spinner3.setAdapter(spinnerAdapter3);
        if (index >= 0) spinner3.setSelection(index);
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectSmname = (String) names.get(i);

                // Clears spinner4 before the asynchronous fetch. Until the fetch calls back,
                // onClick sees no item and rejects the submit.
                spinner4.setAdapter(null);

                Personnel personnel = childList.get(i);
                final int pos = i;
                personnelParsing.fetchMan(personnel, new PersonnelParsing.MyCallback() {
                    @Override
                    public void cb(List<Personnel> data) {
                        if (spinner3.getAdapter() != spinnerAdapter3 || spinner3.getSelectedItemPosition() != pos) return;
                        initSpininer4(data);
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Leaf level: preselects the row whose id equals the hit's id and records whichever row
     * becomes selected as mCurSelectMan.
     */
    private void initSpininer4(final List<Personnel> childList) {
        int index = -1;
        final ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < childList.size(); i++) {
            Personnel tp = childList.get(i);
            names.add(tp.getName());

            if (mPkPeopleSearchResult != null) {
                if (mPkPeopleSearchResult.getId() == tp.getId()) {
                    index = i;
                }
            }
        }
        ArrayAdapter<String> spinnerAdapter4 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        spinnerAdapter4.setDropDownViewResource(R.layout.style_spinner_item);
        spinner4.setAdapter(spinnerAdapter4);
        if (index >= 0) spinner4.setSelection(index);
        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectSmname = (String) names.get(i);
                mCurSelectMan = childList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                mCurSelectMan = null;
            }
        });
    }

    /**
     * Appends the typed word, URL-encoded, to SEARCH_PK_PEOPLE and tags the request with this
     * activity. The list changes only on code 200 with non-null data; otherwise the previous
     * results stay.
     */
    private void fetchData(final String word) {
        Type type = new TypeToken<ServerModelList<PkPeopleSearchResult>>(){}.getType();
        OkGo.<ServerModelList<PkPeopleSearchResult>>get(Api.SEARCH_PK_PEOPLE+Uri.encode(word)).tag(this).execute(new JsonCallback<ServerModelList<PkPeopleSearchResult>>(type) {
            @Override
            public void onSuccess(Response<ServerModelList<PkPeopleSearchResult>> response) {
                ServerModelList<PkPeopleSearchResult> body = response.body();
                if (!word.equals(mSearchInput.getText().toString())) return;
                if (body.code == 200) {
                    List<PkPeopleSearchResult> data = body.data;
                    if (data != null) {
                        upResult(data);
                    }
                }
            }
        });

    }

    /**
     * Clicking a hit stores it and toasts its name. Clearing the text empties the list through
     * onTextChanged, and clearing focus hides the container through onFocusChange. Rebuilding
     * spinner1 then preselects the hit's whole path.
     */
    private void upResult(List<PkPeopleSearchResult> data) {
        adapter.setNewData(data);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPkPeopleSearchResult = (PkPeopleSearchResult) adapter.getItem(position);
                ToastUtils.showLong(mPkPeopleSearchResult.getName());
                mSearchInput.setText("");
                mSearchInput.clearFocus();
                initSpininer1();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each keystroke sends its own request: typing "ab" queries "a" and then "ab". Empty text
     * clears the list instead of sending a query.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();
        if (StringUtils.isEmpty(str)) {
            adapter.setNewData(new ArrayList<>());
            adapter.notifyDataSetChanged();
        } else {
            fetchData(str);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The result container is visible only while the search box has focus.
        if (hasFocus) {
            llResultContainer.setVisibility(View.VISIBLE);
        } else {
            llResultContainer.setVisibility(View.GONE);
        }
    }
}
