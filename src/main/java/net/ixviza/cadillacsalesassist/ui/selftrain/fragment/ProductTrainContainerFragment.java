/*
 * Shows the training pictures for one car type as tabbed pages in a ViewPager: one tab holds every
 * picture and each further tab holds one section reported by the server. newInstance stores the
 * car type in the arguments, onCreate reads it back, and onViewCreated posts it to
 * Api.TRAIN_PIC_TITLE. On a successful reply, initData pairs each returned SelfTrainPic with a new
 * ImageBean, builds one ProductTrainFragment per tab and hands the fragments and titles to the
 * SlidingTabLayout. Requests are tagged with this fragment, so onDestroyView can cancel them.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseFragment;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.selftrain.ProductTrainEnum;
import net.ixviza.cadillacsalesassist.ui.selftrain.bean.ImageBean;
import net.ixviza.cadillacsalesassist.ui.selftrain.bean.SelfTrainPic;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductTrainContainerFragment extends BaseFragment {
    /**
     * Argument key that newInstance writes and onCreate reads.
     */
    private static final String CAR_TYPE ="carType";
    @BindView(R.id.ll_container)
    LinearLayout mViewContainer;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;


    /**
     * Car type taken from the arguments. It stays null when no arguments were set, and then
     * fetchData stops with a toast.
     */
    private String carType;

    public ProductTrainContainerFragment() {
        // Required empty public constructor
    }

    /**
     * @param carType
     * @return A new instance of fragment {@link ProductTrainContainerFragment}.
     */
    public static ProductTrainContainerFragment newInstance(String carType) {
        // Keeping the type in the argument Bundle rather than only in a field lets it survive the
        // system recreating the fragment, because onCreate reads it again.
        ProductTrainContainerFragment fragment = new ProductTrainContainerFragment();
        Bundle args = new Bundle();
        args.putString(CAR_TYPE, carType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            carType = getArguments().getString(CAR_TYPE);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_product_train_container, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts only once the view exists, because its success path writes into the
        // bound ViewPager and tab layout.
        fetchData(carType);
    }

    @Override
    public void onDestroyView() {
        // Cancels every OkGo request tagged with this fragment before the views are torn down, so
        // a late reply does not reach initData.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    private void fetchData(String carType) {
        if (carType == null) {
            ToastUtils.showShort("暂无该车型资料");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("carModel", carType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // TypeToken keeps the full generic type ServerModelList<SelfTrainPic>, which JsonCallback
        // needs for parsing, because generic arguments are erased at run time.
        Type type = new TypeToken<ServerModelList<SelfTrainPic>>() {
        }.getType();


        PostRequest<ServerModelList<SelfTrainPic>> postRequest = OkGo.<ServerModelList<SelfTrainPic>>post(Api.TRAIN_PIC_TITLE).tag(this).upJson(jsonObject);

        postRequest.execute(new JsonCallback<ServerModelList<SelfTrainPic>>(type) {
            @Override
            public void onSuccess(Response<ServerModelList<SelfTrainPic>> response) {
                ServerModelList<SelfTrainPic> selfTrainPicServerModelList = response.body();
                if (selfTrainPicServerModelList != null) {
                    // Only code 200 with a non-null list builds the tabs. Any other reply is
                    // dropped with no feedback to the user.
                    if (selfTrainPicServerModelList.code == 200 && selfTrainPicServerModelList.list != null) {

                        ArrayList<SelfTrainPic> pics = (ArrayList<SelfTrainPic>) selfTrainPicServerModelList.list;
                        List<String> sections = selfTrainPicServerModelList.sections;
                        initData(pics, sections);
                        Log.e("sample_dev", selfTrainPicServerModelList.sections.size() + "sections");
                    }
                }
            }
        });

    }


    /**
     * Inserts the all-pictures label at index 0 of the server's own section list, so section index
     * i matches tab i. For example, sections [A, B] become [all, A, B]: tab 0 gets every bean, tab
     * 1 gets the beans of A and tab 2 gets those of B.
     */
    private void initData(ArrayList<SelfTrainPic> pics, List<String> section) {
        ArrayList<ImageBean> imgBeanList = pairRemoteData(carType, pics);
        ArrayList<Fragment> fragments = new ArrayList<>();
        section.add(0, "全部");

        for (int i = 0; i < section.size(); i++) {
            ProductTrainFragment pf = null;
            // the first tab shows every picture, the others only their section
            if(i <= 0){
                pf = ProductTrainFragment.newInstance(imgBeanList);
            }else{
                pf = ProductTrainFragment.newInstance(filterBeans(i, section, imgBeanList));
            }
            fragments.add(pf);
        }
        // The pager id comes from the hash of the car type, so pagers for different car types get
        // different ids instead of sharing the id from the layout.
        mViewPager.setId(carType.hashCode());

        Log.e("sample_dev", (section.toArray(new String[0])).toString() + "section");
        // Titles and fragments are passed in the same order, so each title labels the fragment at
        // the same index.
        mTabLayout.setViewPager(mViewPager, section.toArray(new String[0]), Objects.requireNonNull(getActivity()), fragments);

    }

    /**
     * Collects the beans whose picture section equals the title at index i, and stamps each with
     * that index and title. These are the bean objects from imgBeanList itself. With [all, A, B]
     * and i = 2, every bean in section B gets position 2 and title B.
     */
    private ArrayList<ImageBean> filterBeans(int i, List<String> section, ArrayList<ImageBean> imageBeans){
        ArrayList<ImageBean> ibArray = new ArrayList<>();
        for(ImageBean ib : imageBeans){
            if(ib.getTrainPic().getSection().equals(section.get(i))){
                ib.setPosition(i);
                ib.setTitle(section.get(i));
                ibArray.add(ib);
            }
        }
        return ibArray;
    }

    private ArrayList<ImageBean> pairRemoteData(ProductTrainEnum pte, ArrayList<SelfTrainPic> pics) {
        ArrayList<ImageBean> imgBeanList = pte.getImgBeanList();
        for (int i = 0; i < imgBeanList.size(); i++) {
            if (i < pics.size()) {
                SelfTrainPic selfTrainPic = pics.get(i);
                imgBeanList.get(i).setTrainPic(selfTrainPic);
            }
        }
        return imgBeanList;
    }

    /**
     * Pairs beans and pictures by index. getImgBeanList makes exactly one bean per picture, so the
     * bounds check always passes: three pictures give three beans, and bean i holds pics[i].
     */
    private ArrayList<ImageBean> pairRemoteData(String carType, ArrayList<SelfTrainPic> pics) {
        ArrayList<ImageBean> imgBeanList = getImgBeanList(pics);
        for (int i = 0; i < imgBeanList.size(); i++) {
            if (i < pics.size()) {
                SelfTrainPic selfTrainPic = pics.get(i);
                imgBeanList.get(i).setTrainPic(selfTrainPic);
            }
        }
        return imgBeanList;
    }

    /**
     * Creates one empty ImageBean per picture, each set to this fragment's car type. An empty
     * picture list gives an empty result.
     */
    public ArrayList<ImageBean> getImgBeanList(ArrayList<SelfTrainPic> pics) {
        ArrayList<ImageBean> list = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            ImageBean imageBean = new ImageBean();
            imageBean.setModel(carType);
            list.add(imageBean);
        }
        return list;
    }

}
