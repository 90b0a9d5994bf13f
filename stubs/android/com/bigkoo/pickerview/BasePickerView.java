// Stand-in for the Android-PickerView library, which no registry serves: a bottom dialog with cancel and submit over a row of NumberPickers.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

abstract class BasePickerView {
    final Context context;
    private final Dialog mDialog;
    private final LinearLayout mRow;

    BasePickerView(Context context, int submitColor, int cancelColor, int titleBgColor, int bgColor, int dividerColor) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(bgColor);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        bar.addView(button("取消", cancelColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        }));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(button("确定", submitColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                onSubmit(v);
            }
        }));
        root.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mRow = new LinearLayout(context);
        mRow.setGravity(Gravity.CENTER);
        root.addView(mRow);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    private Button button(String text, int color, View.OnClickListener listener) {
        Button b = new Button(context);
        b.setText(text);
        b.setTextColor(color);
        b.setBackgroundColor(Color.TRANSPARENT);
        b.setOnClickListener(listener);
        return b;
    }

    /**
     * Each column is a platform NumberPicker with typing blocked and no wrapping; the library
     * draws its own wheel views instead.
     */
    NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        mRow.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    abstract void onSubmit(View v);

    public void show() {
        mDialog.show();
    }
}
