/*
 * Wraps a player manager as a process-wide singleton that turns player callbacks into event-bus
 * posts and records recent plays. The listener writes into three shared model objects, nowPlaying,
 * progress and playState. It posts those same instances each time, so subscribers get one mutable
 * object that later callbacks overwrite. Playback requests go through playRadio and playTrackList,
 * which start the player and then store a Recent row through DbManage. The constructor does not
 * assign the player field, so it must be set before any method that uses it is called.
 */
package app.player.model;

import android.annotation.SuppressLint;

import app.core.Logger;
import app.core.ToastManager;

import com.torlarex.dudu.fm2.manage.ContextEx;
import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.torlarex.dudu.fm2.repertory.db.entity.Recent;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import org.greenrobot.eventbus.EventBus;

public class PlayerController extends ContextEx {


    /**
     * Holder idiom: INSTANCE is created the first time Holder is touched, and class initialization
     * guarantees this happens once.
     */
    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static PlayerController INSTANCE = new PlayerController();
    }

    /**
     * Callback object that has to be registered with the player before any of these events reach
     * the shared state.
     */
    public IXmPlayerStatusListener playerListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            setPlaying(PlayerController.this, true);
        }

        @Override
        public void onPlayPause() {
            setPlaying(PlayerController.this, false);
        }

        @Override
        public void onPlayStop() {
            setPlaying(PlayerController.this, false);
        }

        @Override
        public void onSoundPlayComplete() {
            System.out.println("!!!!onSoundPlayComplete");
        }

        @Override
        public void onSoundPrepared() {
            System.out.println("!!!!onSoundPrepared");
        }

        // Only Track models update nowPlaying and post it. Any other PlayableModel is logged and
        // otherwise ignored, so nowPlaying keeps the previous values.
        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            String text = String.valueOf(curModel);
            Logger.log(PlayerController.class, "onSoundSwitch:"+text);
            if (curModel instanceof Track) {
                currentTrack = (Track) curModel;
                String title = currentTrack.getTrackTitle();
                // The announcer may be null, so the nickname falls back to an empty string instead
                // of throwing.
                String nickname = "";
                if (currentTrack.getAnnouncer() != null) {
                    nickname = currentTrack.getAnnouncer().getNickname();
                }
                nowPlaying.title = title;
                nowPlaying.announcer = nickname;
                nowPlaying.coverUrl = currentTrack.getCoverUrlLarge();
                nowPlaying.endTime = currentTrack.getEndTime();

                EventBus.getDefault().post(nowPlaying);
            }
        }

        @Override
        public boolean onError(XmPlayerException e) {
            e.printStackTrace();
            return false;
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingStop() {
        }

        @Override
        public void onBufferProgress(int percent) {

        }

        // The same PlayProgress instance is reused, so a subscriber that keeps the object sees
        // later positions rather than a snapshot.
        @Override
        public void onPlayProgress(int currPos, int duration) {
            progress.currentPosition = currPos;
            progress.duration = duration;
            EventBus.getDefault().post(progress);
        }
    };

    public XmPlayerManager player;
    public NowPlaying nowPlaying = new NowPlaying();
    public PlayProgress progress;
    public PlayState playState;
    public Track currentTrack;

    /**
     * Seeds nowPlaying with placeholder title and announcer text so publishState has something to
     * show before the first track switch. coverUrl and endTime stay null until then.
     */
    public PlayerController() {

        nowPlaying.title = "晴天FM";
        nowPlaying.announcer = "欢迎收听";
        progress = new PlayProgress();
        playState = new PlayState();
    }

    /**
     * Starts the live radio, then records it as a recent entry of type 1, stamped with the current
     * time in milliseconds.
     */
    public void playRadio(Radio radio) {
        player.playLiveRadioForSDK(radio, -1, -1);
        DbManage.self().insertOrReplace(new Recent(radio.getDataId(), 1, System.currentTimeMillis()));
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * Shows a toast instead of advancing when the playlist has no next sound.
     */
    public void playNext() {
        if (player.hasNextSound()) {
            player.playNext();
        } else {
            ToastManager.Holder.INSTANCE.show("后面没有了!!");
        }
    }

    public void togglePlayPause() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }


    /**
     * Reposts all three shared state objects, so a subscriber that registers late can catch up
     * without waiting for the next player callback.
     */
    public void publishState() {
        EventBus.getDefault().post(playState);
        EventBus.getDefault().post(nowPlaying);
        EventBus.getDefault().post(progress);
    }


    /**
     * Static so the anonymous listener can call it with PlayerController.this. It posts even when
     * the value is unchanged.
     */
    public static void setPlaying(PlayerController playerController, boolean playing) {
        playerController.playState.playing = playing;
        EventBus.getDefault().post(playerController.playState);
    }

    /**
     * currentTrack is set only by onSoundSwitch, so null here means no track has started yet, and
     * a first-load notice is toasted. The album is recorded in recents with type 2 only when an id
     * is given; a null id plays without adding a recent entry.
     */
    public void playTrackList(CommonTrackList towPlay, int index, Long ablumId) {
        if (currentTrack == null) {
            ToastManager.Holder.INSTANCE.show("首次加载,会有一定延迟!");
        }
        player.playList(towPlay, index);
        if (ablumId != null) {
            DbManage.self().insertOrReplace(new Recent(ablumId, 2, System.currentTimeMillis()));
        }
    }
}
