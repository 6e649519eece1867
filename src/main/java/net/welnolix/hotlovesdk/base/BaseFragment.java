/*
 * Forwards loading dialog calls to the host activity when it is a BaseActivity; otherwise,
 * including when the fragment is detached and has no activity, the calls do nothing.
 */
package net.welnolix.hotlovesdk.base;

import android.support.v4.app.Fragment;

/**
 * Fragments show the loading dialog of their activity.
 */
public class BaseFragment extends Fragment {

    public void showDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog();
        }
    }

    public void dismissDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissDialog();
        }
    }
}
