/*
 * Shows a bottom share sheet that sends one link through ShareSDK to QQ, Qzone, WeChat chat,
 * Moments, Favorites or Weibo, or copies it to the clipboard. The constructor inflates the sheet,
 * routes every share row to onClick, and lets the cancel button or a tap above the content close
 * it. setShareDate must run before a row is tapped, because onClick reads link, title, content and
 * imglink from fields and would otherwise send nulls. The result of each share goes to the
 * PlatformActionListener passed to the constructor.
 */
package com.zalbero.common.yingyangcan.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalbero.common.yingyangcan.R;

/**
 *描述：分享弹窗，带有分享链接
 */
public class ShapePopupWindow extends PopupWindow implements View.OnClickListener{
	private Activity context;
	private String link;
	private String title;
	private String content;
	private String imglink;
	private int imgPath;
	
	private Button btn_cancel;
	private LinearLayout shape_qq;;
	private LinearLayout shape_wx_friend;
	private LinearLayout shape_wx_collect;
	private LinearLayout shape_qq_space;
	private LinearLayout shape_wx;
	private LinearLayout shape_weibo;
	private LinearLayout shape_link;
	private Button inform;
	private LinearLayout linear;
	private View mMenuView;
	private PlatformActionListener shareListener;
	
	/**
	 * 绑定要被分销的链接
	 */
	public void setShareDate(String link,String title,String content,String imglink){
		// Only stores the values and sends nothing; calling it again between clicks changes what
		// the next share carries.
		this.link = link;
		this.title = title;
		this.content = content;
		this.imglink = imglink;
	}
	/**
	 * shareListener is attached to whichever platform is picked in onClick, so it receives that
	 * share's complete, error or cancel callbacks.
	 */
	public ShapePopupWindow(final Activity context,PlatformActionListener shareListener){
		super(context);
		this.context = context;
		this.shareListener = shareListener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert_shape_dialog, null);
		btn_cancel = mMenuView.findViewById(R.id.btn_cancel);
		shape_qq = mMenuView.findViewById(R.id.shape_qq);
		shape_wx_friend = (LinearLayout) mMenuView
				.findViewById(R.id.shape_wx_friend);
		shape_wx_collect = (LinearLayout) mMenuView
				.findViewById(R.id.shape_wx_collect);
		shape_qq_space = (LinearLayout) mMenuView
				.findViewById(R.id.shape_qq_space);
		shape_wx = mMenuView.findViewById(R.id.shape_wx);
		shape_weibo = mMenuView.findViewById(R.id.shape_weibo);
		shape_link = mMenuView.findViewById(R.id.shape_link);
		shape_qq.setOnClickListener(this);
		shape_wx_friend.setOnClickListener(this);
		shape_wx_collect.setOnClickListener(this);
		shape_qq_space.setOnClickListener(this);
		shape_wx.setOnClickListener(this);
		shape_weibo.setOnClickListener(this);
		shape_link.setOnClickListener(this);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		this.setContentView(mMenuView);
		// FILL_PARENT is the older name for MATCH_PARENT, so the sheet spans the full width.
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// Gives the window a background that draws nothing, so only the inflated sheet is visible.
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// 点击弹窗内容区域以上的部分时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressWarnings("deprecation")
			public boolean onTouch(View v, MotionEvent event) {
				// Both values are in mMenuView coordinates. With pop_layout starting at top 400,
				// releasing a touch at y 150 dismisses the sheet, while releasing at y 500 does
				// not. Returning true consumes every touch that reaches the root, including the
				// down event, so the matching up event is also delivered here.
				int top = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
	
	
	/**
	 * The progress dialog is shown first, and each handled case hides it right after share()
	 * returns, not when shareListener reports a result.
	 */
	@Override
	public void onClick(View v) {
		CustomProgress.show(context, "分享中...", true, null);
		switch (v.getId()) {
		case R.id.shape_qq:
			// sp is a single ShareParams reused across clicks, so fields set for an earlier
			// platform, such as the share type or the Qzone site values, remain in it for later
			// shares.
			sp.setTitle(title);
			sp.setTitleUrl(link);
			sp.setText(content);
			sp.setImageUrl(imglink);
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			qq.setPlatformActionListener(shareListener);
			qq.share(sp);
			dismiss();
			if (CustomProgress.dialogIshowing()) {CustomProgress.hideProgress();}
			break;
		case R.id.shape_wx_friend:
			sp.setText(content);
			sp.setTitle(title);
			sp.setImageUrl(imglink);
			sp.setUrl(link);
			// The WeChat targets are sent as a web page pointing at link through setUrl, while the
			// QQ and Qzone cases pass link through setTitleUrl instead.
			sp.setShareType(Platform.SHARE_WEBPAGE);
			Platform wxPengyou = ShareSDK.getPlatform(WechatMoments.NAME);
			wxPengyou.setPlatformActionListener(shareListener);
			wxPengyou.share(sp);
			dismiss();
			if (CustomProgress.dialogIshowing()) {CustomProgress.hideProgress();}
			break;
		case R.id.shape_wx_collect:
			sp.setText(content);
			sp.setTitle(title);
			sp.setImageUrl(imglink);
			sp.setUrl(link);
			sp.setShareType(Platform.SHARE_WEBPAGE);
			Platform wxFavorite = ShareSDK.getPlatform(WechatFavorite.NAME);
			wxFavorite.setPlatformActionListener(shareListener);
			wxFavorite.share(sp);
			dismiss();
			if (CustomProgress.dialogIshowing()) {CustomProgress.hideProgress();}
			break;
		case R.id.shape_qq_space:
			sp.setTitle(title);  //文章标题
			sp.setTitleUrl(link);   //文章链接
			sp.setText(content);
			sp.setImageUrl(imglink);
			sp.setSite("发布分享的网站名称");
			sp.setSiteUrl("发布分享网站的地址");
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			qzone.setPlatformActionListener(shareListener);
			qzone.share(sp);
			dismiss();
			if (CustomProgress.dialogIshowing()) {CustomProgress.hideProgress();}
			break;
		case R.id.shape_wx:
			sp.setTitle(title);
			sp.setText(content);
			sp.setImageUrl(imglink);
			sp.setUrl(link);
			sp.setShareType(Platform.SHARE_WEBPAGE);
			Platform wx = ShareSDK.getPlatform(Wechat.NAME);
			wx.setPlatformActionListener(shareListener);
			wx.share(sp);
			dismiss();
			if (CustomProgress.dialogIshowing()) {CustomProgress.hideProgress();}
			break;
		case R.id.shape_weibo:
			// Weibo gets the link inside its text: content "Hi" and link "L" produce the text "Hi
			// L".
			sp.setText(content +" "+ link);
			sp.setTitle(title);
			sp.setUrl(link);
			sp.setImageUrl(imglink);
			Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
			weibo.setPlatformActionListener(shareListener);
			weibo.share(sp);
			dismiss();
			if (CustomProgress.dialogIshowing()) {CustomProgress.hideProgress();}
			break;
		case R.id.shape_link:
			// Unlike the share cases, copying does not dismiss the sheet, so the user stays on it
			// after the toast.
			ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(link);
			Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
			if (CustomProgress.dialogIshowing()) {CustomProgress.hideProgress();}
			break;
		default:
			break;
		}
	
	}
	/**
	 * Created once with the window and never replaced, which is why values carry over from one
	 * click to the next.
	 */
	Platform.ShareParams sp = new Platform.ShareParams();
	

}
