/*
 * Hosts each pager page as a fragment kept in a FragmentManager, detaching pages that leave the
 * pager instead of removing them and reattaching them by tag when they return. instantiateItem and
 * destroyItem queue their add, attach and detach calls on one shared transaction opened on first
 * need. finishUpdate commits it at once and clears it, so each startUpdate, instantiate/destroy,
 * finishUpdate cycle of the pager becomes one batch. Tags combine the container id with getItemId,
 * so item ids must stay unique and stable for reuse to work. setPrimaryItem moves menu visibility
 * and the user-visible hint to the current page, and no adapter state is saved or restored.
 */
package com.fenvilio.jkwwt.adapter;

import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentSwitcherAdapter extends PagerAdapter {
    /**
     * For example, container id 7 and item id 3 give the tag "android:switcher:7:3", and
     * instantiateItem looks a page up by this exact string.
     */
    private static final String SWITCHER_FORMAT = "android:switcher:";
    private static String buildSwitcherTag(int containerId, long id) {
        return SWITCHER_FORMAT + containerId + ":" + id;
    }
    /**
     * Every transaction here is begun from this manager, and the detached fragments live in it
     * between updates.
     */
    private final FragmentManager fragmentManager;
    /**
     * Open between the first queued change of an update and finishUpdate, and null otherwise.
     */
    private FragmentTransaction currentTransaction = null;
    /**
     * Page last passed to setPrimaryItem, the only one left with its menu shown and its
     * user-visible hint true.
     */
    private Fragment currentFragment = null;

    // 构造方法
    public FragmentSwitcherAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    /**
     * 按 tag 查找已有的 fragment，没有则新建并加入
     *
     * @param container
     * @param position
     * @return
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // One transaction gathers all changes until finishUpdate commits it.
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // Keying on the id rather than the position lets a fragment whose position has moved still
        // be found and reused.
        long id=getItemId(position);
        final String name =   buildSwitcherTag(container.getId(),id);
        Fragment fragment = fragmentManager.findFragmentByTag(name   );
        // A detached page stays in the manager under its tag, so attach rebuilds its view;
        // otherwise the subclass supplies a new fragment and it is added under the same tag.
        if (fragment != null) {
            // 这里表明缓存中已经有了这个fragment
            currentTransaction.attach(fragment);
        } else {
            // 说明缓存中没有这个fragment
            fragment = getItem(position);
            currentTransaction.add(container.getId(),fragment,buildSwitcherTag(container.getId(),id));
        }
        // A page built or reattached while another page is primary starts hidden, and
        // setPrimaryItem turns it on when it becomes current.
        if (fragment != currentFragment){
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    /**
     * Return a unique identifier for the item at the given position.
     *
     * @param position Position within this adapter
     * @return Unique identifier for the item at position
     */
    public abstract long getItemId(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        // Tags and the add call both use the container id, so a pager without one is rejected
        // before any page is built.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // Detach keeps the fragment in the manager with its tag and only drops its view, which is
        // what lets instantiateItem reattach it later.
        currentTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only when the primary page changes, so repeated calls for the same page do nothing,
        // and a null object just turns off the old page.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }
    }
    /**
     *  判读当前的view和对应的fragment 是不是对应的
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The pager pairs its child views with page objects by comparing each view against the
        // fragment's root view.
        return ((Fragment) object).getView() == view;
    }
    /**
     * 不保存状态
     *
     * @return
     */
    @Override
    public Parcelable saveState() {
        // Returning null leaves nothing for restoreState, which ignores whatever it receives.
        return null;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Committing now makes the added fragments' views exist before the pager matches views
            // to pages, and allowing state loss keeps a commit after the host saved its state from
            // throwing. Clearing the field makes the next update open a new transaction.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    /**
     * 不恢复状态
     *
     * @param state
     * @param loader
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
