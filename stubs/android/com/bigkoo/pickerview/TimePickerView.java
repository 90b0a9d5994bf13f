// Stand-in for the Android-PickerView library, which no registry serves: a dialog of year, month and day columns within a range.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener mListener;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;

    private TimePickerView(Builder b) {
        // Title and background colours are fixed here, as this Builder has no setters for them;
        // the library's Builder offers both.
        super(b.context, b.submitColor, b.cancelColor, 0xFFF5F5F5, Color.WHITE, b.dividerColor);
        mListener = b.listener;
        mStart = b.start;
        mEnd = b.end;
        mYear = column(b.labels[0]);
        mMonth = column(b.labels[1]);
        mDay = column(b.labels[2]);
        mYear.setMinValue(mStart.get(Calendar.YEAR));
        mYear.setMaxValue(mEnd.get(Calendar.YEAR));
        mYear.setValue(b.date.get(Calendar.YEAR));
        bound(b.date.get(Calendar.MONTH) + 1, b.date.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker column(final String label) {
        NumberPicker picker = addColumn();
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + label;
            }
        });
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                bound(mMonth.getValue(), mDay.getValue());
            }
        });
        return picker;
    }

    private void bound(int month, int day) {
        int y = mYear.getValue();
        boolean first = y == mStart.get(Calendar.YEAR);
        boolean last = y == mEnd.get(Calendar.YEAR);
        mMonth.setMinValue(first ? mStart.get(Calendar.MONTH) + 1 : 1);
        mMonth.setMaxValue(last ? mEnd.get(Calendar.MONTH) + 1 : 12);
        mMonth.setValue(month);
        int m = mMonth.getValue();
        first &= m == mStart.get(Calendar.MONTH) + 1;
        last &= m == mEnd.get(Calendar.MONTH) + 1;
        mDay.setMinValue(first ? mStart.get(Calendar.DAY_OF_MONTH) : 1);
        mDay.setMaxValue(last ? mEnd.get(Calendar.DAY_OF_MONTH)
                : new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
        mDay.setValue(day);
    }

    @Override
    void onSubmit(View v) {
        mListener.onTimeSelect(new GregorianCalendar(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue()).getTime(), v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int dividerColor = Color.LTGRAY;
        private String[] labels = {"", "", ""};
        private Calendar date = Calendar.getInstance();
        private Calendar start = new GregorianCalendar(1900, Calendar.JANUARY, 1);
        private Calendar end = new GregorianCalendar(2100, Calendar.DECEMBER, 31);

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setType(Type type) {
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day};
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * Ignored: the platform NumberPicker keeps its own text size, unlike the library, which
         * applies it.
         */
        public Builder setContentSize(int textSizeContent) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            start = startDate;
            end = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
