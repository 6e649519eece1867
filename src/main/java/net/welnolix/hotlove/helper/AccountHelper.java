/*
 * Account helpers: logout clears stored user preferences, logs the signalling client out and opens
 * the login screen, and uniqueByUid collapses an online-user list to one entry per uid.
 */
package net.welnolix.hotlove.helper;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.welnolix.hotlove.base.HLBaseApplication;
import net.welnolix.hotlove.ui.login.LoginActivity;
import net.welnolix.hotlove.ui.room.model.OnlineUserList;
import net.welnolix.hotlovesdk.prefs.UserPrefs;

public class AccountHelper {

    public static void logout(Context mContext){
        UserPrefs.clear();
        HLBaseApplication.getInstance().signalClient.logout();
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }

    // Removes entries with duplicate uids, result sorted by uid
    public static ArrayList<OnlineUserList.OnlineUser> uniqueByUid(List<OnlineUserList.OnlineUser> list) {
        // The TreeSet treats two users with equal uids as the same element, so duplicates are
        // dropped; a null uid throws when compared.
        Set<OnlineUserList.OnlineUser> uniqueSet = new TreeSet<>(new Comparator<OnlineUserList.OnlineUser>() {
            @Override
            public int compare(OnlineUserList.OnlineUser user1, OnlineUserList.OnlineUser user2)
            {
                return user1.getUid().compareTo(user2.getUid());
            }
        });
        // When uids repeat, the element added first stays, so the earliest entry in list order
        // wins; e.g. [B(2), A(1), C(2)] yields [A(1), B(2)].
        uniqueSet.addAll(list);
        return new ArrayList<>(uniqueSet);
    }
}
