/*
 * Shows one tab of training pictures as a two-column grid and opens the detail screen of the
 * tapped one. newInstance stores the ImageBean list in the arguments, onCreate reads it back into
 * mImageBeans, and onViewCreated builds the grid and adapter from that list. A tap passes that
 * item's SelfTrainPic to PicDetailsActivity under the extra "selftrainpic".
 */
package net.ixviza.cadillacsalesassist.ui.selftrain.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseFragment;
import net.ixviza.cadillacsalesassist.ui.selftrain.PicDetailsActivity;
import net.ixviza.cadillacsalesassist.ui.selftrain.adapter.ProductTrainAdapter;
import net.ixviza.cadillacsalesassist.ui.selftrain.bean.ImageBean;

/**
 * One tab of a car model's training pictures: a grid of covers. Tapping a cover opens its
 * pictures and videos in PicDetailsActivity.
 */
public class ProductTrainFragment extends BaseFragment {
    private static final String IMAGE_BEANS = "imageBeans";

    @BindView(R.id.rv_card_train)
    RecyclerView rvCardTrain;

    private ArrayList<ImageBean> mImageBeans;

    /**
     * The system re-creates fragments through this no-argument constructor, which is why the list
     * travels in the arguments rather than as a parameter.
     */
    public ProductTrainFragment() {
        // Required empty public constructor
    }

    public static ProductTrainFragment newInstance(ArrayList<ImageBean> imageBeans) {
        ProductTrainFragment fragment = new ProductTrainFragment();
        Bundle args = new Bundle();
        // ArrayList, ImageBean and its SelfTrainPic are all Serializable, so the whole list fits
        // in the Bundle and survives re-creation.
        args.putSerializable(IMAGE_BEANS, imageBeans);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The unchecked cast holds as long as only newInstance sets these arguments.
            mImageBeans = (ArrayList<ImageBean>) getArguments().getSerializable(IMAGE_BEANS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_train, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Items fill the two columns row by row, so position 2 sits in the second row, left
        // column.
        rvCardTrain.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ProductTrainAdapter adapter = new ProductTrainAdapter(R.layout.item_product_train, mImageBeans);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), PicDetailsActivity.class);
                // position indexes mImageBeans directly, so the adapter must show the list in the
                // same order, with nothing added or removed.
                intent.putExtra("selftrainpic", mImageBeans.get(position).getTrainPic());
                startActivity(intent);
            }
        });
        rvCardTrain.setAdapter(adapter);
    }
}
