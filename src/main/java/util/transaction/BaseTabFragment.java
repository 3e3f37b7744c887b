/*
 * Lets a tab fragment swap the visible tab content by passing a fragment to the TabsFragment found
 * first in the host fragment manager.
 */
package util.transaction;

import mk.vpb.token.fragments.mains.TabsFragment;

import util.pushtoken.TokenFragment;

public abstract class BaseTabFragment extends TokenFragment {
    public void openTabFragment(BaseTabFragment fragment) {
        TabsFragment tabsFragment = (TabsFragment) activity.getHostFragmentManager().getFragments().get(0);
        tabsFragment.showFragment(fragment);
    }
}
