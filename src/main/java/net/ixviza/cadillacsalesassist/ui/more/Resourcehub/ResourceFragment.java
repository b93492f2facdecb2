/*
 * Shows one section's resource items as a vertical card list and opens each item in a viewer
 * chosen by its content type. The section arrives through the arguments Bundle from newInstance.
 * Every onResume and every "update Resource" event posts the section id with the host
 * ResourceActivity's mCarType and replaces the list with the reply. The fragment registers with
 * EventBus in onResume and unregisters in onDestroyView, and its host must be a ResourceActivity
 * for the car-type cast to hold.
 */
package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseFragment;
import net.ixviza.cadillacsalesassist.common.ImagePreviewActivity;
import net.ixviza.cadillacsalesassist.common.WebViewActivity;
import net.ixviza.cadillacsalesassist.common.event.MessageEvent;
import net.ixviza.cadillacsalesassist.common.utils.CommonUtils;
import net.ixviza.cadillacsalesassist.data.bean.ProDataBase;
import net.ixviza.cadillacsalesassist.data.bean.ProDataBaseSection;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.selftrain.VideoPlayActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResourceFragment extends BaseFragment {

    @BindView(R.id.recycler_product_resource)
    RecyclerView mRecyclerView;

    /**
     * Content-type codes compared in switchActivity. Being final with constant values, they work
     * as case labels even though they are instance fields.
     */
    public final String TYPE_IMG = "1";
    public final String TYPE_VIDEO = "2";
    public final String TYPE_SOUND = "3";
    public final String TYPE_WEB = "4";

    /**
     * Read again from the arguments on each load rather than kept from creation.
     */
    ProDataBaseSection mSection;

    /**
     * Delivered on the main thread. Only the exact message posted by ResourceActivity's picker
     * triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.getMessage().equals("update Resource")) {
            getContent();
        }
    }

    public ResourceFragment() {
    }

    /**
     * Stores the section as a Serializable argument so it is available again when the fragment is
     * recreated from its arguments.
     */
    public static ResourceFragment newInstance(ProDataBaseSection section) {
        ResourceFragment fragment = new ResourceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("section", section);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resource, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check stops repeated resumes from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Reloads on every resume, including a return from one of the viewer screens.
        getContent();
    }


    /**
     * Posts the section id and car type as JSON. On code 200 it builds a new adapter and layout
     * manager over the returned items; other codes and errors show a toast and keep the current
     * list.
     */
    public void getContent() {
        Map<String, String> map = new HashMap<>();
        mSection = (ProDataBaseSection) getArguments().getSerializable("section");
        map.put("sectionId", mSection.getId());
        // Needs the host to be ResourceActivity. The car type is read at call time, so a reload
        // after a pick sends the new value.
        map.put("carType",((ResourceActivity)getActivity()).mCarType);
        String url = Api.RESOURCE_ITEM_DATA;

        Gson gson = new Gson();
        String json = gson.toJson(map);


        OkGo.<String>post(url).tag(this)
                .upJson(json)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("dev_user", response.body());
                        String body = response.body();
                        int code = JSONObject.parseObject(body).getIntValue("code");

                        if (code == 200) {
                            String data = JSONObject.parseObject(body).getString("data");
                            List<JSONObject> section = JSONArray.parseArray(data, JSONObject.class);
                            List<String> sectionName = CommonUtils.getListByKey(section, "sectionName");

                            // Final so the click listener below can index into the same list the
                            // adapter shows.
                            final List<ProDataBase> proDataBases = JSONArray.parseArray(data, ProDataBase.class);

                            ResourceCardAdapter cardAdapter = new ResourceCardAdapter(R.layout.item_resource_card, proDataBases);

                            // A new layout manager and adapter are set on each load, so the
                            // previous list is replaced entirely.
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                            mRecyclerView.setAdapter(cardAdapter);
                            cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    switchActivity(proDataBases, position);
                                }
                            });
                        } else {
                            ToastUtils.showShort(R.string.service_wrong);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showShort(R.string.service_wrong);
                    }
                });

    }

    /**
     * Opens the viewer for the tapped item by its content type. Images go to the image preview
     * with imgType "long", video and sound both go to the video player with the content as its
     * extra, and web links open the web view titled with the item's cover name. Any other type
     * does nothing, and the type must not be null because a string switch throws on null.
     */
    private void switchActivity(List<ProDataBase> proDataBases, int position) {
        String contentType = proDataBases.get(position).getContentType();

        switch (contentType) {
            case TYPE_IMG: {
                Intent intent1 = new Intent(getActivity(), ImagePreviewActivity.class);
                intent1.putExtra("url", proDataBases.get(position).getContent());
                intent1.putExtra("imgType","long");
                ActivityUtils.startActivity(intent1);
                break;
            }
            case TYPE_VIDEO: {
                Intent intent2 = new Intent(getActivity(), VideoPlayActivity.class);
                intent2.putExtra("playvideoactivity_video_bean", proDataBases.get(position).getContent());
                ActivityUtils.startActivity(intent2);
                break;
            }
            case TYPE_SOUND: {
                Intent intent3 = new Intent(getActivity(), VideoPlayActivity.class);
                intent3.putExtra("playvideoactivity_video_bean", proDataBases.get(position).getContent());
                ActivityUtils.startActivity(intent3);
                break;
            }
            case TYPE_WEB: {
                Intent intent4 = new Intent(getActivity(), WebViewActivity.class);
                intent4.putExtra("url", proDataBases.get(position).getContent());
                intent4.putExtra("title", proDataBases.get(position).getCoverName());
                ActivityUtils.startActivity(intent4);
                break;
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onResume, so the page stops reacting to car-type changes
        // until it is resumed again.
        EventBus.getDefault().unregister(this);
    }
}
