/*
 * Hands a view pager a fixed list of fragments. Page position maps directly to the list index, and
 * the page count is the list size.
 */
package com.bratemex.zalrevex.main.plug;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** The station's pages (detail, parking) in PlugDetailActivity's pager. */
public class PlugFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public PlugFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is stored by reference, so later changes to it change what the pager reads.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException from List.get.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
