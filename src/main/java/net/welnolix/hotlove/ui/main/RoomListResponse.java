/*
 * One page of the room list, as parsed by Gson in MainFragment.loadRoomList: a status code and a
 * list of room items. getData substitutes an empty list when the reply has no data array, so the
 * fragment's size check and addAll work on any parsed reply. RoomItem carries one room's display
 * and identity fields; the fragment reads room_id to join a room and room_num for tracking.
 */
package net.welnolix.hotlove.ui.main;

import java.util.ArrayList;
import java.util.List;

import net.welnolix.hotlovesdk.base.BaseEntity;

public class RoomListResponse extends BaseEntity {

    /**
     * loadRoomList does not read this; the items are added whatever the code.
     */
    public int code;

    public List<RoomItem> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Stores the new empty list, so later calls return the same object. Example: a reply without
     * data yields size 0, which is below 20, so the fragment calls loadMoreEnd.
     */
    public List<RoomItem> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * Accepts null; the next getData call then creates a fresh empty list.
     */
    public void setData(List<RoomItem> data) {
        this.data = data;
    }

    /**
     * One room in the list; MainFragment's click handler reads room_id and room_num from the
     * tapped item by its adapter position.
     */
    public static class RoomItem extends BaseEntity {
        public String compere_id;
        public String desc;
        public String host_id;
        public int join_count;
        public String presentation;
        /**
         * Passed to joinRoom when the item is tapped; this is a separate value from room_num.
         */
        public String room_id;
        public String user_nick;
        public String user_photo;
        /**
         * Sent as the spec1 label of the index_room tracking event.
         */
        public String room_num;

        public int user_age;
        public String cover;
        public int room_status;


        public int getRoom_status() {
            return room_status;
        }

        public void setRoom_status(int room_status) {
            this.room_status = room_status;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public int getUser_age() {
            return user_age;
        }

        public void setUser_age(int user_age) {
            this.user_age = user_age;
        }

        public String getUser_nick() {
            return user_nick;
        }

        public void setUser_nick(String user_nick) {
            this.user_nick = user_nick;
        }

        public String getCompere_id() {
            return compere_id;
        }

        public void setCompere_id(String compere_id) {
            this.compere_id = compere_id;
        }

        public String getHost_id() {
            return host_id;
        }

        public void setHost_id(String host_id) {
            this.host_id = host_id;
        }

        public String getPresentation() {
            return presentation;
        }

        public void setPresentation(String presentation) {
            this.presentation = presentation;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getJoin_count() {
            return join_count;
        }

        public void setJoin_count(int join_count) {
            this.join_count = join_count;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        public String getRoom_num() {
            return room_num;
        }

        public void setRoom_num(String room_num) {
            this.room_num = room_num;
        }
    }
}
