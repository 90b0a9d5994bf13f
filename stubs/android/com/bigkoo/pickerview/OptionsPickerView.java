// Stand-in for the Android-PickerView library, which no registry serves: a dialog of up to three independent option columns.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener mListener;
    private final NumberPicker[] mColumns = new NumberPicker[3];
    private final int[] mSelect = new int[3];

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.submitColor, builder.cancelColor, builder.titleBgColor, builder.bgColor, builder.dividerColor);
        mListener = builder.listener;
        mSelect[0] = builder.option1;
        mSelect[1] = builder.option2;
        for (int i = 0; i < 3; i++) {
            mColumns[i] = addColumn();
        }
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        fill(mColumns[0], options1Items);
        fill(mColumns[1], options2Items);
        fill(mColumns[2], options3Items);
        select();
    }

    public void setSelectOptions(int option1, int option2) {
        mSelect[0] = option1;
        mSelect[1] = option2;
        select();
    }

    private void fill(NumberPicker column, List<T> items) {
        column.setDisplayedValues(null);
        column.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
        if (column.getVisibility() == View.GONE) {
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        column.setMinValue(0);
        column.setMaxValue(texts.length - 1);
        column.setDisplayedValues(texts);
    }

    private void select() {
        for (int i = 0; i < 3; i++) {
            mColumns[i].setValue(Math.max(0, Math.min(mSelect[i], mColumns[i].getMaxValue())));
        }
    }

    @Override
    void onSubmit(View v) {
        int[] o = new int[3];
        for (int i = 0; i < 3; i++) {
            o[i] = mColumns[i].getVisibility() == View.GONE ? -1 : mColumns[i].getValue();
            mSelect[i] = o[i];
        }
        mListener.onOptionsSelect(o[0], o[1], o[2], v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int titleBgColor = 0xFFF5F5F5;
        private int bgColor = Color.WHITE;
        private int dividerColor = Color.LTGRAY;
        private int option1;
        private int option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Ignored here, as are setTextColorCenter and isCenterLabel: the platform NumberPicker
         * keeps its own text size and colour, while the library applies them to its wheels.
         */
        public Builder setContentTextSize(int textSizeContent) {
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
