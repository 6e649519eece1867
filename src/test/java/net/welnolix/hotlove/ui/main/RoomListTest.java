/*
 * Checks the main room list against the test server. Rooms come in pages of 20, and reaching the
 * end of a full page loads the next one. Pull-to-refresh starts over from page 1. A retry row
 * appears when loading more fails. Rows are read only after scrolling and idling, so the bound
 * views reflect each reply.
 */
package net.welnolix.hotlove.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RoomListTest extends AppTestCase {

    /** Adds n rooms, each with its own host; returns the first room's id. */
    private String addRooms(int n) {
        String first = null;
        for (int i = 0; i < n; i++) {
            // Gives each host its own phone number, for example i = 7 gives 13900000007, and keeps
            // the id of room 0 only.
            String host = server.addUser(String.format("1390000%04d", i), "主播" + i, "2");
            String roomId = server.addRoom(host, null, 1);
            server.room(roomId).presentation = "介绍" + i;
            first = first == null ? roomId : first;
        }
        return first;
    }

    /** Scrolls the list to the position and returns the text of a view in that row. */
    static String text(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        idle();
        // findViewHolderForAdapterPosition gives null for an unbound row, so scrolling and idling
        // first is needed before reading it.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    @Test
    public void listShowsPagesLoadsMoreAndRefreshes() {
        server.addUser("13800000001", "小明", "1");
        String first = addRooms(25);
        // Room 0 gets one joined user and status 3, shown as 参与 1 and 预告中. The others keep status
        // 1, shown as 进行中.
        server.room(first).joined.add("u1");
        server.room(first).status = 3;
        MainActivity main = login("13800000001");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recy_list);
        MainAdapter adapter = (MainAdapter) list.getAdapter();

        assertEquals(20, adapter.getData().size());
        assertEquals("主播0", text(list, 0, R.id.tv_nick));
        assertEquals("参与 1", text(list, 0, R.id.tv_join_personal));
        assertEquals("介绍0", text(list, 0, R.id.tv_js));
        assertEquals("预告中", text(list, 0, R.id.tv_state));
        assertEquals("进行中", text(list, 1, R.id.tv_state));

        // reaching the end of a full page asks for the next one
        assertEquals("主播20", text(list, 20, R.id.tv_nick));
        assertEquals(25, adapter.getData().size());

        // pull to refresh (at the top) starts again at page 1 and shows the rooms as they are now
        list.scrollToPosition(0);
        server.room(first).presentation = "新介绍";
        server.room(first).status = 2;
        ((MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFrame)).onRefresh();
        idle();
        // Refresh replaces the list with page 1 again, 20 rooms, and status 2 now shows as 已结束.
        assertEquals(20, adapter.getData().size());
        assertEquals("新介绍", text(list, 0, R.id.tv_js));
        assertEquals("已结束", text(list, 0, R.id.tv_state));
    }

    @Test
    public void failedLoadMoreOffersARetry() throws Exception {
        server.addUser("13800000001", "小明", "1");
        addRooms(21);
        MainActivity main = login("13800000001");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recy_list);
        // Keeps the port, the text after the last colon of the URL, for example :41234 gives
        // 41234. The server can then come back at the address the app already uses.
        int port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
        server.stop();
        list.scrollToPosition(20);
        idle();
        // With the server down, row 20 is the footer text view itself, offering a retry. Clicking
        // it after the restart loads the next page.
        TextView more = (TextView) list.findViewHolderForAdapterPosition(20).itemView;
        assertEquals("加载失败，点击重试", more.getText().toString());
        server.start(port);
        click(more);
        assertEquals("主播20", text(list, 20, R.id.tv_nick));
    }
}
