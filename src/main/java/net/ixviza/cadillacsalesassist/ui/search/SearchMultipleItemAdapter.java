/*
 * Binds mixed search results (customers, car types, news items and questions) into one list,
 * choosing each row's layout from the SearchItem type. Every row layout carries a section header,
 * which is made visible only on the first row of its section. The header has an optional "more"
 * button whose clicks go to the adapter's child-click listener, tagged with the row type.
 * Customer, news and question rows open their detail screens directly through mContext; car rows
 * only show text and an image.
 */
package net.ixviza.cadillacsalesassist.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.data.bean.BaseBean;
import net.ixviza.cadillacsalesassist.data.bean.Customer;
import net.ixviza.cadillacsalesassist.data.bean.SearchCar;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.AnswerDetailActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.QuestionData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.NewsDetailActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;
import net.ixviza.cadillacsalesassist.ui.mycustomer.CustomerFilesActivity;

public class SearchMultipleItemAdapter extends BaseMultiItemQuickAdapter<SearchItem, BaseViewHolder> {
    /**
     * When false, this adapter never makes the header's "more" button visible.
     */
    private final boolean isShowMoreBtn;

    public SearchMultipleItemAdapter(List data, boolean isShowMoreBtn) {
        super(data);
        this.isShowMoreBtn = isShowMoreBtn;
        // Each SearchItem type code is tied to one row layout, and convert relies on the same
        // codes to decide which fields to fill.
        addItemType(SearchItem.CUSTOMER, R.layout.layout_search_item_customer);
        addItemType(SearchItem.CAR_TYPE, R.layout.layout_search_item_car);
        addItemType(SearchItem.INFORMATION, R.layout.layout_search_item_information);
        addItemType(SearchItem.QUESTION_ANSWER, R.layout.layout_search_item_question_answer);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchItem item) {
        BaseBean baseBean = item.getBean();
        // The header is shown only for beans flagged isFirstView, which marks the start of a
        // section. Other rows hide it, since a recycled row may still show an earlier binding's.
        helper.getView(R.id.tv_search_item_head).setVisibility(baseBean.isFirstView ? View.VISIBLE : View.GONE);
        if (isShowMoreBtn) {
            helper.getView(R.id.tv_search_item_head_more).setVisibility(baseBean.isFirstView ? View.VISIBLE : View.GONE);
        }
        // Tagging the "more" view with the row type lets a child-click handler tell which
        // section's "more" was pressed, for example 3 for news.
        helper.setTag(R.id.tv_search_item_head_more, helper.getItemViewType());
        helper.addOnClickListener(R.id.tv_search_item_head_more);
        // The casts below assume the bean in each SearchItem matches its type code; for example, a
        // CUSTOMER item must wrap a Customer.
        switch (helper.getItemViewType()) {
            case SearchItem.CUSTOMER:
                helper.setText(R.id.tv_search_item_head_title, "客户列表");
                Customer customer = (Customer) item.getBean();
                helper.setText(R.id.tv_search_item_customer_name, customer.getName());
                helper.setOnClickListener(R.id.cl_search_item_customer, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCustomerClick(customer);
                    }
                });
                break;
            case SearchItem.CAR_TYPE:
                helper.setText(R.id.tv_search_item_head_title, "车型");
                SearchCar searchCar = (SearchCar) item.getBean();
                helper.setText(R.id.tv_search_item_car_name, searchCar.getCarSeries());
                helper.setText(R.id.tv_search_item_car_type, searchCar.getCarVersion());
                ImageView iv_search_item_car = (ImageView) helper.getView(R.id.iv_search_item_car);
                Glide.with(mContext).load(searchCar.getCarImg()).into(iv_search_item_car);
                break;
            case SearchItem.INFORMATION:
                helper.setText(R.id.tv_search_item_head_title, "资讯");
                NewsData.DataBean information = (NewsData.DataBean) item.getBean();
                helper.setText(R.id.tv_search_item_information_name, information.getTitle());
                ImageView iv_search_item_information = (ImageView) helper.getView(R.id.iv_search_item_information);
                // imgList is a comma-separated string of image URLs, and only the first one is
                // shown: "u1,u2" loads u1. The length check matters because a string such as ","
                // splits to an empty array.
                String imgList = information.getImgList();
                if (!StringUtils.isEmpty(imgList)) {
                    String[] temp = imgList.split(",");
                    if(temp.length>0){
                        Glide.with(mContext).load(temp[0]).into(iv_search_item_information);
                    }

                }

                helper.setOnClickListener(R.id.cl_search_item_information, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onInfoClick(information);
                    }
                });
                break;
            case SearchItem.QUESTION_ANSWER:
                helper.setText(R.id.tv_search_item_head_title, "问答");
                QuestionData.DataBean.QuestionBean infoQuestions = (QuestionData.DataBean.QuestionBean) item.getBean();
                helper.setText(R.id.tv_search_item_question_title, infoQuestions.getTitle());
                helper.setOnClickListener(R.id.cl_search_item_question, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onQueClick(infoQuestions);
                    }
                });
                break;
        }

    }

    /**
     * 进入客户详情页
     */
    private void onCustomerClick(Customer customer) {
        // The whole Customer is passed as a Serializable under the key "Customer".
        Intent intent = new Intent(mContext, CustomerFilesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Customer", customer);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 进入资讯详情页
     *
     * @param databean
     */
    private void onInfoClick(NewsData.DataBean databean) {
        Intent intent = new Intent();
        intent.setClass(mContext, NewsDetailActivity.class);
        // The news bean is passed whole, along with a fixed news_type of 4 and the bean's content
        // type, converted to a string, under AppConstant.NEWS_TYPE_KEY.
        intent.putExtra("newsrecomdfragment_newsdata_databean", databean);
        intent.putExtra("news_type", 4);
        intent.putExtra(AppConstant.NEWS_TYPE_KEY, "" + databean.getContentType());
        mContext.startActivity(intent);
    }

    /**
     * 进入问答详情页
     *
     * @param databean
     */
    private void onQueClick(QuestionData.DataBean.QuestionBean databean) {

        Intent intent = new Intent(mContext, AnswerDetailActivity.class);
        // Only the question id is passed, under the key "answeractivity_anserdata_databean".
        intent.putExtra("answeractivity_anserdata_databean", databean.getId());
        mContext.startActivity(intent);

    }
}
