/*
 * Shows a search screen with a text box, a button that opens the results screen, and a grid of
 * fixed tags whose width depends on label length. onCreate binds the views, fills the tag list,
 * finds the RecyclerView, then sets up the grid. The grid setup needs both the list and the
 * RecyclerView, so that order must hold.
 */
package net.ixviza.cadillacsalesassist.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.CustomEditText;
import net.ixviza.cadillacsalesassist.ui.home.view.TagAdapter;
import net.ixviza.cadillacsalesassist.ui.home.view.TagBean;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_editText)
    CustomEditText searchEditText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;

    private List<TagBean> tagBeanList = new ArrayList<>();

    private RecyclerView tagRecyclerView;
    private TagAdapter tagAdapter;
    /**
     * Character count above which a tag takes two columns; the grid has MAX + 1 columns.
     */
    private final static int MAX = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Must follow setContentView, since binding looks up ids in the inflated layout.
        ButterKnife.bind(this);

        initData();
        initView();
        setRecyclerView();
    }

    private void initView() {
        initToolbar(toolbar);
        tagRecyclerView = (RecyclerView) findViewById(R.id.tag_rv);
    }

    private void initData() {
        tagBeanList.add(new TagBean("1", "准时"));
        tagBeanList.add(new TagBean("2", "非常绅"));
        tagBeanList.add(new TagBean("3", "非常有礼貌"));
        tagBeanList.add(new TagBean("4", "很会照顾女生"));
        tagBeanList.add(new TagBean("5", "我的男神是"));
        tagBeanList.add(new TagBean("6", "谈吐优雅"));
        tagBeanList.add(new TagBean("7", "送我到楼下"));
        tagBeanList.add(new TagBean("9", "迟到"));
        tagBeanList.add(new TagBean("10", "态度恶劣"));
        tagBeanList.add(new TagBean("11", "有不礼貌行为"));
        tagBeanList.add(new TagBean("12", "有侮辱性"));
    }

    private void setRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, MAX + 1);
        // With 4 columns, a 3-character label takes 1 column and a 5-character label takes 2, so a
        // row fits up to four short tags or two long ones. The lookup indexes tagBeanList by
        // adapter position, so the list must stay aligned with what the adapter shows. A null tag
        // name would throw here.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int str = tagBeanList.get(position).getTag_name().length();
                if (str > MAX)
                    return 2;
                else
                    return 1;
            }
        });

        tagRecyclerView.setLayoutManager(gridLayoutManager);
        tagAdapter = new TagAdapter(tagBeanList);
        tagRecyclerView.setAdapter(tagAdapter);
    }

    @OnClick(R.id.button_search)
    public void onViewClicked() {
        // An empty box sends an empty string. The key "searchContext" must match the key
        // SearchResultActivity reads.
        String searchText = searchEditText.getText().toString();
        Intent intent = new Intent(SearchActivity.this,SearchResultActivity.class);
        intent.putExtra("searchContext", searchText);
        ActivityUtils.startActivity(intent);
    }
}
