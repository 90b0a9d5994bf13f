/*
 * Shows one month as a grid of day cells; the caller's cells list sets how many there are. The
 * constructor works out the shown year and month, and the weekday of the month's first day. dateAt
 * turns a cell position into a date string using that weekday offset. getView colours each cell by
 * whether updateData marked its date and whether its MonthPlanBean is selected. Clicking a marked
 * cell clears every bean's selection, selects its own bean, redraws the grid and then calls the
 * listener.
 */
package com.zalbero.common.yingyangcan.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.bean.MonthPlanBean;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The 42 cells (6 weeks, Sunday first) of the month jumpYear/jumpMonth away from the current one.
 * Days that updateData marks (dates "yyyy-MM-dd") can be picked; a pick is highlighted through
 * the cell's MonthPlanBean and reported as "yyyy-MM-dd".
 */
public class ScheduleAdapter extends BaseAdapter {

    /**
     * Receives the picked date as yyyy-MM-dd, after the grid has already been redrawn with the new
     * selection.
     */
    public interface OnScheduleListener {
        void itemListener(String date);
    }

    private Context mContext;
    private List<MonthPlanBean> cells;
    private OnScheduleListener mListener;
    private int showYear;
    private int showMonth;
    /**
     * Number of leading blank cells: 0 when the month starts on a Sunday, 6 when it starts on a
     * Saturday.
     */
    private int firstDay;
    private int daysOfMonth;
    private String today;
    /**
     * Trimmed strings from updateData; a cell counts as marked only if its exact yyyy-MM-dd string
     * is in this set.
     */
    private Set<String> markedDays = new HashSet<>();

    public ScheduleAdapter(Context context, int jumpMonth, int jumpYear, int year_c, int month_c, int day_c,
                           List<MonthPlanBean> cells, OnScheduleListener listener, String type) {
        mContext = context;
        this.cells = cells;
        mListener = listener;
        // Counts months from year 0 so that a jump can cross a year boundary: December 2017 with
        // jumpMonth 1 gives 24216, which is year 2018, month 1.
        int months = (year_c + jumpYear) * 12 + (month_c - 1) + jumpMonth;
        showYear = months / 12;
        showMonth = months % 12 + 1;
        Calendar c = Calendar.getInstance();
        // Clears any leftover time fields so that only the date set on the next line counts.
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        firstDay = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        daysOfMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        today = String.format(Locale.US, "%04d-%02d-%02d", year_c, month_c, day_c);
    }

    public int getShowYear() {
        return showYear;
    }

    public int getShowMonth() {
        return showMonth;
    }

    /**
     * Marks the days that have a menu; only they can be picked.
     */
    public void updateData(List<?> dates) {
        markedDays.clear();
        if (dates != null) {
            for (Object d : dates) {
                // A null element becomes the text "null", which matches no date.
                markedDays.add(String.valueOf(d).trim());
            }
        }
        notifyDataSetChanged();
    }

    private String dateAt(int position) {
        // With firstDay 3, position 3 is day 1 and positions 0 to 2 stay blank.
        int day = position - firstDay + 1;
        if (day < 1 || day > daysOfMonth) {
            return null;
        }
        return String.format(Locale.US, "%04d-%02d-%02d", showYear, showMonth, day);
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_schedule_cell, parent, false);
        }
        TextView tvDay = convertView.findViewById(R.id.tv_schedule_day);
        final String date = dateAt(position);
        boolean marked = date != null && markedDays.contains(date);
        // Selection is drawn only on marked days, so a bean still selected on a day that is no
        // longer marked draws plain.
        boolean selected = marked && cells.get(position).isSelect();
        tvDay.setText(date == null ? "" : String.valueOf(position - firstDay + 1));
        tvDay.setSelected(selected);
        if (selected) {
            tvDay.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (marked) {
            tvDay.setTextColor(mContext.getResources().getColor(R.color.text_black_333333));
        } else {
            tvDay.setTextColor(mContext.getResources().getColor(R.color.image_gray));
        }
        tvDay.setTypeface(null, today.equals(date) ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        if (marked) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (MonthPlanBean cell : cells) {
                        cell.setSelect(false);
                    }
                    cells.get(position).setSelect(true);
                    notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.itemListener(date);
                    }
                }
            });
        } else {
            // A recycled view can still carry an earlier listener. setOnClickListener also makes a
            // view clickable, which the next line undoes.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }
        return convertView;
    }
}
