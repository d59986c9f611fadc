/*
 * Posts notifications built from custom RemoteViews layouts through the NotificationManager
 * fetched once in the constructor. Both public methods start from the shared builder, which sets
 * icon, ticker, time, auto-cancel and the sound and vibration defaults. Each then attaches its own
 * content view, and the details variant also adds a tap target. Posting again with an id already
 * in use replaces that notification.
 */
package com.ky.express.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.ky.express.ui.activity.MessageDetailsActivity;
import com.lorlatix.spanlogistics.R;

/**
 * Status-bar notifications for pushed messages. Each id gets its own notification; sound and
 * vibration follow the message settings in KyeSharedUtils.
 */
public class NotifyUtils {

    private Context mContext;
    private NotificationManager mManager;

    public NotifyUtils(Context context) {
        this.mContext = context;
        this.mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A one-line notification showing msg.
     */
    public void notifySendNornaml(int id, String msg) {
        RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.customer_notitfication_layout_one);
        views.setImageViewResource(R.id.m_icon, R.mipmap.jpush_notification_icon);
        views.setTextViewText(R.id.m_text, msg);
        mManager.notify(id, builder(msg).setContent(views).build());
    }

    /**
     * A notification with the message title; a tap opens the message details for msgId.
     */
    public void notifySendMessageDtails(int id, String title, String msgId) {
        RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.customer_notitfication_layout);
        views.setImageViewResource(R.id.m_icon, R.mipmap.jpush_notification_icon);
        views.setTextViewText(R.id.m_title, mContext.getString(R.string.app_name));
        views.setTextViewText(R.id.m_text, title);
        Intent intent = new Intent(mContext, MessageDetailsActivity.class);
        intent.putExtra("msgId", msgId);
        // NEW_TASK is needed because mContext may not be an activity, for example an application
        // or receiver context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id doubles as request code, so notifications with different ids keep separate
        // intents. FLAG_UPDATE_CURRENT writes the new msgId into an existing intent with the same
        // request code, so a repeated id opens the later message.
        PendingIntent pi = PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mManager.notify(id, builder(title).setContent(views).setContentIntent(pi).build());
    }

    private Notification.Builder builder(String ticker) {
        // The flags are OR'ed bits: with both settings on, defaults is DEFAULT_SOUND |
        // DEFAULT_VIBRATE; with both off it stays 0 and the notification is silent.
        int defaults = 0;
        if (KyeSharedUtils.getNotifyNeedSound(mContext)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (KyeSharedUtils.getNotifyNeedVibration(mContext)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        return new Notification.Builder(mContext)
                .setSmallIcon(R.mipmap.jpush_notification_icon)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(defaults);
    }
}
