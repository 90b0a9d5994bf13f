/*
 * Shows a centered, title-less dialog holding one image, loaded from the path passed in the
 * fragment arguments under "background". The dialog dismisses when the image is tapped and cancels
 * on a touch outside. onCreateDialog builds the window and binds ivMainAct; onActivityCreated runs
 * after it and relies on that binding when it loads the image and sets the click listener.
 * onDestroyView releases the binding.
 */
package com.zalbero.common.yingyangcan.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalbero.common.yingyangcan.R;
import com.bumptech.glide.Glide;

public class ActivityStatusDialogFragment extends DialogFragment {

    private Dialog mDialog;
    private View view;
    private Unbinder unbinder;
    @BindView(R.id.iv_main_act)
    ImageView ivMainAct;

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 初始化dialog
        mDialog = new Dialog(getActivity(), R.style.Translucent_NoTitle);
        // Requested before setContentView, since a window feature must be set before content is
        // added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mian_act, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        // Binding here fills ivMainAct from the dialog's own view; the Unbinder is kept so
        // onDestroyView can clear it.
        unbinder = ButterKnife.bind(this, view);

        Window window = mDialog.getWindow();
        // 获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // 设置窗口宽度为包裹内容
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.AnimBottom;
        // 将设置好的属性set回去
        window.setAttributes(lp);
        return mDialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        String background = arguments.getString("background");
        if (!TextUtils.isEmpty(background)) {
            // The argument is a path appended to a fixed host prefix; an empty or missing value
            // skips loading, and white shows while the image loads.
            Glide.with(this).load("http://assets.example" + background).placeholder(R.color.white).into(ivMainAct);
        }
        ivMainAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
