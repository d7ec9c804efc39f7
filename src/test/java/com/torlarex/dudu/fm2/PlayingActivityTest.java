/*
 * Tests the now-playing screen and the controller service against the shared PlayerController
 * singleton. Album tracks are fetched through CommonRequest and handed to playTrackList, and
 * radios go through playRadio. PlayingActivity is then built and read back through its public
 * views and helper methods. Radio schedules depend on the clock, so halfPastNoon() rewrites the
 * default time zone to make local time 12:30, and restoreZone() puts the saved zone back after
 * every test. The service test watches the notification manager until the notification's sub-text
 * reaches an expected state.
 */
package com.torlarex.dudu.fm2;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.player.model.PlayerController;

import com.torlarex.dudu.fm2.service.ControllerService;
import com.torlarex.dudu.fm2.ui.playing.PlayingActivity;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Collections;
import java.util.TimeZone;

import static com.torlarex.dudu.fm2.AlbumActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class PlayingActivityTest extends AppTestBase {

    /**
     * JUnit builds a new instance for each test, so this captures the zone in force before any
     * halfPastNoon() call.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Local time becomes 12:30, so the radio's live item and past items are fixed. */
    private static void halfPastNoon() {
        // This is the target minute of day (12 × 60 + 30 = 750) minus the current UTC minute of
        // day. For example, at UTC 09:10 it is 750 − 550 = 200, giving "GMT+03:20". At UTC 20:00
        // it is 750 − 1200 = −450, giving "GMT-07:30". The result always falls between −689 and
        // +750 minutes.
        int offset = 750 - (int) (System.currentTimeMillis() / 60000 % 1440);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    private static void playAlbum1001(int index) {
        // The callback plays from the given index with album id 1001. An error fails the test at
        // once instead of leaving it to fail later on missing data.
        CommonRequest.getTracks(Collections.singletonMap("album_id", "1001"), new IDataCallBack<TrackList>() {
            public void onSuccess(TrackList list) {
                PlayerController.Holder.INSTANCE.playTrackList(list, index, 1001L);
            }

            public void onError(int code, String message) {
                fail(message);
            }
        });
        idle();
    }

    private static PlayingActivity open() {
        PlayingActivity activity = Robolectric.buildActivity(PlayingActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void click(PlayingActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** With an album track: nothing playing closes it; title, times as it plays and pauses, buttons, slide list, tap, back. */
    @Test
    public void nowPlayingAlbumTrack() {
        // With nothing playing, the activity finishes itself during setup.
        assertTrue(open().isFinishing());
        playAlbum1001(1);
        PlayingActivity activity = open();
        assertEquals("第2章", text(activity.top_title));
        assertEquals("主播甲", text(activity.top_detail));
        assertEquals(20, activity.lv_track.getAdapter().getCount());
        assertTrue(activity.playbar_play_pause.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // text_remain shows the total length, 674000 ms = 11:14, and it keeps that value after the
        // seek below. text_hasplay is the value that follows the position: 65000 ms = 01:05.
        assertEquals("11:14", text(activity.text_remain));
        assertTrue(activity.seekbar.getProgress() > 0);
        PlayerController.Holder.INSTANCE.player.seekTo(65000);
        assertEquals("01:05", text(activity.text_hasplay));
        assertEquals("11:14", text(activity.text_remain));
        assertEquals(674000, activity.seekbar.getMax());
        assertEquals(65000, activity.seekbar.getProgress());

        click(activity, R.id.btn_play_pause);
        assertFalse(activity.playbar_play_pause.isPlaying());
        // While paused, two more seconds of clock leave the seek bar at 65000, so progress updates
        // stop with playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(65000, activity.seekbar.getProgress());
        click(activity, R.id.btn_next);
        assertEquals("第3章", text(activity.top_title));
        click(activity, R.id.btn_prev);
        assertEquals("第2章", text(activity.top_title));
        // Seeking to 500 ms before the end and advancing one second finishes the track, so
        // playback moves on to chapter 3 by itself.
        PlayerController.Holder.INSTANCE.player.seekTo(673500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("第3章", text(activity.top_title));
        // The playlist button shows the view_zhezhao overlay, and tapping the overlay hides it
        // again.
        click(activity, R.id.btn_playlist);
        assertEquals(View.VISIBLE, activity.view_zhezhao.getVisibility());
        activity.view_zhezhao.performClick();
        assertEquals(View.GONE, activity.view_zhezhao.getVisibility());
        // Rows are zero-based and the titles one-based, so row 5 plays chapter 6.
        row(activity.lv_track, 5).findViewById(R.id.card).performClick();
        assertEquals("第6章", text(activity.top_title));
        // Firing the footer refresh loads the next page, so row 21, beyond the first 20, exists
        // and plays chapter 22.
        activity.prv_view.footerRefreshListener.onFooterRefresh(activity.prv_view);
        idle();
        row(activity.lv_track, 21).findViewById(R.id.card).performClick();
        assertEquals("第22章", text(activity.top_title));
        row(activity.lv_track, 0).findViewById(R.id.card).performClick();
        assertEquals("第1章", text(activity.top_title));
        click(activity, R.id.top_back);
        assertTrue(activity.isFinishing());
    }

    /** With a radio: the schedule list, live detail, a past item replays, a later item goes live. */
    @Test
    public void nowPlayingRadioSchedule() {
        halfPastNoon();
        Radio radio = new Radio();
        radio.setDataId(621);
        PlayerController.Holder.INSTANCE.playRadio(radio);
        PlayingActivity activity = open();
        assertEquals(24, activity.lv_track.getAdapter().getCount());
        assertEquals("早间新闻", text(activity.top_title));
        assertEquals("直播", text(activity.top_detail));
        // At 12:30 the item in row 1 has already ended, so tapping it replays it and top_detail
        // changes text. Row 20 is still ahead, so tapping it switches top_detail back to the live
        // text.
        row(activity.lv_track, 1).findViewById(R.id.card).performClick();
        assertEquals("整点资讯", text(activity.top_title));
        assertEquals("回听", text(activity.top_detail));
        assertEquals(62101, PlayerController.Holder.INSTANCE.currentTrack.getScheduleId());
        row(activity.lv_track, 20).findViewById(R.id.card).performClick();
        assertEquals(62112, PlayerController.Holder.INSTANCE.currentTrack.getScheduleId());
        assertEquals("直播", text(activity.top_detail));
    }

    /** End times (HH:mm, or a date and time) are live until passed; 00:00 ends the day; times print mm:ss. */
    @Test
    public void isLiveAndFormatTime() {
        halfPastNoon();
        // The activity is only constructed, not set up, so isLive and formatTime must work without
        // a created activity.
        PlayingActivity activity = Robolectric.buildActivity(PlayingActivity.class).get();
        // With local time fixed at 12:30, an end time of 12:29 has passed and 12:31 has not. 00:00
        // is taken as the end of the day, so it stays live.
        assertFalse(activity.isLive("12:29"));
        assertTrue(activity.isLive("12:31"));
        assertTrue(activity.isLive("00:00"));
        assertFalse(activity.isLive("2024-01-01 12:29"));
        assertTrue(activity.isLive("2024-01-01 00:00"));
        // A value that is not a time, such as "--", counts as live.
        assertTrue(activity.isLive("--"));
        // Milliseconds are cut to whole seconds, so 999 gives 00:00 and 125999 gives 125 s =
        // 02:05. Minutes do not roll into hours, so 3600000 gives 60:00.
        assertEquals("00:00", activity.formatTime(999));
        assertEquals("02:05", activity.formatTime(125999));
        assertEquals("10:05", activity.formatTime(605000));
        assertEquals("00:59", activity.formatTime(59000));
        assertEquals("60:00", activity.formatTime(3600000));
    }

    /** The service started with the app keeps an ongoing notification of title, announcer, state. */
    @Test
    public void serviceNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application has already asked to start the service. getNextStartedService takes that
        // intent, and the service is built from it and receives one start command.
        Robolectric.buildService(ControllerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        playAlbum1001(0);
        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification notification = await(manager, "正在播放");
        assertEquals("第1章", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("主播甲", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // FLAG_ONGOING_EVENT marks the notification as ongoing while a track plays.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        PlayerController.Holder.INSTANCE.togglePlayPause();
        await(manager, "已暂停");
    }

    /**
     * Polls for up to 200 rounds of 10 ms, about two seconds of real time, because the service's
     * subscriber runs in background mode (see RulesTest) and updates the notification off the test
     * thread. A match requires the sub-text to equal the requested state.
     */
    private static Notification await(ShadowNotificationManager manager, String state) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Notification n = manager.getNotification(ControllerService.NOTIFICATION_ID);
            if (n != null && state.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT)))) {
                return n;
            }
            Thread.sleep(10);
        }
        fail("no notification " + state);
        // fail always throws, so this return only satisfies Java's rule that the method must
        // return a value.
        return null;
    }
}
