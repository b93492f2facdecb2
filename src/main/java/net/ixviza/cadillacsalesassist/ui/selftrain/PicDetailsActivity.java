/*
 * Shows the training pictures and videos for one car model and feature. onCreate takes a
 * SelfTrainPic from the intent extra "selftrainpic", and fetchData posts its carModel and feature
 * as JSON. On a 200 reply with at least one item, initRecycleView builds the adapter. Activity
 * lifecycle calls are then forwarded to that adapter so its video players pause, resume and are
 * released along with the screen.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.view.EmptyView;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.selftrain.bean.SelfTrainPic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  详情页
 */
public class PicDetailsActivity extends BaseActivity {
    @BindView(R.id.toolbar_pic_detail)
    Toolbar toolbarPicDetail;
    @BindView(R.id.rv_selftrain_pic)
    RecyclerView mRecyclerViewPic;
    /**
     * Stays null until a non-empty result arrives, which is why every lifecycle forward checks it
     * first.
     */
    PicDetailsAdapter mDetailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_details);
        initToolbar(toolbarPicDetail);

        SelfTrainPic pic = (SelfTrainPic) getIntent().getSerializableExtra("selftrainpic");
        fetchData(pic);


    }

    private void fetchData(SelfTrainPic pic) {
        // Gson needs the full generic type, captured by the anonymous TypeToken subclass, to parse
        // the list wrapper.
        Type typePic = new TypeToken<ServerModelList<SelfTrainPic>>() {
        }.getType();
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only logged, and the request still goes out with whatever fields
        // were put.
        try {
            jsonObject.put("carModel", pic.getCarModel());
            jsonObject.put("feature", pic.getFeature());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is dismissed in both onSuccess and onError, so it closes whether the request
        // succeeds or fails.
        showLoadingDialog();
        OkGo.<ServerModelList<SelfTrainPic>>post(Api.TRAIN_PIC_DETAIL)
                .tag(this)
                .upJson(jsonObject)
                .execute(new JsonCallback<ServerModelList<SelfTrainPic>>(typePic) {
                    @Override
                    public void onSuccess(Response<ServerModelList<SelfTrainPic>> response) {
                        dismissLoadingDialog();
                        ServerModelList<SelfTrainPic> result = response.body();
                        if (result != null && result.code == 200) {
                            List<SelfTrainPic> list = result.data;
                            // With an empty list, no adapter is created and the RecyclerView stays
                            // empty.
                            if (list.size() > 0) {
                                initRecycleView(list);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ServerModelList<SelfTrainPic>> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                    }
                });
    }

    private void initRecycleView(List<SelfTrainPic> list) {
        // The errorData callback, raised for rows of an unknown type, does nothing here.
        mDetailsAdapter = new PicDetailsAdapter(this, list, new PicDetailsAdapter.PicAdapterListener() {
            @Override
            public void errorData() {

            }

        });
        mDetailsAdapter.setEmptyView(new EmptyView(this));
        mRecyclerViewPic.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewPic.setAdapter(mDetailsAdapter);
    }

    /**
     * Pause, resume and destroy are forwarded so that bound videos follow the activity's
     * lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mDetailsAdapter != null) {
            mDetailsAdapter.onPause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mDetailsAdapter != null) {
            mDetailsAdapter.onResume();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDetailsAdapter != null) {
            mDetailsAdapter.onDestroy();
        }
    }
}
