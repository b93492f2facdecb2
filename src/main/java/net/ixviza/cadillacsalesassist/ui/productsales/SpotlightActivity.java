/*
 * Shows the selling points (亮点配置) of a car type. The car types come from FETCH_CAR_TYPE and fill
 * the spinner in the toolbar; each selection fetches FETCH_CAR_ADVANTAGE + the car name and lists
 * the points as cards.
 */
package net.ixviza.cadillacsalesassist.ui.productsales;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.data.bean.CarType;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.productsales.adapter.SpotlightAdapter;
import net.ixviza.cadillacsalesassist.ui.productsales.bean.CarAdvantage;

public class SpotlightActivity extends BaseActivity {

    /**
     * Toolbar spinner holding the car names; the empty view shows when the selected car has no
     * points.
     */
    private Spinner mSpinner;
    private TextView mEmptyView;
    private SpotlightAdapter mAdapter;
    /**
     * Handed to SpotlightAdapter once. fetchAdvantages clears and refills this same instance
     * before notifying the adapter.
     */
    private final List<CarAdvantage> mAdvantages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spotlight);
        initToolbar((Toolbar) findViewById(R.id.toolbar));
        setFeatureStatistics(FeatureStatistics.STATISTIC_LIGHT_POINT);

        mSpinner = findViewById(R.id.spinner_spotlight);
        mEmptyView = findViewById(R.id.empty_view);
        RecyclerView recyclerView = findViewById(R.id.rv_spotlight);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SpotlightAdapter(mAdvantages);
        recyclerView.setAdapter(mAdapter);

        // Only the car list is fetched here; the points follow from the spinner's selection.
        fetchCarTypes();
    }

    private void fetchCarTypes() {
        // The TypeToken keeps the generic type that JsonCallback parses the body into.
        Type type = new TypeToken<ServerModelList<CarType>>() {
        }.getType();
        OkGo.<ServerModelList<CarType>>get(Api.FETCH_CAR_TYPE)
                .tag(this)
                .execute(new JsonCallback<ServerModelList<CarType>>(type) {
                    @Override
                    public void onSuccess(Response<ServerModelList<CarType>> response) {
                        ServerModelList<CarType> body = response.body();
                        // A non-200 code toasts the server message. A null data list leaves the
                        // spinner empty, so no points are ever fetched.
                        if (body.code == 200) {
                            if (body.data != null) {
                                List<String> carNames = new ArrayList<>();
                                for (CarType carType : body.data) {
                                    carNames.add(carType.getCarName());
                                }
                                initSpinner(carNames);
                            }
                        } else {
                            ToastUtils.showShort(body.message);
                        }
                    }
                });
    }

    private void initSpinner(final List<String> carNames) {
        // The closed spinner uses the toolbar item layout, and the open list uses a separate
        // dropdown layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.style_spinner_item_toolbar, carNames);
        adapter.setDropDownViewResource(R.layout.style_spinner_item);
        mSpinner.setAdapter(adapter);
        // The spinner reports its first selection itself once the adapter is set.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes carNames, the same list the adapter was built from.
                fetchAdvantages(carNames.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void fetchAdvantages(String carName) {
        Type type = new TypeToken<ServerModelList<CarAdvantage>>() {
        }.getType();
        // The dialog is dismissed in both onSuccess and onError.
        showLoadingDialog();
        // The car name is appended to the URL as given.
        OkGo.<ServerModelList<CarAdvantage>>get(Api.FETCH_CAR_ADVANTAGE + carName)
                .tag(this)
                .execute(new JsonCallback<ServerModelList<CarAdvantage>>(type) {
                    @Override
                    public void onSuccess(Response<ServerModelList<CarAdvantage>> response) {
                        dismissLoadingDialog();
                        ServerModelList<CarAdvantage> body = response.body();
                        // The list is cleared before the code check, so a server error shows the
                        // empty view instead of the previous car's points.
                        mAdvantages.clear();
                        if (body.code == 200) {
                            if (body.data != null) {
                                mAdvantages.addAll(body.data);
                            }
                        } else {
                            ToastUtils.showShort(body.message);
                        }
                        // The empty view is decided after notifying, from the refilled list.
                        mAdapter.notifyDataSetChanged();
                        mEmptyView.setVisibility(mAdvantages.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Response<ServerModelList<CarAdvantage>> response) {
                        // A network error leaves the previous car's points on screen.
                        super.onError(response);
                        dismissLoadingDialog();
                    }
                });
    }
}
