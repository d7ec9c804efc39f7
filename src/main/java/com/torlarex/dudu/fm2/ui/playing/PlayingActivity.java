/*
 * Shows the now-playing screen: a title bar, a play bar with a seek bar, and a slide-out list that
 * holds either an album's tracks or a radio station's schedule, depending on the kind of the
 * controller's current track. shouldInit takes a snapshot of that track and builds both adapters.
 * initViews picks the adapter and wires the seek, slide and pull-to-refresh listeners. initData
 * fetches rows through CommonRequest, adding tracks page by page and replacing schedules whole.
 * EventBus events on the main thread then refresh the labels, the seek bar and the list's playing
 * icons, while list and play-bar clicks go to the shared PlayerController instance.
 */
package com.torlarex.dudu.fm2.ui.playing;

import app.ui.theme.ThemeUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.adapter.ItemAdapter;
import app.core.ThreadManager;
import app.core.ToastManager;
import app.player.model.NowPlaying;
import app.player.model.PlayProgress;
import app.player.model.PlayState;
import app.player.model.PlayerController;

import com.jkb.slidemenu.SlideMenuLayout;
import com.torlarex.dudu.fm2.common.view.PullToRefreshView;
import com.torlarex.dudu.fm2.common.view.playpause.PlayPauseView;
import com.torlarex.dudu.fm2.ui.BaseActivity;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.live.schedule.ScheduleList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayingActivity extends BaseActivity {

    /**
     * Set while the user drags the seek bar, so PlayProgress events leave the thumb alone and do
     * not overwrite the drag in progress.
     */
    public boolean isSeeking = false;
    @BindView(2131296399) public SlideMenuLayout mainSlideMenu;
    @BindView(2131296580) public TextView top_title;
    @BindView(2131296578) public TextView top_detail;
    @BindView(2131296469) public PlayPauseView playbar_play_pause;
    @BindView(2131296470) public ImageView playbar_prev;
    @BindView(2131296468) public ImageView playbar_next;
    @BindView(2131296515) public SeekBar seekbar;
    @BindView(2131296557) public TextView text_hasplay;
    @BindView(2131296560) public TextView text_remain;
    @BindView(2131296598) public View view_zhezhao;

    @BindView(2131296398) public ListView lv_track;
    @BindView(2131296479) public PullToRefreshView prv_view;
    @BindView(2131296392) public TabLayout list_tab;

    /**
     * Track-list paging: currentPage starts at 1 and only advances while it is below totalPages,
     * which each successful page load overwrites; a failed load steps it back.
     */
    public int currentPage = 1;
    public int totalPages = 1;

    public PlayingTrackAdapter trackAdapter;//track Adapter
    public PlayingScheduleAdapter scheduleAdapter;//schedule Adapter


    /**
     * Holds the TrackList of the most recently loaded page. Before playback starts, its tracks are
     * replaced with every row the adapter holds, so it carries all pages loaded so far.
     */
    public TrackList trackList;

    /**
     * Assigned only in shouldInit, so it stays the track that was current when the screen opened.
     * NowPlaying events change the header but not this field, and initData keeps loading this
     * track's album or radio.
     */
    public Track currentTrack;


    /**
     * Sends each handled id to finish, playPre, playNext, togglePlayPause or toggleRightSlide.
     */
    @OnClick({2131296579, 2131296354, 2131296351, 2131296352, 2131296350, 2131296353})
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296579:
                finish();
                break;
            case 2131296354:
                PlayerController.Holder.INSTANCE.player.playPre();
                break;
            case 2131296351:
                PlayerController.Holder.INSTANCE.playNext();
                break;
            case 2131296352:
                PlayerController.Holder.INSTANCE.togglePlayPause();
                break;
            case 2131296353:
                mainSlideMenu.toggleRightSlide();
                break;
        }
    }

    /**
     * A zero duration means nothing is known yet, so the seek bar is disabled and both labels read
     * 00:00. Otherwise the bar's max follows the duration, and the thumb follows currentPosition
     * unless isSeeking is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayProgress progress) {
        if (progress.duration == 0) {
            seekbar.setEnabled(false);
            text_hasplay.setText("00:00");
            text_remain.setText("00:00");
        } else {
            seekbar.setEnabled(true);
            seekbar.setMax(progress.duration);
            if (!isSeeking) {
                seekbar.setProgress(progress.currentPosition);
            }
            text_hasplay.setText(formatTime(progress.currentPosition));
            text_remain.setText(formatTime(progress.duration));
        }
    }


    /**
     * 初始化数据
     */
    @Override
    public boolean shouldInit() {
        /**
         * 初始化trackAdapter
         */
        trackAdapter = new PlayingTrackAdapter(this) {
            // Plays the loaded rows, every page so far, from the tapped position.
            @Override
            public void onTrackClick(Track track, int position) {
                // Replaces the tracks of the last loaded page object with the adapter's rows, so
                // the position passed next indexes the same list the user sees.
                trackList.setTracks(getItems());
                //从点击的位置播放track列表
                PlayerController.Holder.INSTANCE.playTrackList(trackList, position, null);

            }
        };
        /**
         * 初始化scheduleAdapter
         */
        scheduleAdapter = new PlayingScheduleAdapter(this) {
            // When the tapped programme's end time has not yet passed, isLive is true and -1 is
            // passed in place of the tapped position. Finished programmes are played from their
            // own position in the schedule.
            @Override
            public void onScheduleClick(Schedule schedule, int position) {
                if (isLive(schedule.getEndTime())) {
                    PlayerController.Holder.INSTANCE.player.playSchedule(scheduleAdapter.getItems(), -1);
                } else {
                    //从点击的位置播放节目单
                    PlayerController.Holder.INSTANCE.player.playSchedule(scheduleAdapter.getItems(), position);
                }
            }
        };
        // Returns false when the controller has no current track; initViews and initData both
        // return early in that case.
        currentTrack = PlayerController.Holder.INSTANCE.currentTrack;
        return currentTrack != null;
    }

    @Override
    public int getLayoutId() {
        return 2131492895;
    }

    //时间格式转换，将毫秒转换为 分:秒格式
    public final String formatTime(int time) {
        // Integer division drops the milliseconds, and minutes are not wrapped into hours. For
        // example, 125000 ms gives 125 s, minute 2, second 5, so "02:05"; 3725000 ms gives
        // "62:05".
        time = time / 1000;
        int minute = time / 60;
        int second = time % 60;
        String result = "";
        if (minute < 10) {
            result = "0" + minute;
        } else {
            result = "" + minute;
        }
        if (second < 10) {
            return result + ":0" + second;
        } else {
            return result + ":" + second;
        }
    }

    /**
     * 判断结束时间(HH:mm)是否还未到，未到即为直播
     */
    public final boolean isLive(String time) {
        // Keeps only the last five characters, so a longer value that ends in HH:mm is compared by
        // its time of day alone.
        if (time.length() > 5) {
            time = time.substring(time.length() - 5);
        }
        // An end of 00:00 means midnight at the end of the day, so it becomes 24:00 (86,400,000
        // ms). That value is never below the current time of day, so it always counts as live.
        if (ThemeUtils.objectsEqual(time, "00:00")) {
            time = "24:00";
        }
        boolean islive = false;
        int min = 0;
        int s = 0;
        try {
            // Example: "18:30" gives 64,800,000 + 1,800,000 = 66,600,000 ms since midnight.
            min = Integer.parseInt(time.split(":")[0]) * 60 * 60 * 1000;
            s = Integer.parseInt(time.split(":")[1]) * 1000 * 60;
            // Milliseconds since local midnight, using only the zone's raw offset, so daylight
            // saving is not applied. At 19:00 local time this is 68,400,000, which is above
            // 66,600,000, so an 18:30 end is not live.
            int timeOfsecond = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) % (1000 * 60 * 60 * 24));
            // An end time equal to the current time still counts as live; only a strictly earlier
            // end counts as a replay.
            if (min + s < timeOfsecond) {
                islive = false;
            } else {
                islive = true;
            }
        } catch (Exception e) {
            islive = true;
        }
        return islive;
    }

    /**
     * Applies one theme colour, taken from a resource, to the play-bar buttons, the seek bar thumb
     * and the tab strip.
     */
    @Override
    public void prepareTheme() {
        final ColorStateList css = ThemeUtils.getColorStateListFromRes(this, 2131099845);

        playbar_play_pause.setBackgroundColor(css.getDefaultColor());
        playbar_prev.setColorFilter(css.getDefaultColor());
        playbar_next.setColorFilter(css.getDefaultColor());

        //====================seekbar
        int padding = ThemeUtils.dpToPx(this, 6f);
        int thumbwidth = ThemeUtils.dpToPx(this, 3f);
        int thumbheight = ThemeUtils.dpToPx(this, 7f);

        int color = css.getDefaultColor();
        GradientDrawable wGradientDrawable = new GradientDrawable();
        int red = Color.red(color), blue = Color.blue(color), green = Color.green(color);
        float alpha = Color.alpha(color);
        // Multiplying alpha by 1 keeps the original alpha, so _c rebuilds the same ARGB colour;
        // for example, alpha 255 stays 255.
        int red_half = Math.round(alpha * 1f);
        int _c = Color.argb(red_half, red, green, blue);
        wGradientDrawable.setColor(_c);
        wGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (thumbwidth > 0 && thumbheight > 0)
            wGradientDrawable.setSize(thumbwidth, thumbheight);
        // The thumb is a 3×7 dp rectangle inset by 6 dp on each side, which makes the drawable's
        // bounds larger than the bar it draws.
        seekbar.setThumb(new InsetDrawable(wGradientDrawable, padding, padding, padding, padding));
        //====================
        list_tab.setTabTextColors(css.getDefaultColor(), css.getDefaultColor());
        for (int i = 0; i < list_tab.getTabCount(); i++) {
            TabLayout.Tab tab = list_tab.getTabAt(i);
            if (tab != null) {
                ViewGroup mp = (ViewGroup) tab.getCustomView();
                if (mp != null && mp.getChildCount() > 0) {
                    TextView tv = (TextView) mp.getChildAt(0);
                    tv.setTextColor(css.getDefaultColor());
                }
            }
        }
        list_tab.setSelectedTabIndicatorColor(css.getDefaultColor());

    }

    /**
     * Returns early when there is no current track. Any kind other than track or schedule closes
     * the screen and shows an error toast.
     */
    @Override
    public void initViews() {
        if (currentTrack == null) return;
        if (ThemeUtils.objectsEqual(currentTrack.getKind(), "track")) {
            lv_track.setAdapter(trackAdapter);
        } else if (ThemeUtils.objectsEqual(currentTrack.getKind(), "schedule")) {
            lv_track.setAdapter(scheduleAdapter);
        } else {
            finish();
            ToastManager.Holder.INSTANCE.show("数据错误");
            return;
        }
        // The header detail is the announcer's nickname, tagged with a live or replay label when
        // the track has an end time. With no nickname the label stands alone, and with neither the
        // detail view is hidden.
        String detail = "";
        if (currentTrack.getAnnouncer() != null) {
            detail = currentTrack.getAnnouncer().getNickname();
        }
        if (ThemeUtils.isBlank(detail)) {
            if (ThemeUtils.isNotBlank(currentTrack.getEndTime())) {
                if (isLive(currentTrack.getEndTime())) {
                    detail = "直播";
                } else {
                    detail = "回听";
                }
            }
        } else {
            if (ThemeUtils.isNotBlank(currentTrack.getEndTime())) {
                if (isLive(currentTrack.getEndTime())) {
                    detail += "(直播)";
                } else {
                    detail += "(回听)";
                }
            }
        }
        playbar_play_pause.setPlaying(PlayerController.Holder.INSTANCE.isPlaying());
        top_title.setText(currentTrack.getTrackTitle());
        top_detail.setText(detail);
        top_detail.setVisibility(ThemeUtils.isNotBlank(detail) ? View.VISIBLE : View.GONE);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The slide menu's padding is 40% of the screen width, e.g. 432 px on a display 1080 px
        // wide.
        mainSlideMenu.setSlidePadding((int) (outMetrics.widthPixels * 0.4f));
        // The overlay view shows only while the right slide is open, and tapping it closes that
        // slide.
        mainSlideMenu.addOnSlideChangedListener((slideMenu, isLeftSlideOpen, isRightSlideOpen) ->
                view_zhezhao.setVisibility(isRightSlideOpen ? View.VISIBLE : View.GONE));
        view_zhezhao.setOnClickListener(v -> mainSlideMenu.closeRightSlide());
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last value the bar reported, whether user-driven or not. The player seeks to it once
            // when the drag ends, not on every change.
            public int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                isSeeking = false;
                PlayerController.Holder.INSTANCE.player.seekTo(progress);
            }
        });
        // Loads the next page on the executor only while pages remain. The footer is marked
        // complete at once, before that load finishes.
        prv_view.setOnFooterRefreshListener(view -> {
            if (currentPage < totalPages) {
                currentPage++;
                ThreadManager.Holder.INSTANCE.executor.execute(this::initData);
            }
            prv_view.onFooterRefreshComplete();
        });
        // Restarts paging at page 1. Only the track adapter is cleared here; a schedule load
        // clears its own adapter when it succeeds.
        prv_view.setOnHeaderRefreshListener(view -> {
            currentPage = 1;
            trackAdapter.clear();
            ThreadManager.Holder.INSTANCE.executor.execute(PlayingActivity.this::initData);
            prv_view.onHeaderRefreshComplete();
        });

    }

    /**
     * Loads rows for the current track's kind. Tracks are requested by album id and currentPage
     * and appended; schedules are requested by radio id and replace the list. The refresh
     * listeners run this on the executor.
     */
    @Override
    public void initData() {
        if (currentTrack == null) return;
        if (ThemeUtils.objectsEqual(currentTrack.getKind(), "track") && currentTrack.getAlbum() != null) {
            showProgress("载入中...");
            Map<String, String> param = new HashMap<String, String>();

            param.put("album_id", "" + currentTrack.getAlbum().getAlbumId());
            param.put("page", "" + currentPage);
            CommonRequest.getTracks(param, new IDataCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    TrackList list = (TrackList) obj;
                    if (list != null && list.getTracks() != null) {
                        // Pages are appended to the rows, which track clicks play from.
                        trackAdapter.addAll(list.getTracks());
                        ThreadManager.Holder.INSTANCE.post(() -> trackAdapter.notifyDataSetChanged());
                        // Each page refreshes totalPages, which limits the footer's next-page
                        // loads, and trackList becomes this latest page object.
                        totalPages = list.getTotalPage();
                        trackList = list;
                    }
                    dismissProgress();
                }

                @Override
                public void onError(int code, String message) {
                    ToastManager.Holder.INSTANCE.show("出现错误:" + code);
                    // Undoes the footer's increment so the next pull retries the same page. A
                    // failed first load leaves 0, and the next pull goes from 0 to 1 and retries
                    // page 1.
                    currentPage--;
                    dismissProgress();
                }
            });
        } else if (ThemeUtils.objectsEqual(currentTrack.getKind(), "schedule")) {
            showProgress("载入中...");
            Map<String, String> param = new HashMap<String, String>();
            param.put("radio_id", "" + currentTrack.getRadioId());
            CommonRequest.getSchedules(param, new IDataCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    ScheduleList list = (ScheduleList) obj;
                    if (list != null && list.getmScheduleList() != null) {
                        // Schedules are not paged: each successful load replaces the whole list.
                        scheduleAdapter.clear();
                        scheduleAdapter.addAll(list.getmScheduleList());
                        ThreadManager.Holder.INSTANCE.post(() -> scheduleAdapter.notifyDataSetChanged());
                    }
                    dismissProgress();
                }

                @Override
                public void onError(int code, String message) {
                    ToastManager.Holder.INSTANCE.show("出现错误:" + code);
                    dismissProgress();
                }
            });
        }
    }


    /**
     * 当切换歌曲时重新设置UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NowPlaying nowPlaying) {
        // Builds the header detail from the event the same way initViews does from the current
        // track. It then redraws the list so each row's playing icon reflects the new track.
        top_title.setText(nowPlaying.title);
        String detail = nowPlaying.announcer;
        if (ThemeUtils.isBlank(detail)) {
            if (ThemeUtils.isNotBlank(nowPlaying.endTime)) {
                if (isLive(nowPlaying.endTime)) {
                    detail = "直播";
                } else {
                    detail = "回听";
                }
            }
        } else {
            if (ThemeUtils.isNotBlank(nowPlaying.endTime)) {
                if (isLive(nowPlaying.endTime)) {
                    detail += "(直播)";
                } else {
                    detail += "(回听)";
                }
            }
        }
        top_detail.setText(detail);
        top_detail.setVisibility(ThemeUtils.isNotBlank(detail) ? View.VISIBLE : View.GONE);
        //更新左边列表UI

        ((ItemAdapter) lv_track.getAdapter()).notifyDataSetChanged();

    }


    /**
     * 当播放状态改变时更新UI显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayState playState) {
        // Redraws the list as well, since row icons show only while the controller is playing.
        playbar_play_pause.setPlaying(playState.playing);
        ((ItemAdapter) lv_track.getAdapter()).notifyDataSetChanged();
    }
}
