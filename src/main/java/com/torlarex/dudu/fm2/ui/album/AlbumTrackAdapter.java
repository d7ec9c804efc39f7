/*
 * Fills album track rows: preBind writes the title, origin label, formatted play count and
 * duration, cover image and the more-button listener, and bind sets the playing marker from the
 * shared PlayerController. onTrackClick does nothing here; AlbumActivity overrides it to start
 * playback.
 */
package com.torlarex.dudu.fm2.ui.album;

import app.ui.theme.ThemeUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.torlarex.dudu.fm2.R;
import app.ui.adapter.ItemAdapter;
import app.player.model.PlayerController;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * Track rows for AlbumActivity; bind redraws only the playing indicator.
 */
public class AlbumTrackAdapter extends ItemAdapter {

    public AlbumTrackAdapter(Context context) {
        super(context, R.layout.adapter_track_item);
    }

    @Override
    public void preBind(ViewHolder holder, Object data, int position) {
        bindTrack(holder, (Track) data, position);
    }

    @Override
    public void bind(ViewHolder holder, Object data, int position) {
        bindPlayingIcon(holder, (Track) data);
    }

    public void onTrackClick(Track track, int position) {
    }

    public void bindTrack(ViewHolder holder, Track track, int position) {
        holder.setText(R.id.title, track.getTrackTitle());
        // A source of 1 is labelled as the user's original work, any other value as a repost.
        holder.setText(R.id.info, (track.getSource() == 1 ? "用户原创" : "用户转发"));
        holder.setText(R.id.play_count, ThemeUtils.formatCount(track.getPlayCount()));
        holder.setText(R.id.duration, ThemeUtils.formatDuration(track.getDuration()));
        DrawableTypeRequest<String> request = Glide.with(context).load(track.getCoverUrlLarge());
        // The launcher icon is set as the request's placeholder before the image is loaded into the
        // avatar view.
        request.placeholder(R.mipmap.ic_launcher);
        request.into((ImageView) holder.findView(R.id.avatar));
        // The listener captures this row's track and position, and AlbumActivity uses that
        // position as the index into all loaded items.
        holder.findView(R.id.more_btn).setOnClickListener(view -> onTrackClick(track, position));
    }

    public void bindPlayingIcon(ViewHolder holder, Track track) {
        PlayerController controller = PlayerController.Holder.INSTANCE;
        // The marker shows only while the player is playing and its current track has the same
        // data id; a null current track hides it.
        if (controller.currentTrack != null && controller.isPlaying()
                && track.getDataId() == PlayerController.Holder.INSTANCE.currentTrack.getDataId()) {
            holder.setVisibility(R.id.playing, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.playing, View.GONE);
        }
        // The marker is tinted with the default color of this color resource on every bind.
        ColorStateList myColorStateList = ThemeUtils.getColorStateListFromRes(context, R.color.tw__composer_blue);
        ((ImageView) holder.findView(R.id.playing)).setColorFilter(myColorStateList.getDefaultColor());
    }
}
