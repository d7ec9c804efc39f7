/*
 * Keeps a playing flag and swaps the image between two drawables to match it; a new view starts as
 * not playing, with the play icon.
 */
package com.torlarex.dudu.fm2.common.view.playpause;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.torlarex.dudu.fm2.R;

/**
 * The play/pause button: shows the pause icon while playing and the play icon otherwise.
 */
public class PlayPauseView extends AppCompatImageView {

    public boolean playing = false;

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.ic_play_circle);
    }

    /**
     * Updates the flag and the icon in one call; writing the public field directly would leave the
     * icon unchanged.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        setImageResource(playing ? R.drawable.ic_pause_circle : R.drawable.ic_play_circle);
    }

    public boolean isPlaying() {
        return playing;
    }
}
