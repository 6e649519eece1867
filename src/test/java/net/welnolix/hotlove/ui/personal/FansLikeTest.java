/*
 * Checks the follows and fans lists. Both page by 20, with a footer row that counts the people.
 * The tests also cover unfollowing from a row, the empty-list text and following a fan back. Rows
 * are read through row. It measures and lays out the RecyclerView at 480x800 by hand, idles so a
 * page request can answer, then lays out again to bind what arrived.
 */
package net.welnolix.hotlove.ui.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlove.R;
import net.welnolix.hotlove.ui.main.MainActivity;
import net.welnolix.standin.StandInServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FansLikeTest extends AppTestCase {

    private static RecyclerView list(FansLikeActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recy_list);
    }

    private static void layout(RecyclerView list) {
        // Exact 480x800 specs fix the list's size, so rows are created and placed without
        // depending on the window.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Scrolls the list to the row and lays it out twice, the second time with what the first loaded. */
    private static View row(FansLikeActivity activity, int position) {
        RecyclerView list = list(activity);
        // The first layout binds the row and may request the next page. idle lets the reply
        // arrive, and the second layout binds it.
        list.scrollToPosition(position);
        layout(list);
        idle();
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void followsPageThroughAndUnfollow() {
        StandInServer.User me = server.user(server.addUser("13800000003", "我", "1"));
        for (int i = 0; i < 25; i++) {
            // The phone numbers run from 13900000010 to 13900000034, one per friend, each 11
            // digits.
            me.follows.add(server.addUser("139000000" + (10 + i), "好友" + i, "2"));
        }
        MainActivity main = login("13800000003");
        click(main.findViewById(R.id.rela_follow));
        FansLikeActivity activity = next(FansLikeActivity.class);
        FansLikeAdapter adapter = (FansLikeAdapter) list(activity).getAdapter();
        assertEquals(20, adapter.getData().size());

        // Row 20 lies past the first page and loads the other 5. Row 25 is then the footer,
        // counting all 25.
        assertEquals("好友20", text(row(activity, 20), R.id.tv_nick));
        assertEquals(25, adapter.getData().size());
        assertEquals("关注25人", text(row(activity, 25), R.id.tv_text));

        View first = row(activity, 0);
        assertEquals("好友0", text(first, R.id.tv_nick));
        // After unfollowing, row 0 swaps to the follow button and the server user is left with 24
        // follows.
        click(first.findViewById(R.id.btn_cancel));
        first = row(activity, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_case).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(24, me.follows.size());
    }

    @Test
    public void emptyListShowsItsTextAndAFanIsFollowedBack() {
        StandInServer.User me = server.user(server.addUser("13800000004", "我", "1"));
        StandInServer.User fan = server.user(server.addUser("13800000005", "粉丝甲", "2"));
        fan.follows.add(me.userId);
        MainActivity main = login("13800000004");

        click(main.findViewById(R.id.rela_follow));
        FansLikeActivity follows = next(FansLikeActivity.class);
        // With no follows, row 0 holds the empty-list text.
        assertEquals("你还没有关注任何人哦~", text(row(follows, 0), R.id.tv_loding_text));

        click(main.findViewById(R.id.rela_fans));
        FansLikeActivity fans = next(FansLikeActivity.class);
        // One fan makes row 1 the footer. The fan's row shows the follow button until it is
        // tapped, then the unfollow button.
        assertEquals("粉丝1人", text(row(fans, 1), R.id.tv_text));
        View first = row(fans, 0);
        assertEquals(View.GONE, first.findViewById(R.id.btn_cancel).getVisibility());
        click(first.findViewById(R.id.btn_case));
        assertTrue(me.follows.contains(fan.userId));
        assertEquals(View.VISIBLE, row(fans, 0).findViewById(R.id.btn_cancel).getVisibility());
        assertFalse(row(fans, 0).findViewById(R.id.btn_case).getVisibility() == View.VISIBLE);
    }
}
