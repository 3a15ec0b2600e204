package com.oz.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the main screen's pager: the fragments of the tab items, in order, titled by them.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<TabItem> tabItems;

    public TabPagerAdapter(FragmentManager fm, List<TabItem> tabItems) {
        super(fm);
        this.tabItems = tabItems;
    }

    @Override
    public Fragment getItem(int position) {
        return tabItems.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).getTitle();
    }
}
