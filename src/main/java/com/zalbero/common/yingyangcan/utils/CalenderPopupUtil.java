/*
 * Builds and drives a bottom calendar popup in which the user steps between months and picks a
 * day. getPopupWindow must be called first: it inflates the layout, keeps the context and
 * listener, and through initCalender fills the blank cells, creates a ScheduleAdapter for the
 * current month and writes the title. updateCalender then feeds month data into the adapter and
 * enables the arrow buttons. Each month step rebuilds the adapter with a shifted offset and
 * reports the new month, while a tapped day comes back through itemListener and confirm hands it
 * to onTimeSelect.
 */
package com.zalbero.common.yingyangcan.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.bean.CalenderBean;
import com.zalbero.common.yingyangcan.bean.MonthPlanBean;
import com.zalbero.common.yingyangcan.view.NoScrollGridView;
import com.zalbero.common.yingyangcan.view.calendar.ScheduleAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as click handler for its own popup views and as the adapter's day callback; each
 * getPopupWindow call overwrites its view and listener fields.
 */
public class CalenderPopupUtil implements View.OnClickListener, ScheduleAdapter.OnScheduleListener {

    private Context mContext;
    private PopupWindow calenderWindow;
    private ScheduleAdapter adapter = null;
    private NoScrollGridView gridView = null;
    /**
     * Month offset from today given to every ScheduleAdapter. Because it is static, it is shared
     * by all instances and outlives a dismissed popup until clearAllData sets it back to 0.
     */
    private static int jumpMonth = 0; // 每次滑到指定月份需要滑动月份的数
    private static int jumpYear = 0;
    private TextView topText = null;
    private LinearLayout btn_prev_month;
    private OnTimeSelectListener mListener;

    /**
     * Today's year, month and day, parsed in initCalender; they stay fixed while stepping, and the
     * shown month moves only through jumpMonth.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private String currentDate = "";
    /**
     * Day picked in the grid; it is reset to "" on each month change, so a pick never carries over
     * to another month.
     */
    private String bespeakTime;
    /**
     * List handed to each new ScheduleAdapter; it is cleared and refilled with 42 entries before
     * every rebuild.
     */
    private List<MonthPlanBean> cells = new ArrayList<>();
    private CalenderBean mBean;
    private LinearLayout btn_next_month;
    private ImageView left01_back_img;

    private String Time_ym;
    private List<String> listStr = new ArrayList<>();
    private ImageView img_next;
    private ImageView img_pre;


    /**
     * 设置popupWindow背景
     */
    public void popBackground(final Activity context, PopupWindow pw) {
        // Sets a transparent popup background and dims the activity window to alpha 0.6; the
        // dismiss listener puts alpha back to 1, so the screen is restored however the popup
        // closes.
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.6f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                context.getWindow().setAttributes(lp);
            }
        });
    }

    public PopupWindow getPopupWindow(Activity mContext, OnTimeSelectListener lisenter) {
        this.mContext = mContext;
        mListener = lisenter;
        View calenderView = mContext.getLayoutInflater().inflate(
                R.layout.pop_calender_layout, null);
        calenderWindow = new PopupWindow(calenderView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calenderWindow.setTouchable(true);
        calenderWindow.setFocusable(true);
        calenderWindow.setOutsideTouchable(true);
        calenderView.setBackgroundDrawable(new BitmapDrawable(mContext
                .getResources(), (Bitmap) null));
        calenderWindow.setAnimationStyle(R.style.AnimBottom);
        gridView = calenderView.findViewById(R.id.gridview_calender);
        View view = calenderView.findViewById(R.id.item_popupwindows_view);
        TextView tv_confirm = calenderView.findViewById(R.id.tv_confirm);
        img_next = calenderView.findViewById(R.id.right_img);
        img_pre = calenderView.findViewById(R.id.left01_back_img);
        // Tapping the item_popupwindows_view area closes the popup and tv_confirm delivers the
        // picked day; the month buttons get their listeners only in updateCalender.
        view.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        initCalender(mContext, calenderView, gridView);
        return calenderWindow;
    }

    private void initCalender(Activity mContext, View calenderView, NoScrollGridView gridView) {
        Date date = new Date();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = sDateFormat.format(date); // 当期日期
        // currentDate has the form yyyy-MM-dd, so splitting on "-" yields year, month and day; a
        // month part "03" parses to 3.
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
        // Year plus zero-padded month, so a month_c of 3 gives a "-03" ending.
        Time_ym = String.valueOf(year_c) + "-" + setdouble(String.valueOf(month_c));
        // cells must be filled before the adapter is built, because the adapter receives this list.
        addBlankCells();
        adapter = new ScheduleAdapter(mContext, jumpMonth, jumpYear, year_c, month_c, day_c, cells, this,
                "1");
        gridView.setAdapter(adapter); // GridView适配
        topText = calenderView.findViewById(R.id.tv_month);
        addTextToTopTextView(topText); // 显示标题

        btn_prev_month = calenderView.findViewById(R.id.btn_prev_month);
        btn_next_month = calenderView.findViewById(R.id.btn_next_month);
        left01_back_img = calenderView.findViewById(R.id.left01_back_img);

    }

    /**
     * Resets the shared offset to today's month; since jumpMonth is static, a newly built popup
     * would otherwise open at the month last viewed.
     */
    public void clearAllData() {
        jumpMonth = 0;
        jumpYear = 0;
    }

    /**
     * Must run after getPopupWindow, which assigns the buttons, arrows and adapter used here. A
     * flag equal to "1" makes a button clickable with this class as its listener and shows the
     * dark arrow; any other value, null included, disables it and shows the plain arrow.
     */
    public void updateCalender(CalenderBean bean) {
        mBean = bean;
        if ("1".equals(bean.getLast_month())) {
            btn_prev_month.setClickable(true);
            btn_prev_month.setOnClickListener(this);
            img_pre.setImageDrawable(UIUtils.getDrawable(R.drawable.left01_black));
        } else {
            btn_prev_month.setClickable(false);
            img_pre.setImageDrawable(UIUtils.getDrawable(R.drawable.left01));
        }
        if ("1".equals(bean.getNext_month())) {
            btn_next_month.setClickable(true);
            btn_next_month.setOnClickListener(this);
            img_next.setImageDrawable(UIUtils.getDrawable(R.drawable.right02_black));
        } else {
            btn_next_month.setClickable(false);
            img_next.setImageDrawable(UIUtils.getDrawable(R.drawable.right_icon2));
        }
        adapter.updateData(bean.getDate_list());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Steps back a month, then reads the new title: the text before 年 is the year and the
            // text between 年 and 月 is the month, padded so "3" becomes "03". The yyyy-MM result
            // goes to onNextMonth.
            case R.id.btn_prev_month:
                lastMonth();//上个月
                String prevTitle = topText.getText().toString().trim();
                String prevYear = prevTitle.substring(0, prevTitle.indexOf("年"));
                String prevMonth = prevTitle.substring(prevTitle.indexOf("年") + 1, prevTitle.indexOf("月"));
                if (prevMonth.length() == 1) {
                    prevMonth = "0" + prevMonth;
                }
                mListener.onNextMonth(prevYear + "-" + prevMonth);
                break;


            // Same title parsing as the previous-month case, done after stepping forward.
            case R.id.btn_next_month:
                nextMonth();//下个月
                String nextTitle = topText.getText().toString().trim();
                String nextYear = nextTitle.substring(0, nextTitle.indexOf("年"));
                String nextMonth = nextTitle.substring(nextTitle.indexOf("年") + 1, nextTitle.indexOf("月"));
                if (nextMonth.length() == 1) {
                    nextMonth = "0" + nextMonth;
                }
                mListener.onNextMonth(nextYear + "-" + nextMonth);
                break;
            case R.id.item_popupwindows_view:
                if (calenderWindow.isShowing()) {
                    calenderWindow.dismiss();
                }
                break;
            // With no day picked (null, or "" after a month change) this only shows a toast and
            // keeps the popup open; otherwise the day goes to onTimeSelect and the popup closes.
            case R.id.tv_confirm:
                if (TextUtils.isEmpty(bespeakTime)) {
                    Toast.makeText(mContext, "请选择日期", Toast.LENGTH_SHORT).show();
                } else {
                    mListener.onTimeSelect(bespeakTime);
                    if (calenderWindow.isShowing()) {
                        calenderWindow.dismiss();
                    }
                }
                break;
        }
    }

    // 切换到下个月
    private void nextMonth() {
        // Each step builds a new adapter with the new offset instead of updating the old one, so
        // data from updateCalender is gone until it is called again.
        jumpMonth++;
        cells.clear();
        addBlankCells();
        adapter = new ScheduleAdapter(mContext, jumpMonth, jumpYear, year_c, month_c, day_c, cells, this,
                "1");
        gridView.setAdapter(adapter);
        addTextToTopTextView(topText);
        bespeakTime = "";


    }

    // 切换到上个月
    private void lastMonth() {
        jumpMonth--;
        cells.clear();
        addBlankCells();
        adapter = new ScheduleAdapter(mContext, jumpMonth, jumpYear, year_c, month_c, day_c, cells, this,
                "1");
        gridView.setAdapter(adapter);
        addTextToTopTextView(topText);
        bespeakTime = "";
    }

    /**
     * Appends 42 new empty MonthPlanBean entries; callers clear cells first, so the list holds 42
     * after each rebuild.
     */
    private void addBlankCells() {
        for (int i = 0; i < 42; i++) {
            cells.add(new MonthPlanBean());
        }
    }

    @Override
    public void itemListener(String date) {
        bespeakTime = date;
    }

    /**
     * The title is "<year>年<month>月" plus a tab, taken from the adapter's shown month; onClick,
     * getShowYear and getShowMonth parse it back, so changing this format breaks them.
     */
    public void addTextToTopTextView(TextView view) {
        StringBuffer textDate = new StringBuffer();
        textDate.append(adapter.getShowYear()).append("年")
                .append(adapter.getShowMonth()).append("月").append("\t");
        view.setText(textDate);
        view.setTextColor(mContext.getResources().getColor(R.color.black));
        view.setTypeface(Typeface.DEFAULT_BOLD);

    }

    /**
     * Left-pads a one-character string with 0: "3" gives "03", while "12" is returned unchanged.
     */
    private String setdouble(String s) {
        if (s.length() == 1) {
            return "0" + s;
        } else {
            return s;
        }
    }

    private int getShowYear() {
        String topText_text = topText.getText().toString();
        String showYear = topText_text.substring(0, topText_text.indexOf("年"));
        return Integer.parseInt(showYear);
    }

    /**
     * Reads the month between 年 and 月 of the title, so a title with "3月" gives 3.
     */
    private int getShowMonth() {
        String topText_text = topText.getText().toString();
        String showMonth = topText_text.substring(
                topText_text.indexOf("年") + 1, topText_text.indexOf("月"));
        return Integer.parseInt(showMonth);

    }

    /**
     * Callback contract for the popup: onTimeSelect gets the confirmed day, and onNextMonth gets
     * the yyyy-MM month after either arrow step.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(String time);

        void onNextMonth(String month);

        void onLastMonth(String month);
    }
}
