/*
 * Offers six share targets and routes each tap by view id to one sender. The targets are SMS
 * through an Android intent, QQ through the Tencent SDK, Qzone and Weibo through ShareSDK, and a
 * WeChat chat or Moments post through IWXAPI. Every sender builds its payload from the same link,
 * description and image constants, plus SHARETITLE, which loadData fills with the app name. The
 * Tencent handle is created in findViews and the WeChat API in initEvent and again in loadData, so
 * these hooks must run before any tap. QQ results come back through BaseUiListener as toasts, and
 * WeChat responses reach onResp.
 */
package com.ky.express.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.ky.express.ui.BaseFragment;
import com.ky.express.utils.ToastUtils;
import com.ky.express.widget.SettingItemView;
import com.ky.express.widget.TitleBar;
import com.lorlatix.spanlogistics.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

public class ShareFragment extends BaseFragment implements OnClickListener,
		IWXAPIEventHandler {

	public final static String SHAREIMG = "http://img.courier.example/attached/image/logo.png";
	public final static String SHAREDES = "500万人都在用的快递APP!您可以随时随地极速下单，了解货物详情，让您的业务一触即达。";
	public final static String SHAREURL = "http://t.cn/R4xEROO";
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private String APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * Each row maps to one case in onClick by its view id.
	 */
	private SettingItemView mWeiXinFriend;
	private SettingItemView mQQFriend;
	private SettingItemView mWeiBo;
	private SettingItemView mQQSpace;
	private SettingItemView mFriendCricle;
	private SettingItemView mSms;
	/**
	 * Only shareToQQ uses it.
	 */
	private Tencent mTencent;
	private TitleBar mTitleBar;

	@Override
	protected int setView() {
		return R.layout.fragment_share;
	}

	@Override
	protected void findViews() {
		mTencent = Tencent.createInstance(APP_ID, getActivity()
				.getApplicationContext());
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mWeiXinFriend = (SettingItemView) findViewById(R.id.weixin_friend);
		mQQFriend = (SettingItemView) findViewById(R.id.qq_friend);
		mWeiBo = (SettingItemView) findViewById(R.id.weibo);
		mQQSpace = (SettingItemView) findViewById(R.id.qq_space);
		mFriendCricle = (SettingItemView) findViewById(R.id.friend_cricle);
		mSms = (SettingItemView) findViewById(R.id.sms);
	}

	@Override
	protected void init() {
		mTitleBar.setCenterText(getString(R.string.share));
		mTitleBar.setLeftLayoutHint();
	}

	@Override
	protected void initEvent() {
		mSms.setOnClickListener(this);
		mWeiXinFriend.setOnClickListener(this);
		mQQFriend.setOnClickListener(this);
		mWeiBo.setOnClickListener(this);
		mQQSpace.setOnClickListener(this);
		mFriendCricle.setOnClickListener(this);
		wxApi = WXAPIFactory.createWXAPI(mAct, WX_APP_ID, true);
		wxApi.registerApp(WX_APP_ID);
		wxApi.handleIntent(intent, this);
	}

	/**
	 * Empty until loadData runs, so a share sent earlier would carry an empty title and app name.
	 */
	private String SHARETITLE = "";

	@Override
	protected void loadData() {
		SHARETITLE = getString(R.string.app_name);
		// This replaces any instance created in initEvent; wechatShare sends through whichever
		// assignment ran last.
		wxApi = WXAPIFactory.createWXAPI(mAct, WX_APP_ID);
		wxApi.registerApp(WX_APP_ID);
		// ShareSDK must be initialised before shareToQzone and shareToWeiBo call
		// ShareSDK.getPlatform.
		ShareSDK.initSDK(getActivity());
	}

	@Override
	public void onClick(View v) {
		// Both WeChat rows go to the same method and differ only by flag, with 0 for a chat and 1
		// for Moments. Ids outside these six are ignored.
		switch (v.getId()) {
		case R.id.sms:
			this.sendSMS();
			break;
		case R.id.weixin_friend:
			this.wechatShare(0);
			break;
		case R.id.qq_friend:
			this.shareToQQ();
			break;
		case R.id.weibo:
			this.shareToWeiBo();
			break;
		case R.id.qq_space:
			this.shareToQzone();
			break;
		case R.id.friend_cricle:
			this.wechatShare(1);
			break;
		}
	}

	private void sendSMS() {
		// The smsto: URI names no recipient, so the user picks one. The body is the link, two
		// spaces, then the description.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				android.net.Uri.parse("smsto:"));

		intent.putExtra("sms_body", SHAREURL + "  " + SHAREDES);
		intent.setType("vnd.android-dir/mms-sms");
		startActivityForResult(intent, 1002);
	}

	private void shareToQQ() {
		// These keys are read by the QQ SDK. Whether the share is cancelled, completed or fails,
		// BaseUiListener shows a toast.
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", SHARETITLE);
		params.putString("summary", SHAREDES);
		params.putString("targetUrl", SHAREURL);
		params.putString("imageUrl", SHAREIMG);
		params.putString("appName", SHARETITLE);
		params.putInt("cflag", 0x00);
		mTencent.shareToQQ(getActivity(), params, new BaseUiListener());
	}

	private void shareToQzone() {

		// Qzone goes through ShareSDK rather than the Tencent handle used for QQ. The title and
		// site both link to SHAREURL.
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setTitle(SHARETITLE); // 标题
		sp.setTitleUrl(SHAREURL); // 标题的超链接
		sp.setText(SHAREDES); // 文本
		sp.setImageUrl(SHAREIMG);// imageUlr可填写网络图片的路径
		sp.setSite(SHARETITLE);
		sp.setSiteUrl(SHAREURL);
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		qzone.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> result) {
				/** 分享成功的回调 */
			}

			@Override
			public void onCancel(Platform platform, int action) {
				/** 用户点击取消分享回调 */
			}
		});

		qzone.share(sp);
	}

	/**
	 * 微信分享, 0为微信，1为朋友圈
	 * 
	 * @param flag
	 */
	private void wechatShare(int flag) {
		// Wrapping the link in a web page object makes WeChat show a link card that opens
		// SHAREURL.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = SHAREURL;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// Only flag 1 puts the description into the title. The scene below tests only for 0, so a flag of
		// 2 would go to the timeline with the plain title.
		if (flag == 1) {
			msg.title = SHARETITLE + SHAREDES;
		} else {
			msg.title = SHARETITLE;
		}
		msg.description = SHAREDES;
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.mipmap.icon_kuayue_shared);
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The send time in milliseconds tags this request; BaseResp carries a transaction field
		// for matching a response to it.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Only 0 selects a chat; any other flag posts to Moments.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	/**
	 * Assigned only inside share().
	 */
	private Intent intent;
	private IWXAPI wxApi;

	public void share() {
		// This hands off to the system chooser with the app name as text, rather than using the
		// SDKs. FLAG_ACTIVITY_NEW_TASK starts the chosen app in its own task.
		intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent.putExtra(Intent.EXTRA_TEXT, SHARETITLE);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, "分享"));
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// WeChat responses are only logged, under the tag devlog.
		Log.v("devlog", "hello world");
	}

	public void shareToWeiBo() {
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		// Title and description are joined with nothing between them. With an app name of X, the
		// text is SHAREURL, two spaces, X, then SHAREDES run straight on.
		sp.setText(SHAREURL + "  " + SHARETITLE + "" + SHAREDES);
		sp.setImageUrl(SHAREIMG);// imageUlr可填写网络图片的路径
		sp.setTitle(SHARETITLE);
		sp.setUrl(SHAREURL);
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> result) {
				/** 分享成功的回调 */
			}

			@Override
			public void onCancel(Platform platform, int action) {
				/** 用户点击取消分享回调 */
			}
		});

		weibo.share(sp);
	}

	/**
	 * Turns the three QQ share outcomes into toasts: cancelled, completed, or an error that says
	 * no matching app was detected.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onCancel() {
			ToastUtils.showBigVioletToast(getActivity(), "分享取消");
		}

		@Override
		public void onComplete(Object response) {
			ToastUtils.showBigVioletToast(getActivity(), "分享完成");
		}

		@Override
		public void onError(UiError e) {
			ToastUtils.showBigVioletToast(getActivity(), "未检测到相应的软件");
		}
	}
}
