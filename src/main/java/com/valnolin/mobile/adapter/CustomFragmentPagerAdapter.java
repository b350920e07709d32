/*
 * Serves a fixed sequence of fragments and their tab titles to a FragmentPagerAdapter. Callers
 * append pages with addFragment before the pager reads them, and each call appends to both lists,
 * so a title always sits at its fragment's index.
 */
package com.valnolin.mobile.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();

    public CustomFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of the title list throws IndexOutOfBoundsException, so titles
        // must stay aligned with fragments.
        return titles.get(position);
    }
}
