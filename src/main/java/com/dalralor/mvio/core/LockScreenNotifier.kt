/*
 * Builds an ongoing notification for the drama currently held by DramaInfoHolder: a custom view
 * with its bitmap, title and episode index, a close button, and a tap action that opens
 * DramaDetailActivity. The close button broadcasts to the nested CancelNotificationReceiver, which
 * cancels notification id 1. buildNotification only returns the Notification, so posting it is
 * left to the caller. It reads DramaInfoHolder at call time, so those values must be set first.
 */
package com.dalralor.mvio.core

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.bytedance.sdk.dp.DPDrama
import com.mikangs.quxiangju.R
import com.dalralor.mvio.PangrowthApplication
import com.dalralor.mvio.activity.DramaDetailActivity
import com.dalralor.mvio.drama.player.DramaInfoHolder

class LockScreenNotifier {

    @SuppressLint("NewApi")
    private fun createCancelIntent(): PendingIntent {
        val intent = Intent(PangrowthApplication.context, CancelNotificationReceiver::class.java)
        // FLAG_CANCEL_CURRENT drops any earlier broadcast PendingIntent with request code 1 and
        // makes a fresh one on each build.
        return PendingIntent.getBroadcast(
            PangrowthApplication.context,
            1,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun createContentIntent(): PendingIntent {
        val intent = Intent(PangrowthApplication.context, DramaDetailActivity::class.java)
        val drama = DPDrama()
        // Each !! throws if that holder value is still null, so index, total, id, title and cover
        // must all be set before buildNotification runs.
        drama.run {
            index = DramaInfoHolder.getInstance().indexLiveData.value!!.toInt()
            total = DramaInfoHolder.getInstance().totalLiveData.value!!
            id = DramaInfoHolder.getInstance().dramaIdLiveData.value!!
            title = DramaInfoHolder.getInstance().titleLiveData.value!!
            coverImage = DramaInfoHolder.getInstance().coverLiveData.value!!
        }
        // The drama goes through DramaDetailActivity.setCurrentDrama rather than intent extras, so
        // the intent itself carries no drama data.
        DramaDetailActivity.setCurrentDrama(drama)
        // FLAG_UPDATE_CURRENT reuses the existing activity PendingIntent for request code 1
        // instead of creating another.
        return PendingIntent.getActivity(
            PangrowthApplication.context, 1,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    @SuppressLint("SetTextI18n")
    private fun createRemoteViews(): RemoteViews {
        // The view is filled from the holder once, at build time. Later holder changes show only
        // after a new notification is built.
        val remoteViews = RemoteViews(PangrowthApplication.context.packageName, R.layout.layout_notification)
        remoteViews.setImageViewBitmap(R.id.ivDramaBg, DramaInfoHolder.getInstance().bitmapLiveData.value)
        remoteViews.setTextViewText(R.id.tvtitle, DramaInfoHolder.getInstance().titleLiveData.value)
        // With index 3 the subtitle reads 观看至第3集.
        remoteViews.setTextViewText(R.id.tvdes, "观看至第${DramaInfoHolder.getInstance().indexLiveData.value}集")
        remoteViews.setOnClickPendingIntent(R.id.iv_close, createCancelIntent())
        return remoteViews
    }

    /**
     * 创建通知栏。
     */
    @SuppressLint("NewApi")
    fun buildNotification(): Notification {
        val bigIcon = BitmapFactory.decodeResource(
            PangrowthApplication.context.resources,
            R.mipmap.app_icon
        )
        val builder = NotificationCompat.Builder(PangrowthApplication.context)
            .setSmallIcon(R.mipmap.app_icon)
            .setLargeIcon(bigIcon)
            .setContentTitle(PangrowthApplication.context.resources.getString(R.string.app_name))
            .setContentText(PangrowthApplication.context.resources.getString(R.string.app_name))
            .setCustomContentView(createRemoteViews())
            .setWhen(System.currentTimeMillis())
            .setOngoing(true)
            .setContentIntent(createContentIntent())
        val notificationChannelId = "10001"
        // Channels exist only from API 26; below that the builder is used without one. Creating
        // the channel again on later builds does not reset an importance the user has changed.
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(
                notificationChannelId,
                "锁屏",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val notificationManager =
                PangrowthApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            builder.setChannelId(notificationChannelId)
        }
        return builder.build()
    }

    class CancelNotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val notificationManager =
                PangrowthApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Cancels notification id 1 through the application context.
            notificationManager?.cancel(1)
        }
    }
}
