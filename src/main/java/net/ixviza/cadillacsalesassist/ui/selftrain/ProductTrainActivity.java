/*
 * Lets the user pick a car model from a toolbar spinner and shows product training content for it.
 * initData fetches the car types, collects their names in server order and passes them to
 * initSpinner. Each selection then shows the ProductTrainContainerFragment for that name inside
 * R.id.fragment_container, creating it on first use and hiding the one shown before. curFragment
 * remembers which fragment is visible between selections.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.data.bean.CarType;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.selftrain.fragment.ProductTrainContainerFragment;

public class ProductTrainActivity extends BaseActivity {
	@BindView(R.id.toolbar_product_train)
	Toolbar toolbar;
	@BindView(R.id.spinner_product_train)
	Spinner mSpinner;
	private FragmentManager fm;
	/**
	 * The fragment currently shown. On the next selection it is hidden rather than removed, so
	 * each model's fragment keeps its state.
	 */
	private Fragment curFragment;
	private HashMap<String, ProductTrainContainerFragment> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_train);

		setFeatureStatistics(FeatureStatistics.STATISTIC_PRODUCT_TRAIN);
		initToolbar(toolbar);
		initData();
	}

	private void initData() {
		Type type = new TypeToken<ServerModelList<CarType>>() {
		}.getType();
		// Tagging the request with this activity lets OkGo cancel it by that tag.
		OkGo.<ServerModelList<CarType>>get(Api.FETCH_CAR_TYPE)
				.tag(this)
				.execute(new JsonCallback<ServerModelList<CarType>>(type) {
					@Override
					public void onSuccess(Response<ServerModelList<CarType>> baseModelBeanResponse) {
						final ServerModelList<CarType> body = baseModelBeanResponse.body();
						if (body.code == 200) {
							if (body.data != null) {
								ArrayList<String> carTypeList = new ArrayList<>();
								// Names keep the order of body.data, so a spinner position maps
								// straight back to the same index in carTypeList.
								for (CarType carType : body.data) {
									String carName = carType.getCarName();
									carTypeList.add(carName);
								}
								initSpinner(carTypeList);
							}
						} else {
							// A non-200 reply shows the server's message instead of filling the
							// spinner.
							ToastUtils.showShort(body.message);
						}

					}
				});
	}

	private void initSpinner(ArrayList<String> carTypeList) {
		// The first layout draws the closed spinner in the toolbar, and the second draws each
		// drop-down row.
		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.style_spinner_item_toolbar, carTypeList);
		adapter.setDropDownViewResource(R.layout.style_spinner_item);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// A Spinner also reports its initial selection once the adapter is set, so the first
			// car model's fragment appears without any user input.
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

				String carModel = carTypeList.get(position);

				fm = getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				if (curFragment != null) {
					transaction.hide(curFragment);
				} else if (fm.getFragments() != null) {
					// After recreation the restored fragments are not tracked yet, so hide them all.
					for (Fragment restored : fm.getFragments()) {
						if (restored != null && restored.getId() == R.id.fragment_container) {
							transaction.hide(restored);
						}
					}
				}
				// One fragment per car model, reused by its tag
				Fragment targetFragment = fm.findFragmentByTag(carModel);
				if (targetFragment == null) {
					targetFragment = ProductTrainContainerFragment.newInstance(carModel);
					// The car name is used as the fragment tag, so choosing the same name again,
					// or two types that share a name, reuses one fragment.
					transaction.add(R.id.fragment_container, targetFragment, carModel);
				}
				curFragment = targetFragment;
				transaction.show(curFragment);
				// commit is asynchronous; the hide and the show apply together when the
				// transaction runs.
				transaction.commit();
			}


			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();

	}
}
