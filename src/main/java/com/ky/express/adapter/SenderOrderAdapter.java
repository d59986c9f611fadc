/*
 * Shows sender orders with waybill number, send time and one party whose role depends on qType.
 * When qType is "0" the row shows the recipient and recipient company. For any other value it
 * shows the sender and sender company in the same two views. All four lines go through showView,
 * which puts a label before each value.
 */
package com.ky.express.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ky.express.bean.SenderOrderVO;
import com.ky.express.utils.StringUtils;
import com.ky.express.widget.CustomTextView;
import com.lorlatix.spanlogistics.R;

import java.util.List;

public class SenderOrderAdapter extends BaseKyeAdapter<SenderOrderVO> {

	/**
	 * Has no default. setQType must be called before the list first draws, since getView calls
	 * qType.equals and a null qType throws NullPointerException.
	 */
	private String qType;

	public SenderOrderAdapter(Activity activity, List<SenderOrderVO> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mAct).inflate(R.layout.item_sender_order, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		SenderOrderVO info = mList.get(position);
		String col_003 = info.getCol_003(); // 运单号
		String col_076 = info.getCol_076(); // 寄件时间
		if (qType.equals("0")) { // 寄件单
			String col_054 = info.getCol_054(); // 收件人
			String col_051 = info.getCol_051(); // 收件公司
			showView(vh.mRecipientText, "收件人:", col_054);
			showView(vh.mDestinationText, "收件公司:", col_051);
		} else { // 收件单
			String col_046 = info.getCol_046(); // 寄件人
			String col_043 = info.getCol_043(); // 寄件公司
			showView(vh.mRecipientText, "寄件人:", col_046);
			showView(vh.mDestinationText, "寄件公司:", col_043);
		}
		showView(vh.mWaybillText, "运单号:", col_003);
		showView(vh.mSenderTimeText, "寄件时间:", col_076);
		return convertView;
	}

	public class ViewHolder {
		private CustomTextView mWaybillText; // 运单号
		private CustomTextView mSenderTimeText; // 寄件时间
		private CustomTextView mDestinationText; // 目的地
		private CustomTextView mRecipientText; // 收件人

		public ViewHolder(View v) {
			mWaybillText = (CustomTextView) v.findViewById(R.id.id_waybill_text);
			mSenderTimeText = (CustomTextView) v.findViewById(R.id.id_sender_time_text);
			mDestinationText = (CustomTextView) v.findViewById(R.id.id_destination_text);
			mRecipientText = (CustomTextView) v.findViewById(R.id.id_recipient_text);
		}
	}

	public void setQType(String qType) {
		this.qType = qType;
	}

	/**
	 * Joins the label with the value after StringUtils.checkStringIsNull. For example, the label
	 * "运单号:" and the waybill value give one line that starts with that label.
	 */
	public void showView(TextView tv, String prefix, String value) {
		String valueStr = StringUtils.checkStringIsNull(value);
		tv.setText(prefix + "" + valueStr);
	}
}
