/*
 * Lets the user pick a car type from a spinner, loads that type's test-drive items from the server
 * and lists them as checkable rows grouped into folding sections. fetchCarType fills the spinner,
 * each selection calls initData, and its response goes to initView, which rebuilds llContainer.
 * onSave walks that same view tree and collects the CarDrive tags of the checked boxes into
 * TestDriveManager.tiyanItemList. It then clears driveHistory and closes the screen. The record
 * button opens TestDriveHistoryActivity, and a result code of TEST_DRIVE_HISTORY from it closes
 * this screen as well.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.util.Util;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.ixviza.cadillacsalesassist.GlideApp;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.view.EmptyView;
import net.ixviza.cadillacsalesassist.common.view.SimpleFoldingItemView;
import net.ixviza.cadillacsalesassist.data.bean.CarDrive;
import net.ixviza.cadillacsalesassist.data.bean.CarType;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

public class TestDriveActivity extends BaseActivity {
    @BindView(R.id.toolBar)
    Toolbar mToolbar;
    @BindView(R.id.spinner_test_drive_car_type)
    Spinner spinnerCarType;
    @BindView(R.id.ll_test_drive_container)
    LinearLayout llContainer;
    public static final int REQUEST_CODE_DRIVE = 1001;
    public static final int TEST_DRIVE_HISTORY = 1009;
    /**
     * Holds the list that initView last rendered, shared statically; each row's checkbox listener
     * writes its checked state back into the matching element.
     */
    public static ArrayList<CarDrive> carDrivesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_drive);
        initToolbar(mToolbar);
        fetchCarType();
    }

    /**
     * Requests the car type list; tagging with this lets the pending request be found and
     * cancelled by the activity tag.
     */
    private void fetchCarType() {
        Type carType = new TypeToken<ServerModelList<CarType>>() {
        }.getType();
        GetRequest<ServerModelList<CarType>> carTypeRequest = OkGo.get(Api.FETCH_CAR_TYPE);
        carTypeRequest
                .tag(this)
                .execute(new JsonCallback<ServerModelList<CarType>>(carType) {
                    @Override
                    public void onSuccess(Response<ServerModelList<CarType>> response) {
                        ServerModelList<CarType> carTypeList = response.body();
                        // The spinner is filled only for code 200 with non-null data; any other
                        // reply shows the server's message and leaves the spinner empty, and an
                        // empty data list gives a spinner with no entries.
                        if (carTypeList.code == 200 && carTypeList.data != null) {
                            List<CarType> carTypes = carTypeList.data;
                            // Names are stored at the same index as their CarType, so a spinner
                            // position maps straight back to a car name.
                            final String[] carNames = new String[carTypes.size()];
                            for (int i = 0; i < carTypes.size(); i++) {
                                carNames[i] = carTypes.get(i).getCarName();
                            }
                            initSpinner(carNames);
                        } else
                            ToastUtils.showShort(carTypeList.message);
                    }


                });
    }

    /**
     * The closed spinner uses the toolbar item style and the open list uses the plain item style;
     * the listener turns each selection into a fresh item load.
     */
    private void initSpinner(final String[] carNames) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this, R.layout.style_spinner_item_toolbar, carNames);
        adapter.setDropDownViewResource(R.layout.style_spinner_item);
        spinnerCarType.setAdapter(adapter);
        spinnerCarType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected car name is passed as is and becomes the tail of the item request
                // URL in initData.
                String carType = carNames[position];
                initData(carType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Depends on the tree built by initView: each SimpleFoldingItemView's sub container holds
     * RelativeLayout rows whose child at index 2 is the checkbox, tagged with its CarDrive.
     * Reordering the row layout breaks the casts.
     */
    @OnClick(R.id.btn_test_drive_save)
    void onSave() {

        ArrayList<CarDrive> carDrive = new ArrayList<>();
        int listItemContainerChildCount = llContainer.getChildCount();
        for (int i = 0; i < listItemContainerChildCount; i++) {
            if (!(llContainer.getChildAt(i) instanceof SimpleFoldingItemView)) {
                continue; // the EmptyView of a car type without items
            }
            SimpleFoldingItemView itemView = (SimpleFoldingItemView) llContainer.getChildAt(i);
            LinearLayout subContainer = itemView.getSubContainer();
            int childCount = subContainer.getChildCount();
            for (int j = 0; j < childCount; j++) {
                RelativeLayout dirveItemLayout = (RelativeLayout) subContainer.getChildAt(j);
                CheckBox driveItemCheckBox = (CheckBox) dirveItemLayout.getChildAt(2);
                if (driveItemCheckBox.isChecked()) {
                    CarDrive tag = (CarDrive) driveItemCheckBox.getTag();
                    carDrive.add(tag);
                }
            }
        }
        // At least one checked item is needed; otherwise a toast is shown and the screen stays
        // open.
        if (carDrive.size() > 0) {
            TestDriveManager.tiyanItemList = carDrive;
            // Clearing driveHistory makes the chosen items take the place of any history record;
            // the history screen does the reverse by clearing tiyanItemList and setting
            // driveHistory.
            TestDriveManager.driveHistory = null;
            finish();
        } else {
            ToastUtils.showLong("未选择体验项目！");
        }

    }


    /**
     * Each call shows the loading dialog, and both the success and error callbacks dismiss it.
     */
    void initData(final String carType) {
        Type carDriveType = new TypeToken<ServerModelList<CarDrive>>() {
        }.getType();
        showLoadingDialog();
        GetRequest<ServerModelList<CarDrive>> carDriveRequest = OkGo.get(Api.FETCH_TEST_DRIVE + carType);
        carDriveRequest.tag(this)
                .execute(new JsonCallback<ServerModelList<CarDrive>>(carDriveType) {
                    @Override
                    public void onSuccess(Response<ServerModelList<CarDrive>> response) {
                        dismissLoadingDialog();
                        ServerModelList<CarDrive> carDriveServerModel = response.body();
                        // A non-200 reply leaves the views of the previous car type on screen.
                        if (carDriveServerModel.code == 200) {
                            // The cast needs the parsed data to be an ArrayList at runtime.
                            initView((ArrayList<CarDrive>) carDriveServerModel.data);
                        }

                    }

                    @Override
                    public void onError(Response<ServerModelList<CarDrive>> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Groups runs of consecutive items with equal getCarObject into one folding each, so objects
     * A, A, B, A give three foldings: A with two rows, B with one, A with one.
     */
    void initView(ArrayList<CarDrive> carDriveArrayList) {

        llContainer.removeAllViews();

        // The EmptyView added here is the non-folding child that onSave skips.
        if (carDriveArrayList == null || carDriveArrayList.size() == 0) {
            llContainer.addView(new EmptyView(this));
            ToastUtils.showShort("暂无数据");
            return;
        }

        carDrivesList = carDriveArrayList;
        // The first item always opens a new folding, even when its getCarObject() is "".
        String currentFolding = "";

        for (int i = 0; i < carDrivesList.size(); i++) {
            final CarDrive drive = carDrivesList.get(i);
            if (i == 0 || !currentFolding.equals(drive.getCarObject())) {
                //create folding
                currentFolding = drive.getCarObject();
                SimpleFoldingItemView itemView = new SimpleFoldingItemView(this, null);
                // The object text is split on "|": "X|Y" gives title X and subtitle Y, text with
                // no pipe sets only the title, and parts after the second are ignored.
                String[] split = drive.getCarObject().split("\\|");

                for (int index = 0; index < split.length; index++) {
                    if (index == 0)
                        itemView.setTitle(split[0]);
                    if (index == 1)
                        itemView.setSubTitle(split[1]);
                }
                itemView.setTitleImageVeiw(drive.getCarObjectUrl());
                llContainer.addView(itemView);
            }
            // The last child is the folding just opened or the one opened for the previous item,
            // because the loop adds only foldings after removeAll.
            SimpleFoldingItemView currentFolding1 = (SimpleFoldingItemView) llContainer.getChildAt(llContainer.getChildCount() - 1);
            //add item to current folding
            View driveItem = LayoutInflater.from(this).inflate(R.layout.drivie_item_checkbox, null);
            RelativeLayout dirveItemLayout = (RelativeLayout) driveItem.findViewById(R.id.ll_drive_item);
            final CheckBox driveItemCheckBox = (CheckBox) driveItem.findViewById(R.id.cb_drive_item);
            TextView driveTitle = (TextView) driveItem.findViewById(R.id.text_item_title);
            ImageView driveItemImg = (ImageView) driveItem.findViewById(R.id.iv_drive_item);
            // Glide is started only on the main thread; otherwise the image view is left as
            // inflated.
            if (Util.isOnMainThread()) {
                GlideApp.with(this).load(drive.getCarItemUrl()).error(R.drawable.icon_drive_17).placeholder(R.drawable.icon_drive_17).into(driveItemImg);
            }
            // Tapping anywhere on the row flips the checkbox, which also runs its change listener
            // below.
            driveItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    driveItemCheckBox.setChecked(!driveItemCheckBox.isChecked());
                }
            });

            // The box takes its starting state from the CarDrive before the listener is attached.
            driveItemCheckBox.setChecked(drive.isChecked());
            driveItemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    drive.setChecked(isChecked);
                    carDrivesList.size();
                }
            });
            driveTitle.setText(drive.getCarItem());
            // This tag is the object onSave collects when the box is checked.
            driveItemCheckBox.setTag(drive);
            currentFolding1.addSubItem(dirveItemLayout);
        }

    }

    /**
     * True only when tiyanItemList is non-null and contains an element equal to carDrive by
     * CarDrive.equals.
     */
    boolean isItemContainer(CarDrive carDrive) {
        if (TestDriveManager.tiyanItemList != null) {
            return TestDriveManager.tiyanItemList.contains(carDrive);
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the history screen returns 1009 when a record is
        // chosen, so this screen closes too and leaves that record in
        // TestDriveManager.driveHistory.
        if (resultCode == TEST_DRIVE_HISTORY)
            finish();
    }

    @OnClick(R.id.btn_test_drive_record)
    public void onViewClicked() {
        Intent intent = new Intent(TestDriveActivity.this, TestDriveHistoryActivity.class);
        // Request code 1234 is not checked in onActivityResult.
        startActivityForResult(intent, 1234);
    }
}
