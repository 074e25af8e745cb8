/*
 * Serves a list of fragments to FragmentSwitcherAdapter by position.
 */
package com.fenvilio.jkwwt.adapter;

import com.fenvilio.jkwwt.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentsPagerAdapter extends FragmentSwitcherAdapter {

    private List<BaseFragment> fragments = new ArrayList<>();

    public FragmentsPagerAdapter(android.support.v4.app.FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // The caller's list is stored by reference, so later changes to it show here. A null list
        // gives a count of zero.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is the fragment's hash code, so it follows the fragment object rather than its
        // position.
        return fragments.get(position).hashCode();
    }
}
