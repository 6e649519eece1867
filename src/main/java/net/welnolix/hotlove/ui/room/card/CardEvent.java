/*
 * Carries a mic change for one card owner: CardActivity posts type 1 after a connect and type 2
 * after a hang-up.
 */
package net.welnolix.hotlove.ui.room.card;

public class CardEvent {
    int type;

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String ownerId;

    public CardEvent(int type, String ownerId) {
        this.type = type;
        this.ownerId = ownerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
