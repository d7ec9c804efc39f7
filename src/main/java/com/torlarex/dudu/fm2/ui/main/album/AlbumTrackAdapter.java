/*
 * Binds Track objects to rows. preBind fills the title, source label, formatted play count,
 * duration and cover, and routes card taps to onTrackClick. bind marks a row as playing
 * when it matches the player's current track. Owners override onTrackClick to react to taps.
 */
package com.torlarex.dudu.fm2.ui.main.album;

import app.ui.theme.ThemeUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.ui.adapter.ItemAdapter;
import app.player.model.PlayerController;

import com.torlarex.dudu.fm2.R;
import com.ximalaya.ting.android.opensdk.model.track.Track;

public class AlbumTrackAdapter extends ItemAdapter<Track> {
    public AlbumTrackAdapter(Context context) {
        super(context, 2131492932);
    }

    @Override
    public void preBind(ViewHolder holder, Track track, int position) {
        bindTrack(holder, track, position);
    }

    public void bindTrack(ViewHolder holder, Track track, int position) {
        holder.setText(R.id.title, track.getTrackTitle());
        // A source of 1 selects the first label; every other value selects the second.
        holder.setText(R.id.info, track.getSource() == 1 ? "用户原创" : "用户转发");
        holder.setText(R.id.play_count, ThemeUtils.formatCount(track.getPlayCount()));
        holder.setText(R.id.duration, ThemeUtils.formatDuration(track.getDuration()));
        Glide.with(context).load(track.getCoverUrlLarge())
                .placeholder(2131623939)
                .into((ImageView)holder.findView(R.id.cover));

        // Install card click listener
        holder.findView(R.id.card).setOnClickListener(v -> onTrackClick(track, position));
    }

    @Override
    public void bind(ViewHolder holder, Track track, int position) {
        bindPlayingState(holder, track);
    }

    public void bindPlayingState(ViewHolder holder, Track track) {
        PlayerController player = PlayerController.Holder.INSTANCE;
        // The indicator shows only when a track is loaded, playback is active and the data ids
        // match; a paused matching track hides it.
        if (player.currentTrack != null
                && player.isPlaying()
                && track.getDataId() == PlayerController.Holder.INSTANCE.currentTrack.getDataId()) {
            holder.setVisibility(R.id.title_indicator, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.title_indicator, View.GONE);
        }
        ColorStateList colorList = ThemeUtils.getColorStateListFromRes(context, 2131099845);
        ((ImageView)holder.findView(2131296368)).setColorFilter(colorList.getDefaultColor());
    }

    /**
     * Empty here; the adapter's owner overrides it.
     */
    public void onTrackClick(Track track, int position) {}
}
