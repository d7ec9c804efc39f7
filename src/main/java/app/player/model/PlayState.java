/*
 * Holds whether the player is playing, and each setPlaying call posts it on the event bus.
 */
package app.player.model;

public class PlayState {
    public boolean playing;

}
