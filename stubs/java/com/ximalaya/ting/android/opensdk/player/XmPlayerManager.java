// Stand-in for the audio platform SDK's XmPlayerManager: the player device without sound. It
// keeps the play list, the current item, its position and the playing flag, and reports every
// change to its IXmPlayerStatusListeners on the caller's thread. While it plays, the position moves
// on with the clock and is reported about once a second on the main thread. A radio plays as its
// live schedule item, a Track of kind "schedule".
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ximalaya.ting.android.opensdk.datatrasfer.Catalogue;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XmPlayerManager {
    private static XmPlayerManager instance;

    private final List<IXmPlayerStatusListener> listeners = new CopyOnWriteArrayList<>();
    private List<Track> playList = new ArrayList<>();
    private int currentIndex = -1;
    private Track current;
    private boolean playing;
    /** Milliseconds into the current item. */
    private int position;
    /** Uptime when position was last set. */
    private long positionAt;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = () -> seekTo(position + (int) (SystemClock.uptimeMillis() - positionAt));

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager();
        }
        return instance;
    }

    /**
     * Nothing to start: the stand-in has no player service.
     */
    public void init() {
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Plays the radio's schedule item on air now; the two ints are not read (the app passes -1, -1
     * for live).
     */
    public void playLiveRadioForSDK(Radio radio, int day, int index) {
        List<Schedule> schedules = Catalogue.get().schedules(radio.getDataId());
        if (schedules == null) {
            reportError("no schedule for radio " + radio.getDataId());
            return;
        }
        playSchedule(schedules, -1);
    }

    /**
     * Plays a radio's schedule from index; -1 plays the item on air now.
     */
    public void playSchedule(List<Schedule> schedules, int index) {
        List<Track> tracks = new ArrayList<>();
        for (Schedule schedule : schedules) {
            tracks.add(toTrack(schedule));
        }
        if (index == -1) {
            for (int i = 0; i < tracks.size(); i++) {
                if (isLive(tracks.get(i))) {
                    index = i;
                    break;
                }
            }
        }
        start(tracks, index);
    }

    public void playList(CommonTrackList trackList, int index) {
        start(new ArrayList<>(trackList.getTracks()), index);
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * A schedule item that has not begun yet cannot be played.
     */
    public boolean hasNextSound() {
        if (currentIndex < 0 || currentIndex + 1 >= playList.size()) {
            return false;
        }
        Track next = playList.get(currentIndex + 1);
        return !"schedule".equals(next.getKind()) || minutesNow() >= Catalogue.minutes(next.getStartTime(), false);
    }

    public void playNext() {
        if (hasNextSound()) {
            switchTo(currentIndex + 1);
        }
    }

    public void playPre() {
        if (currentIndex > 0) {
            switchTo(currentIndex - 1);
        }
    }

    public void play() {
        if (current != null && !playing) {
            playing = true;
            for (IXmPlayerStatusListener listener : listeners) {
                listener.onPlayStart();
            }
            tickLater();
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            for (IXmPlayerStatusListener listener : listeners) {
                listener.onPlayPause();
            }
            tickLater();
        }
    }

    /**
     * Moves within the current item (milliseconds); a live item only up to now. Reaching the end
     * completes the item: the next one plays, or the player stops after the last.
     */
    public void seekTo(int pos) {
        if (current == null) {
            return;
        }
        int end = isLive(current) ? elapsed(current) : durationMs(current);
        position = Math.max(0, Math.min(pos, end));
        reportProgress();
        if (position == durationMs(current) && position > 0) {
            for (IXmPlayerStatusListener listener : listeners) {
                listener.onSoundPlayComplete();
            }
            if (hasNextSound()) {
                playNext();
            } else {
                playing = false;
                for (IXmPlayerStatusListener listener : listeners) {
                    listener.onPlayStop();
                }
            }
        }
        tickLater();
    }

    /**
     * From the position set now: while playing, the next tick moves it on in about a second.
     */
    private void tickLater() {
        handler.removeCallbacks(tick);
        positionAt = SystemClock.uptimeMillis();
        if (playing) {
            handler.postDelayed(tick, 1000);
        }
    }

    private void start(List<Track> tracks, int index) {
        if (index < 0 || index >= tracks.size()) {
            reportError("nothing to play at " + index + " of " + tracks.size());
            return;
        }
        playList = tracks;
        switchTo(index);
    }

    private void switchTo(int index) {
        Track last = current;
        currentIndex = index;
        current = playList.get(index);
        position = isLive(current) ? elapsed(current) : 0;
        for (IXmPlayerStatusListener listener : listeners) {
            listener.onSoundSwitch(last, current);
        }
        playing = true;
        for (IXmPlayerStatusListener listener : listeners) {
            listener.onPlayStart();
        }
        reportProgress();
        tickLater();
    }

    private void reportProgress() {
        int duration = durationMs(current);
        for (IXmPlayerStatusListener listener : listeners) {
            listener.onPlayProgress(position, duration);
        }
    }

    private void reportError(String message) {
        XmPlayerException exception = new XmPlayerException(message);
        for (IXmPlayerStatusListener listener : listeners) {
            listener.onError(exception);
        }
    }

    private static Track toTrack(Schedule schedule) {
        Track track = new Track();
        track.setKind("schedule");
        track.setDataId(schedule.getDataId());
        track.setScheduleId(schedule.getDataId());
        track.setRadioId(schedule.getRadioId());
        track.setTrackTitle(schedule.getRelatedProgram().getProgramName());
        track.setStartTime(schedule.getStartTime());
        track.setEndTime(schedule.getEndTime());
        track.setDuration((Catalogue.minutes(schedule.getEndTime(), true)
                - Catalogue.minutes(schedule.getStartTime(), false)) * 60);
        return track;
    }

    private static int minutesNow() {
        return (int) (Catalogue.timeOfDay() / Catalogue.MINUTE_MS);
    }

    private static boolean isLive(Track track) {
        if (!"schedule".equals(track.getKind())) {
            return false;
        }
        int now = minutesNow();
        return Catalogue.minutes(track.getStartTime(), false) <= now && now < Catalogue.minutes(track.getEndTime(), true);
    }

    /**
     * Milliseconds from a schedule item's start until now.
     */
    private static int elapsed(Track track) {
        return (int) (Catalogue.timeOfDay() - Catalogue.minutes(track.getStartTime(), false) * Catalogue.MINUTE_MS);
    }

    private static int durationMs(Track track) {
        return track.getDuration() * 1000;
    }
}
