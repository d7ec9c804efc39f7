/*
 * Carries the playback position and duration reported by the player, and its toString prints both
 * values.
 */
package app.player.model;

public class PlayProgress {
    public int currentPosition;
    public int duration;

    @Override
    public String toString() {
        return "MXEventProgress{" +
                "curr=" + currentPosition +
                ", duration=" + duration +
                '}';
    }
}
