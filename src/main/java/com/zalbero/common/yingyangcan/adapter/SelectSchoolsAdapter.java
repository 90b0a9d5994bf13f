/*
 * Shows SchoolsBean rows grouped under letter headers and acts as a SectionIndexer. A row's
 * section number is the uppercased first char of its full pinyin, or '#' when the pinyin is empty.
 * getView shows a header only on the first row holding that char, found by scanning from the top.
 * It shows a divider only when the next row shares the char. Row clicks report the position to the
 * listener set through setOnItemClickListener, which must be set before the first click.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.bean.SchoolsBean;

import java.util.ArrayList;
import java.util.List;

public class SelectSchoolsAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    /**
     * Replaced by the list-taking constructors and by setData, which store the caller's reference.
     * getCount treats null as zero rows.
     */
    private List<SchoolsBean> list = new ArrayList<>();
    private String status;
    private OnItemClickListener listener;

    public SelectSchoolsAdapter(Context context) {
        this.context = context;
    }

    public SelectSchoolsAdapter(Context context, List<SchoolsBean> list) {
        this.context = context;
        this.list = list;
    }

    public SelectSchoolsAdapter(Context context, List<SchoolsBean> list, String status) {
        this.context = context;
        this.list = list;
        this.status = status;
    }

    public void setData(List<SchoolsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // View.inflate with a null parent ignores the parent's layout params. The views are
            // looked up once here and kept in the tag for recycled rows.
            convertView = View.inflate(parent.getContext(), R.layout.item_person_contact, null);
            holder = new ViewHolder();
            holder.tvHeader = convertView.findViewById(R.id.tv_city_header);
            holder.ll_zimu = convertView.findViewById(R.id.ll_cheader_contianer);
            holder.lly_citycontainer = convertView.findViewById(R.id.lly_citycontainer);
            holder.tvName = convertView.findViewById(R.id.tv_city);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

            SchoolsBean bean = (SchoolsBean) getItem(position);
            if (bean != null) {
                // The section is the char code of the leading letter, so the header shows only
                // where this row is the first with that char. For example, pinyin "an", "ao",
                // "bei" give sections 65, 65, 66 and headers A at 0 and B at 2.
                int section = getSectionForPosition(position);
                String zimu = String.valueOf(TextUtils.isEmpty(bean.getFull_pinyin()) ? '#' : bean.getFull_pinyin().toUpperCase().charAt(0));
                if (position == getPositionForSection(section)) {
                    holder.ll_zimu.setVisibility(View.VISIBLE);
                    holder.tvHeader.setText(zimu);
                } else {
                    holder.ll_zimu.setVisibility(View.GONE);
                }
                // The divider is hidden first so a reused view drops it. It stays hidden for the
                // last row and for rows whose school name is null or empty.
                holder.divider.setVisibility(View.GONE);
                if (bean.getSchool_name() != null && !"".equals(bean.getSchool_name())) {
                    holder.tvName.setText(bean.getSchool_name());
                    // For rows before the last, the divider shows only when the next row has the
                    // same leading char. This leaves no divider under the last row of each
                    // section.
                    if (position != list.size() - 1) {
                        SchoolsBean nextBean = (SchoolsBean) getItem(position + 1);
                        if (nextBean != null) {
                            String nextZimu = String.valueOf(!TextUtils.isEmpty(nextBean.getFull_pinyin()) ? nextBean.getFull_pinyin().toUpperCase().charAt(0) : '#');
                            if (zimu.equals(nextZimu)) {
                                holder.divider.setVisibility(View.VISIBLE);
                            } else {
                                holder.divider.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
            // A new click listener is attached on every bind and captures this position. listener
            // is read at click time, so a null listener fails only when a row is clicked.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        return convertView;
    }


    @Override
    public Object[] getSections() {
        // Returns no section labels. Sections exist only as the char codes handled by the two
        // methods below.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans linearly on each call and returns the first row whose leading char equals section.
        // It returns -1 when no row matches, for example section 'Z' in a list with no Z rows.
        for (int i = 0; i < getCount(); i++) {
            char zimu = TextUtils.isEmpty(list.get(i).getFull_pinyin()) ? '#' : list.get(i).getFull_pinyin().toUpperCase().charAt(0);
            if (zimu == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Null or empty pinyin gives '#' (35), as in getView and getPositionForSection. Otherwise the
        // result is the uppercased first char, e.g. "abc" gives 'A' (65).
        return TextUtils.isEmpty(list.get(position).getFull_pinyin()) ? '#' : list.get(position).getFull_pinyin().toUpperCase().charAt(0);
    }
    /**
     * Caches the row views that getView finds once when it inflates a row.
     */
    public static class ViewHolder {
        LinearLayout ll_zimu;
        LinearLayout lly_citycontainer;
        TextView tvHeader;
        TextView tvName;
        View divider;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    /**
     * Receives the adapter position of the clicked row.
     */
    public interface OnItemClickListener{
        public void onItemClick(int postion);
    }
}
