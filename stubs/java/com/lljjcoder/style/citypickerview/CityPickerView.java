// Stand-in for CityPickerView (com.lljjcoder): a province/city/district picker. The data is the
// small file com/lljjcoder/citydata.json on the class path. The dialog shows three lists side by
// side; choosing a province refills the cities, a city the districts; 确定 hands the three marked
// entries to the OnCityItemClickListener, 取消 (or closing the dialog) calls its onCancel.
// Tests: getLastShown().pick(province, city, district) or cancel().
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityPickerView {

    private static CityPickerView lastShown;
    private static List<ProvinceBean> provinces;

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private Dialog dialog;
    private TextView cancelView;
    private TextView submitView;
    private Column<ProvinceBean> provinceColumn;
    private Column<CityBean> cityColumn;
    private Column<DistrictBean> districtColumn;

    public CityPickerView() {
    }

    public void init(Context context) {
        this.context = context;
        loadData();
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (context == null) {
            throw new IllegalStateException("call init(context) first");
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(context);
        top.setBackgroundColor(0xFFF3F4F9);
        cancelView = makeButton("取消");
        submitView = makeButton("确定");
        TextView title = makeButton("选择地区");
        title.setTextColor(0xFF333333);
        top.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        top.addView(title, new LinearLayout.LayoutParams(0, dp(44), 1f));
        top.addView(submitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(top);

        LinearLayout lists = new LinearLayout(context);
        provinceColumn = new Column<>();
        cityColumn = new Column<>();
        districtColumn = new Column<>();
        lists.addView(provinceColumn.list, new LinearLayout.LayoutParams(0, dp(220), 1f));
        lists.addView(cityColumn.list, new LinearLayout.LayoutParams(0, dp(220), 1f));
        lists.addView(districtColumn.list, new LinearLayout.LayoutParams(0, dp(220), 1f));
        root.addView(lists);

        provinceColumn.setItems(provinces, config.getDefaultProvinceName());
        cityColumn.setItems(provinceColumn.selected().getCityList(), config.getDefaultCityName());
        districtColumn.setItems(cityColumn.selected().getDistrictList(), config.getDefaultDistrict());
        provinceColumn.onChosen = new Runnable() {
            @Override
            public void run() {
                cityColumn.setItems(provinceColumn.selected().getCityList(), null);
                districtColumn.setItems(cityColumn.selected().getDistrictList(), null);
            }
        };
        cityColumn.onChosen = new Runnable() {
            @Override
            public void run() {
                districtColumn.setItems(cityColumn.selected().getDistrictList(), null);
            }
        };

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(provinceColumn.selected(), cityColumn.selected(), districtColumn.selected());
                }
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        lastShown = this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** The picker shown last (for tests). */
    public static CityPickerView getLastShown() {
        return lastShown;
    }

    /** Taps the named province, city and district and presses 确定, as the user would (for tests). */
    public void pick(String province, String city, String district) {
        provinceColumn.tap(province);
        cityColumn.tap(city);
        districtColumn.tap(district);
        submitView.performClick();
    }

    /** Presses 取消, as the user would (for tests). */
    public void cancel() {
        cancelView.performClick();
    }

    private TextView makeButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFF0288CE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static synchronized void loadData() {
        if (provinces != null) {
            return;
        }
        try (InputStream in = CityPickerView.class.getResourceAsStream("/com/lljjcoder/citydata.json")) {
            if (in == null) {
                throw new IllegalStateException("com/lljjcoder/citydata.json is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONArray ps = new JSONArray(out.toString("UTF-8"));
            List<ProvinceBean> list = new ArrayList<>();
            for (int i = 0; i < ps.length(); i++) {
                JSONObject p = ps.getJSONObject(i);
                ProvinceBean province = new ProvinceBean(p.getString("id"), p.getString("name"));
                JSONArray cs = p.getJSONArray("cities");
                for (int j = 0; j < cs.length(); j++) {
                    JSONObject c = cs.getJSONObject(j);
                    CityBean city = new CityBean(c.getString("id"), c.getString("name"));
                    JSONArray ds = c.getJSONArray("districts");
                    for (int k = 0; k < ds.length(); k++) {
                        JSONObject d = ds.getJSONObject(k);
                        city.getDistrictList().add(new DistrictBean(d.getString("id"), d.getString("name")));
                    }
                    province.getCityList().add(city);
                }
                list.add(province);
            }
            provinces = Collections.unmodifiableList(list);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the city data", e);
        }
    }

    /** One list of the picker; the marked entry is highlighted. */
    private class Column<T> extends BaseAdapter {
        final ListView list = new ListView(context);
        List<T> items = new ArrayList<>();
        int selected;
        Runnable onChosen;

        Column() {
            list.setAdapter(this);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selected = position;
                    notifyDataSetChanged();
                    if (onChosen != null) {
                        onChosen.run();
                    }
                }
            });
        }

        /** Shows the items, marking the one named (or the first). */
        void setItems(List<T> newItems, String name) {
            items = newItems;
            selected = 0;
            for (int i = 0; name != null && i < items.size(); i++) {
                if (name.equals(items.get(i).toString())) {
                    selected = i;
                }
            }
            notifyDataSetChanged();
            list.setSelection(selected);
        }

        T selected() {
            return items.get(selected);
        }

        void tap(String name) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).toString().equals(name)) {
                    list.performItemClick(null, i, i);
                    return;
                }
            }
            throw new IllegalArgumentException(name + " is not among " + items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            row.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
            row.setGravity(Gravity.CENTER);
            row.setSingleLine(true);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setText(items.get(position).toString());
            boolean marked = position == selected;
            row.setTextColor(marked ? 0xFF333333 : 0xFF999999);
            row.setTypeface(marked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            row.setBackgroundColor(marked ? 0x11000000 : Color.TRANSPARENT);
            return row;
        }
    }
}
