/*
 * Thin wrappers over support FragmentManager transactions. One adds a fragment once; another swaps
 * visibility between two fragments in one container, adding the incoming one on first use; a third
 * adds after checking its arguments for null. The first two use commitAllowingStateLoss so they do
 * not throw after onSaveInstanceState. commitFragment uses a plain commit and does not check
 * isAdded.
 */
package net.welnolix.hotlovesdk.tools;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.gson.internal.$Gson$Preconditions;

import net.welnolix.hotlovesdk.base.BaseFragment;

/**
 * Fragment基本操作
 */
public class FragmentUtils {

    /**
     * 添加Fragment
     */
    public static Fragment addFragment(FragmentManager manager, Fragment fragment, int containerViewId) {
        // An already-added fragment is returned without a transaction.
        if (!fragment.isAdded()) {
            manager.beginTransaction().add(containerViewId, fragment).commitAllowingStateLoss();
        }

        return fragment;
    }

    /**
     * 切换Fragment
     *
     * @param fragment      隐藏
     * @param showFragment  显示
     */
    public static BaseFragment switchFragment(FragmentManager manager, BaseFragment fragment, BaseFragment showFragment, int containerId) {
        // Passing the same instance twice returns it unchanged and runs no transaction. Otherwise
        // the outgoing fragment is only hidden, so it keeps its view and state for a later switch
        // back.
        if (showFragment != fragment) {
            if (!showFragment.isAdded()) { // 没有在Activity中，就接着处理了
                manager.beginTransaction().hide(fragment).add(containerId, showFragment).commitAllowingStateLoss();
            } else {
                manager.beginTransaction().hide(fragment).show(showFragment).commitAllowingStateLoss();
            }
        } else {
            showFragment = fragment;
        }

        return showFragment;
    }

    public static void commitFragment(@NonNull FragmentManager fm, @NonNull Fragment fragment, int containerId) {
        $Gson$Preconditions.checkNotNull(fm);
        $Gson$Preconditions.checkNotNull(fragment);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, fragment);
        ft.commit();
    }

}
