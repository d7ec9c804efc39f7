/*
 * Mirrors player events into a single ongoing notification. Each of the three handlers copies its
 * part of the event into the shared fields, then rebuilds the whole notification from all of them.
 * Every update therefore shows the latest title, announcer, state and progress together. The
 * service is registered with the default EventBus from onCreate to onDestroy, and onDestroy also
 * removes the notification.
 */
package com.torlarex.dudu.fm2.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import app.player.model.NowPlaying;
import app.player.model.PlayProgress;
import app.player.model.PlayState;

import com.torlarex.dudu.fm2.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps an ongoing notification with what is playing: title, announcer, play state and progress.
 * The player events arrive on a background thread.
 */
public class ControllerService extends Service {

    public static final int NOTIFICATION_ID = 1;
    public static final String CHANNEL_ID = "player";

    public String title;
    public String announcer;
    public boolean playing;
    public int position;
    public int duration;

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26; low importance keeps the frequent updates
        // silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "播放控制", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Same id as showNotification uses, so the last notification shown is the one removed.
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * BACKGROUND delivery can run these handlers on different threads; synchronized keeps one
     * event's field update and rebuild from interleaving with another's.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onEvent(NowPlaying nowPlaying) {
        title = nowPlaying.title;
        announcer = nowPlaying.announcer;
        showNotification();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onEvent(PlayState playState) {
        playing = playState.playing;
        showNotification();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onEvent(PlayProgress progress) {
        position = progress.currentPosition;
        duration = progress.duration;
        showNotification();
    }

    /**
     * Rebuilt in full on each event under the same id, so it replaces the previous one;
     * setOnlyAlertOnce keeps repeated progress updates from alerting again.
     */
    public void showNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(announcer)
                .setSubText(playing ? "正在播放" : "已暂停")
                .setProgress(duration, position, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setShowWhen(false);
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, builder.build());
    }
}
