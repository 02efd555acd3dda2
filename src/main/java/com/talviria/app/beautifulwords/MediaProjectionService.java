/*
 * Foreground service that keeps a notification posted while it runs and stops itself when started
 * with the "stopSERVICE" action. It cannot be bound.
 */
package com.talviria.app.beautifulwords;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public class MediaProjectionService extends Service {
    private static final String CHANNEL_ID = "cut";
    private static final String CHANNEL_NAME = "截屏保存图片服务";
    private static final String CHANNEL_DESCRIPTION = "截屏保存图片服务正在运行";

    @Override
    public void onCreate() {
        super.onCreate();
        // 在Android 8.0及以上需要创建通知渠道
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        // 启动Service为前台Service
        // 可以在这里设置通知栏上显示的内容，如标题、内容等
        Notification notification =
                new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                        .setContentTitle(CHANNEL_NAME)
                        .setContentText(CHANNEL_DESCRIPTION)
                        .build();
        // The id is fixed at 1 because startForeground rejects an id of 0.
        startForeground(1, notification);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationChannel serviceChannel = new NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
        );
        serviceChannel.setDescription(CHANNEL_DESCRIPTION);
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(serviceChannel);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent must be non-null here, since getAction is called on it directly. Any other
        // action leaves the service running.
        if (intent.getAction() !=null && intent.getAction().equals("stopSERVICE")){
            // Passing false leaves the notification in place for this call. stopSelf then ends the
            // service.
            stopForeground(false);
            stopSelf();
        }

        // The system will not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only through start
        // intents.
        return null;
    }

}
