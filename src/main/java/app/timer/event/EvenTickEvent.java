package app.timer.event;

/**
 * Marker posted on every second timer tick.
 */
public class EvenTickEvent {
}
