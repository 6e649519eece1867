package net.welnolix.hotlovesdk.agora;

/**
 * A channel event posted on EventBus. Code 101: a channel message, value = its text.
 */
public class ChannelEvent {
    private final int eventCode;
    private final Object value;

    public ChannelEvent(int eventCode, Object value) {
        this.eventCode = eventCode;
        this.value = value;
    }

    public int getEventCode() {
        return eventCode;
    }

    public Object getValue() {
        return value;
    }
}
