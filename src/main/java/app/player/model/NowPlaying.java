/*
 * Mutable holder for the current item's cover, title, announcer and end time; it is posted as an
 * event.
 */
package app.player.model;

public class NowPlaying {
    public String coverUrl;
    public String title;
    public String announcer;
    public String endTime;
}
