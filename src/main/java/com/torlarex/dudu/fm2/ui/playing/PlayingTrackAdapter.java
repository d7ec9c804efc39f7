/*
 * Lists an album's tracks in the slide-out panel, using the same row layout as the schedule
 * adapter. preBind sets the title and click handler, bind toggles the playing icon, and
 * onTrackClick is an empty hook that PlayingActivity overrides.
 */
package com.torlarex.dudu.fm2.ui.playing;

import android.content.Context;
import android.view.View;

import app.ui.adapter.ItemAdapter;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.torlarex.dudu.fm2.R;

import app.player.model.PlayerController;

public class PlayingTrackAdapter extends ItemAdapter {

    public PlayingTrackAdapter(Context ctx) {
        super(ctx, 2131492929);
    }

    @Override
    public void preBind(ViewHolder holder, Object item, int position) {
        Track track = (Track) item;
        bindTrack(holder, track, position);
    }

    @Override
    public void bind(ViewHolder holder, Object item, int position) {
        Track track = (Track) item;
        updatePlayingState(holder, track);
    }

    /**
     * 绑定track数据和点击事件
     */
    public void bindTrack(ViewHolder holder, Track track, int position) {
        //绑定item的数据
        holder.setText(R.id.title, track.getTrackTitle());
        //track的点击事件
        holder.findView(2131296394).setOnClickListener(v -> onTrackClick(track, position));
    }

    /**
     * 播放条目的图片状态
     */
    public void updatePlayingState(ViewHolder holder, Track track) {
        PlayerController controller = PlayerController.Holder.INSTANCE;
        // Unlike schedule rows, tracks are matched by their data id against the current track's
        // data id, and only while the controller is playing.
        if (controller.currentTrack != null && controller.isPlaying() && track.getDataId() == PlayerController.Holder.INSTANCE.currentTrack.getDataId()) {
            //改变播放状态图标的VISIBLE
            holder.setVisibility(2131296380, View.VISIBLE);
        } else {
            holder.setVisibility(2131296380, View.INVISIBLE);
        }
    }

    /**
     * Empty by default. The position is the row index, which the activity's override uses as the
     * start index into all the rows loaded so far.
     */
    public void onTrackClick(Track track, int position) {
    }
}
