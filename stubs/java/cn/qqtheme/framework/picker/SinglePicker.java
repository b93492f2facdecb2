// Stand-in for AndroidPicker (cn.qqtheme.framework): picks one item of a list. The dialog lists
// the items; a tap marks one (setSelectedIndex gives the first mark) and 确定 hands
// (index, item) to the OnItemPickListener. Tests: pick(index).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike the library's scrolling wheel, the items show as a tappable list, so a tap, not scrolling
 * to the centre, changes the choice. Five rows show at once, or fewer when there are fewer items.
 */
public class SinglePicker<T> extends WheelPicker {

    private static final int SHOWN_ROWS = 5;

    private final List<T> items = new ArrayList<>();
    private int selectedIndex;
    private OnItemPickListener<T> onItemPickListener;
    private ListView listView;
    private BaseAdapter adapter;

    public SinglePicker(Activity activity, T[] items) {
        this(activity, Arrays.asList(items));
    }

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
        final int rowHeight = dp(44);
        adapter = new BaseAdapter() {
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
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
                row.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
                row.setGravity(Gravity.CENTER);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                row.setText(String.valueOf(items.get(position)));
                boolean selected = position == selectedIndex;
                row.setTextColor(selected ? textColor : 0xFF999999);
                row.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                row.setBackgroundColor(selected ? 0x11000000 : Color.TRANSPARENT);
                return row;
            }
        };
        listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setDivider(new android.graphics.drawable.ColorDrawable(dividerColor));
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                adapter.notifyDataSetChanged();
            }
        });
        int rows = Math.max(1, Math.min(SHOWN_ROWS, items.size()));
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rows * (rowHeight + 1)));
        listView.setSelection(Math.max(0, selectedIndex - SHOWN_ROWS / 2));
        android.widget.FrameLayout box = new android.widget.FrameLayout(activity);
        box.addView(listView);
        return box;
    }

    @Override
    protected void onSubmit() {
        if (onItemPickListener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
        }
    }

    /** Taps the item at index and presses 确定, as the user would (for tests). */
    public void pick(int index) {
        if (index < 0 || index >= items.size()) {
            throw new IndexOutOfBoundsException("no item " + index + " among " + items.size());
        }
        listView.performItemClick(null, index, index);
        submit();
    }

    public List<T> getItems() {
        return items;
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
