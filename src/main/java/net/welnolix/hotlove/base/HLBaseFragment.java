/*
 * Fragment base over the SDK BaseFragment that adds nothing of its own.
 */
package net.welnolix.hotlove.base;

import net.welnolix.hotlovesdk.base.BaseFragment;

public class HLBaseFragment extends BaseFragment {
}
