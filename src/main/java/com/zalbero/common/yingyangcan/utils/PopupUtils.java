/*
 * Builds bottom-anchored choice popups and dims the activity while a popup is open.
 * getCameraPopupWindow and getGradeWindow both inflate popup_camera, fill in the option labels,
 * hide a row whose label is empty, and wire each option to a callback on the caller's listener
 * followed by dismiss. Both return the window unshown, so the caller must show it. popBackground
 * is a separate step the caller applies to a window: it dims the activity window at once and
 * installs a dismiss listener that undoes the dimming.
 */
package com.zalbero.common.yingyangcan.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.R;

import java.util.Date;

public class PopupUtils {
	/** 背景色渐变 */
	public static void popBackground(final Activity context, PopupWindow pw) {
		// 需要设置一下此参数，点击外边可消失
		// A fully transparent drawable, so nothing shows behind the content, but the popup still
		// has a background.
		pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Lowering alpha to 0.6 makes the whole activity window translucent, but the change only
		// takes effect once setAttributes pushes the edited params back to the window.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = 0.6f;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);

		// 关闭弹窗时恢复窗口透明度
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				WindowManager.LayoutParams lp = context.getWindow().getAttributes();
				lp.alpha = 1f;
				context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				context.getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Callbacks for the two labelled options of getCameraPopupWindow; the cancel button and the
	 * backdrop view dismiss the popup without calling either of them.
	 */
	public interface PopupLisenter{
		public void ok();

		public void no();
	}

	/** 用户头像 */
	public static PopupWindow getCameraPopupWindow(final Activity mContext, String ok, String no, final PopupLisenter lisenter) {
		// lisenter must be non-null because both option clicks call it directly. The view is
		// inflated without a parent, so its root layout params are dropped and its size comes from
		// the PopupWindow constructor.
		View cameraView = mContext.getLayoutInflater().inflate(
				R.layout.popup_camera, null);
		final PopupWindow cameraWindow;
		// The last argument makes the popup focusable, so it receives key events such as back
		// while it is showing.
		cameraWindow = new PopupWindow(cameraView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		cameraWindow.setTouchable(true);
		cameraWindow.setOutsideTouchable(true);
		cameraView.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
		cameraWindow.setAnimationStyle(R.style.AnimBottom);
		View cView = cameraView.findViewById(R.id.item_popupwindows_view);
		TextView btOk = cameraView.findViewById(R.id.item_popupwindows_camera);
		btOk.setText(ok);
		TextView btNo = cameraView.findViewById(R.id.item_popupwindows_Photo);
		btNo.setText(no);
		TextView btCancel = cameraView.findViewById(R.id.item_popupwindows_cancel);

		LinearLayout ll_ok = cameraView.findViewById(R.id.popup_camera_linearLayout_ok);
		// Only the exact empty string hides the ok row. A null label leaves the row visible with
		// no text, unlike getGradeWindow, which hides the row on null too.
		if("".equals(ok)){
			ll_ok.setVisibility(View.GONE);
		}else{
			ll_ok.setVisibility(View.VISIBLE);
		}

		cView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cameraWindow.dismiss();
			}
		});
		btOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, so the caller's action happens before any
				// dismiss listener, such as the one popBackground installs.
				lisenter.ok();
				cameraWindow.dismiss();
			}
		});
		btNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lisenter.no();
				cameraWindow.dismiss();
			}
		});

		// 取消
		btCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cameraWindow.dismiss();
			}
		});
		return cameraWindow;
	}
	// 3个
	public interface GradeLisenter{
		public void ok();

		public void center();

		public void no();
	}

	/** 三个选项的选择窗口 */
	public static PopupWindow getGradeWindow(final Activity mContext, String ok,String center, String no, final GradeLisenter lisenter) {
		// Uses the same layout and wiring as getCameraPopupWindow, plus a center option. The ok
		// and center rows are hidden when their label is null or empty, while the no row keeps
		// whatever visibility the layout gives it.
		View gradeView = mContext.getLayoutInflater().inflate(
				R.layout.popup_camera, null);
		final PopupWindow gradeWindow;
		gradeWindow = new PopupWindow(gradeView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		gradeWindow.setTouchable(true);
		gradeWindow.setOutsideTouchable(true);
		gradeView.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
		gradeWindow.setAnimationStyle(R.style.AnimBottom);
		View cView = gradeView.findViewById(R.id.item_popupwindows_view);
		TextView btOk = gradeView.findViewById(R.id.item_popupwindows_camera);
		btOk.setText(ok);
		TextView btCenter = gradeView.findViewById(R.id.item_popupwindows_center);
		btCenter.setText(center);
		TextView btNo = gradeView.findViewById(R.id.item_popupwindows_Photo);
		btNo.setText(no);
		TextView btCancel = gradeView.findViewById(R.id.item_popupwindows_cancel);

		LinearLayout ll_ok = gradeView.findViewById(R.id.popup_camera_linearLayout_ok);
		LinearLayout ll_center = gradeView.findViewById(R.id.popup_camera_linearLayout_center);

		if(TextUtils.isEmpty(ok)){
			ll_ok.setVisibility(View.GONE);
		}else{
			ll_ok.setVisibility(View.VISIBLE);
		}

		if(TextUtils.isEmpty(center)){
			ll_center.setVisibility(View.GONE);
		}else{
			ll_center.setVisibility(View.VISIBLE);
		}

		cView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gradeWindow.dismiss();
			}
		});
		btOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lisenter.ok();
				gradeWindow.dismiss();
			}
		});
		btNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lisenter.no();
				gradeWindow.dismiss();
			}
		});

		btCenter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// center() fires before dismiss, in the same order as the other two options.
				lisenter.center();
				gradeWindow.dismiss();
			}
		});

		// 取消
		btCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gradeWindow.dismiss();
			}
		});
		return gradeWindow;
	}

	public interface OnTimeSelectListener {

		public void onTimeSelect(Date date,String startTime);
	}


}
