/*
 * Shows one shipment's details for the Express object passed as the "obj" extra and read in
 * preCreate. When that object exists, loadData writes a summary text and attaches the route list.
 * It also starts three requests: the note picture, the grading check that enables or disables the
 * grade button, and a delivery lookup that appends its text and rebuilds the route adapter. Two
 * radio buttons switch between the route list and the note image. The grade button opens a
 * four-row rating dialog, and the chosen rating is sent with the user's customer code.
 */
package com.ky.express.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest.ResponseCallback;
import com.ky.express.adapter.RouteAdapter;
import com.ky.express.bean.Express;
import com.ky.express.bean.GradeCheck;
import com.ky.express.bean.Message;
import com.ky.express.dao.request.KyeRequest;
import com.ky.express.dao.request.KyeRequest3;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogButtonType;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.DialogSinpleCallback;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;

public class ExpressDetailActivity extends BaseActivity implements
		OnClickListener {

	private TextView mTvWaybillState;

	private RadioButton mRbLeft;

	private RadioButton mRbRight;

	private ListView mListViewRoute;

	private Express mExpress;

	private RouteAdapter mRouteAdapter;

	private ImageView mIvNote;

	private Button mBtnGrade;

	private TextView mTvGradeCheckInfo;

	/**
	 * Last rating picked in the dialog, from 1 to 4.
	 */
	private int score = 0;

	@Override
	protected void preCreate() {
		super.preCreate();
		mExpress = (Express) getIntent().getSerializableExtra("obj");
	}

	@Override
	protected int setView() {
		return R.layout.activity_express_detail;
	}

	@Override
	protected void findViews() {
		mTvWaybillState = (TextView) findViewById(R.id.tv_waybill_state);
		mRbLeft = (RadioButton) findViewById(R.id.rb_left);
		mRbRight = (RadioButton) findViewById(R.id.rb_right);
		mListViewRoute = (ListView) findViewById(R.id.lv_route);
		mIvNote = (ImageView) findViewById(R.id.iv_note);
		mBtnGrade = (Button) findViewById(R.id.btn_grade);
		mTvGradeCheckInfo = (TextView) findViewById(R.id.tv_grade_check_info);
	}

	@Override
	protected void init() {
		if (mExpress != null) {
			// findPaiJianDist calls init again after updating the shipment, then reattaches the
			// new adapter.
			mRouteAdapter = new RouteAdapter(this, mExpress.getRoute());
		}
	}

	@Override
	protected void initEvent() {
		mTitleBar.setCenterText(getString(R.string.express_detail_title));
		mRbRight.setOnClickListener(this);
		mRbLeft.setOnClickListener(this);
		mBtnGrade.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		if (mExpress != null) {
			setTopContent();
			getNotePic();
			checkGrade();
			StringBuilder sb = new StringBuilder();
			sb.append("运  单  号：").append(mExpress.getExpressNum()).append("\n");
			sb.append("寄件时间：").append(mExpress.getSendDate()).append("\n");
			sb.append("服务方式：").append(mExpress.getServiceWay()).append("\n");
			sb.append("目  的  地：").append(mExpress.getCol_060()).append("\n");
			sb.append("签  收  人：").append(mExpress.getRecipient()).append("\n");
			sb.append("签收时间：").append(mExpress.getCol_062());
			mTvWaybillState.setText(sb.toString());
			mListViewRoute.setAdapter(mRouteAdapter);
			findPaiJianDist();
		}
	}

	public void findPaiJianDist() {
		// Runs only when getCol_328 is non-empty. A failed request changes nothing on screen.
		if (mExpress != null && !TextUtils.isEmpty(mExpress.getCol_328())) {
			KyeRequest3.findPaiJianDist(mExpress.getCol_003(),
					new ResponseCallback() {
						@Override
						public void error(VolleyError obj, String errorCode,
								String retMessage) {
						}

						@Override
						public void success(Object obj, int retCode,
								String retCodeDesc, String retMessage) {
							if (obj != null) {
								Message message = (Message) obj;
								String retMsg = message.getRetMsg();
								// Appends a space and the returned text to whatever getCol_329
								// holds, so each successful call adds to it again.
								mExpress.setCol_329(mExpress.getCol_329()
										+ " " + retMsg);
								init();
								mListViewRoute.setAdapter(mRouteAdapter);
							}
						}
					});
		}
	}

	private void setTopContent() {
		if (mExpress != null) {
			// A blank getCol_062 (the value also printed as the sign time) selects the message
			// without the signed prefix.
			if (TextUtils.isEmpty(mExpress.getCol_062())) {
				mTvGradeCheckInfo.setText("感谢使用跨越,期待再次为你服务");

			} else {
				mTvGradeCheckInfo.setText("已签收,感谢使用跨越,期待再次为你服务");

			}
		}
	}

	private void getNotePic() {
		// Called only from loadData after its null check, so mExpress is set here.
		KyeRequest.getNotePic(mExpress.getCol_003(), new ResponseCallback() {
			@Override
			public void error(VolleyError obj, String errorCode,
					String retMessage) {
				obj.printStackTrace();
			}

			@Override
			public void success(Object obj, int retCode, String retCodeDesc,
					String retMessage) {
				super.success(obj, retCode, retCodeDesc, retMessage);
				try {
					// The note picture arrives as Base64 text in getCol_002. A decode failure is
					// caught and logged, leaving the image unchanged.
					byte[] decode = Base64.decode(
							((Message) obj).getCol_002(), Base64.DEFAULT);
					Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0,
							decode.length);
					mIvNote.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void checkGrade() {
		if (mExpress != null) {
			KyeRequest.gradeCheck(mExpress.getCol_003(),
					new ResponseCallback() {
						@Override
						public void error(VolleyError obj, String errorCode,
								String retMessage) {
							mBtnGrade.setEnabled(false);
						}

						@Override
						public void success(Object obj, int retCode,
								String retCodeDesc, String retMessage) {
							GradeCheck gradeCheck = (GradeCheck) obj;
							retMessage = gradeCheck.getRetMsg();
							// A satisfyType of -1 disables grading, and a failed check also
							// disables it. The button is enabled only by a successful check with
							// any other type.
							if (gradeCheck.getSatisfyType() == -1) {
								mBtnGrade.setEnabled(false);
							} else {
								mBtnGrade.setEnabled(true);
							}
						}
					});
		}

	}

	private void grade(int score) {
		// Grading needs a login and a bound customer code from getcol_008. If either is missing,
		// the user is sent to the matching screen instead.
		if (getUserInfo() != null) {

			String custCode = getUserInfo().getUserRegist().getcol_008();
			if (!TextUtils.isEmpty(custCode)) {
				KyeRequest.grade(custCode, mExpress.getCol_003(), score,
						new ResponseCallback() {
							@Override
							public void error(VolleyError obj, String errorCode,
									String retMessage) {
								// The button is re-enabled only when the server returned a
								// message, which is also the text shown.
								if (!TextUtils.isEmpty(retMessage)) {
									mBtnGrade.setEnabled(true);
									ToastUtils.showBigToast(
											ExpressDetailActivity.this,
											retMessage);
								}
							}

							@Override
							public void success(Object obj, int retCode,
									String retCodeDesc, String retMessage) {
								super.success(obj, retCode, retCodeDesc,
										retMessage);
								// After a successful rating the button stays disabled unless
								// checkGrade enables it again.
								mBtnGrade.setEnabled(false);
								ToastUtils.showBigToast(
										ExpressDetailActivity.this, "评分成功");
							}
						});
			} else {
				ToastUtils
						.showBigToast(ExpressDetailActivity.this, "请先绑定客户编码");
				KyeJumpManager
						.jumpBoundClientCodeActivity(ExpressDetailActivity.this);
			}
		} else {
			ToastUtils.showBigToast(ExpressDetailActivity.this, "请先登录");
			KyeJumpManager.jumpLoginActivity(ExpressDetailActivity.this, true);
		}

	}

	private void showdialog() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("非常满意");
		list.add("满意");
		list.add("一般");
		list.add("不满意");
		// Rows are in the order 非常满意, 满意, 一般, 不满意. DialogCallBack turns the chosen row index into
		// the score.
		DialogHelper.showSingleDialog(this, -1, 0, "评分", list,new DialogCallBack(), null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_left:
			mRbLeft.setChecked(true);
			mRbRight.setChecked(false);
			// Bringing the list to the front and switching visibility leaves only the route list
			// showing.
			mListViewRoute.bringToFront();
			mListViewRoute.setVisibility(View.VISIBLE);
			mIvNote.setVisibility(View.GONE);
			break;

		case R.id.rb_right:
			mRbLeft.setChecked(false);
			mRbRight.setChecked(true);
			mIvNote.bringToFront();
			mListViewRoute.setVisibility(View.GONE);
			mIvNote.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_grade:
			showdialog();
			break;
		default:
			break;
		}

	}

	public class DialogCallBack extends DialogSinpleCallback {
		@Override
		public void onSingleSelect(int requestCode, int oldIndex, int which,
				String value, Object token) {
			// The score is the row index plus one; for example, "一般" at index 2 gives score 3. The
			// dialog is dismissed before the request starts.
			score = which + 1;
			DialogHelper.dismiss();
			grade(score);
		}
		
		@Override
		public void onButtonClick(int requestCode,DialogButtonType clickType, Object token) {
			super.onButtonClick(requestCode,clickType, token);
			DialogHelper.dismiss();
		}
	}
}
