package app.timer.event;

/**
 * Marker posted on every 500 ms timer tick.
 */
public class TickEvent {
}
