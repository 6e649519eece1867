/*
 * Holds a duration that CardActivity formats into its timer label.
 */
package net.welnolix.hotlove.ui.room.card;

public class TimeEvent {
    public long time;
    public TimeEvent(long t) {
        time = t;
    }
}
