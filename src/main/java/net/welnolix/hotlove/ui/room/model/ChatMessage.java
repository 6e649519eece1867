/*
 * Holds one room chat entry: the sender's acco, the text, the sender's name and photo, and two
 * integer kinds. Equality depends on acco alone.
 */
package net.welnolix.hotlove.ui.room.model;

import net.welnolix.hotlovesdk.base.BaseEntity;

public class ChatMessage extends BaseEntity {

    /**
     * This is the only input to equals, so two messages with the same acco are equal even when
     * their text differs.
     */
    public String acco;

    public String msg;

    public String userPhoto;
    public String userName;

    public int messagetype;

    public int userType;

    public String getAcco() {
        return acco;
    }

    public void setAcco(String acco) {
        this.acco = acco;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not a ChatMessage, null included, is unequal. Otherwise only the
        // getAcco values are compared, with this message's value as the receiver of equals.
        if (obj instanceof ChatMessage) {
            ChatMessage other = (ChatMessage) obj;
            if (getAcco().equals(other.getAcco())) {
                return true;
            }
        }
        return false;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(int messagetype) {
        this.messagetype = messagetype;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * The arguments come in a different order from the field declarations: message type first,
     * then acco, text, name, photo and user type.
     */
    public ChatMessage(int messagetype, String acco, String msg, String userName, String userPhoto, int userType) {
        super();
        this.messagetype = messagetype;
        this.acco = acco;
        this.msg = msg;
        this.userName = userName;
        this.userPhoto = userPhoto;
        this.userType = userType;
    }

    /**
     * Leaves every field at its default: null strings and zero ints.
     */
    public ChatMessage() {
        super();
    }


}
