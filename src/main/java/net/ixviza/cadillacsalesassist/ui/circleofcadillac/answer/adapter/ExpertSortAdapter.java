/*
 * Backs a ListView of experts grouped by the first letter of each entry's sortLetters. Each row
 * shows a letter header when it starts a group, the expert's name with position, and a check box
 * that reflects isChecked. getSectionForPosition maps a row to its upper-cased first character,
 * and getPositionForSection finds the first row with that character; getView compares the two to
 * decide whether the row starts a group. Headers appear once per letter only when rows with equal
 * letters are adjacent. updateListView swaps in a new list and refreshes the view.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.ExpertSortModel;

/**
 * @Description 专家列表 Item 显示问题接受者的信息
 */
public class ExpertSortAdapter extends BaseAdapter implements SectionIndexer {

    private List<ExpertSortModel> mList;
    private Context mContext;
    private boolean isSelect = false;
    private int mPosition = -1;

    /**
     * A null list becomes an empty one, so getCount and the section lookups work before any data
     * arrives.
     */
    public ExpertSortAdapter(Context mContext, List<ExpertSortModel> list) {
        this.mContext = mContext;
        if (list == null)
            mList = new ArrayList<>();
        else
            mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ExpertSortModel mContent = mList.get(position);

        ViewHolder viewHolder;
        // Row views are recycled: a new one is inflated, with its children cached in a ViewHolder
        // tag, only when no view is passed in.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_expert, null);

            viewHolder.expert_sortName = (TextView) convertView.findViewById(R.id.tv_expert_catalog);
            viewHolder.cb_select_expert = (CheckBox) convertView.findViewById(R.id.cb_select_expert);
            viewHolder.tv_name_expert = (TextView) convertView.findViewById(R.id.tv_name_expert);
            viewHolder.civ_avatar_expert = (CircleImageView) convertView.findViewById(R.id.civ_avatar_expert);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //如果当前的position 等于该分类首字母的Char的位置 ，则认为是第一次出现
        int section = getSectionForPosition(position);
        // For example, with sortLetters A, A, B: row 1 maps to 'A', whose first row is 0, so its
        // header is hidden; row 2 maps to 'B', first found at row 2, so it shows "B".
        if (position == getPositionForSection(section)) {
            viewHolder.expert_sortName.setVisibility(View.VISIBLE);
            viewHolder.expert_sortName.setText(mContent.sortLetters);
        } else {
            viewHolder.expert_sortName.setVisibility(View.GONE);
        }

        // The check state is set on every bind, so a recycled row never keeps another expert's
        // tick.
        viewHolder.cb_select_expert.setChecked(mList.get(position).isChecked);
        // The name and the position in brackets are separated by a full-width space.
        viewHolder.tv_name_expert.setText(mList.get(position).getName() + "　(" + mList.get(position).getPosition() + ")");

        return convertView;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // The section '*' always maps to the first row; any other section with no matching row
        // gives -1.
        if (sectionIndex == '*') {
            return 0;
        } else {
            for (int i = 0; i < getCount(); i++) {
                // Matching compares the upper-cased first letter, the same as getSectionForPosition.
                if (mList.get(i).sortLetters.toUpperCase(Locale.CHINESE).charAt(0) == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        // An empty list yields section 0 instead of indexing into the list.
        if (mList.size() == 0)
            return 0;
        return mList.get(position).sortLetters.toUpperCase(Locale.CHINESE).charAt(0);
    }

    /**
     * Replaces the list reference rather than copying into the old list; a null list becomes an
     * empty one before the view is told to refresh.
     */
    public void updateListView(List<ExpertSortModel> list) {
        if (list == null)
            mList = new ArrayList<>();
        else
            mList = list;
        notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    public static class ViewHolder {
        public TextView expert_sortName;
        public CheckBox cb_select_expert;
        public TextView tv_name_expert;
        public CircleImageView civ_avatar_expert;
    }
}
