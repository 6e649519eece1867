/*
 * Carries the chosen nickname from AtiUserListActivity to EventBus subscribers.
 */
package net.welnolix.hotlove.ui.room.ait;

public class NickEvent {
    public String nick;

    public NickEvent(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
