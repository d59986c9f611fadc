/*
 * Receives push broadcasts and branches on the action. A custom message carries a JSON extra,
 * which is parsed into a CustomMsgVO, rebroadcast inside the app and shown as a notification. A
 * plain notification only raises a toast, and the other known actions are only logged.
 */
package com.ky.express.revice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.ky.express.utils.LogOut;
import com.ky.express.utils.NotifyUtils;
import com.ky.express.utils.ToastUtils;

public class JGPushRecevied extends BroadcastReceiver {
	private static final String TAG = "JGPushRecevied";
    /**
     * Action of the in-app broadcast that sendMsgUpdateBroadcast sends, so other receivers can
     * register for it.
     */
    public  static final String NOTYFY_UPDATE_MESSAGE="com.kye.notify.update.message";
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		LogOut.d(TAG, "onReceive - " + intent.getAction());
		
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			LogOut.d(TAG, "JPush用户注册成功");
			
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			//自定义消息
			LogOut.d(TAG, "接受到推送下来的自定义消息");
			// The custom payload comes as a JSON string under EXTRA_EXTRA, and its keys must match
			// CustomMsgVO's field names for Gson to fill them.
			String msgExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// Any failure while parsing JSON or building the notification is caught and printed,
			// so a bad payload does not crash the receiver.
			try {
				Gson gson = new Gson();
				CustomMsgVO	vo = gson.fromJson(msgExtra, CustomMsgVO.class);
				sendMsgUpdateBroadcast(context, vo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			// 通知的消息
			LogOut.d(TAG, "接受到推送下来的通知");
			String notifi_title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String notifi_msg = bundle.getString(JPushInterface.EXTRA_ALERT);
			ToastUtils.showBigVioletToast(context, "接受到推送通知!  ---" + notifi_msg);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			LogOut.d(TAG, "用户点击打开了通知");
		} else {
			LogOut.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}
	private void parseCustomMessage(Context context, String msg) {
        // Casting the millisecond clock to int keeps its low 32 bits, giving each call a distinct
        // id so a new notification doesn't replace the last one.
        int notifyId = (int) System.currentTimeMillis();
		ToastUtils.showBigVioletToast(context, "接受到推送通知!  ---" + msg);
        NotifyUtils notifyUtils = new NotifyUtils(context);
        notifyUtils.notifySendNornaml(notifyId, msg);

	}
	/**
	 * 发送广播，告知有消息来了，并显示消息通知
	 */
	public void sendMsgUpdateBroadcast(Context context,CustomMsgVO vo){
		// The broadcast goes out before the notification is posted, and it carries the whole
		// parsed object under the key "CustomMsgVO".
		Intent intent = new Intent();
		intent.setAction(NOTYFY_UPDATE_MESSAGE);
		intent.putExtra("CustomMsgVO",vo);
		context.sendBroadcast(intent);
		NotifyUtils notifyUtils = new NotifyUtils(context);
		// Uses the same clock-derived id trick, and the message id is passed along so the
		// notification can point to that message.
		notifyUtils.notifySendMessageDtails((int) System.currentTimeMillis(),vo.getTitle(),vo.getMsgId());
	}
}
