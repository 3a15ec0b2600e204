package com.oz.tab;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.fragment.app.Fragment;

import com.oz.baseanswer.R;

/**
 * One tab of the main screen: its position, its tab view (R.layout.view_tab_item) and the fragment
 * of its page. The string array names the tab: its first item is the title, shown in R.id.title.
 */
public class TabItem {
    public final int index;
    public final View view;
    public Fragment fragment;
    private final String title;

    public TabItem(int index, View view, @ArrayRes int arrayRes) {
        this.index = index;
        this.view = view;
        this.title = view.getResources().getStringArray(arrayRes)[0];
        ((TextView) view.findViewById(R.id.title)).setText(title);
    }

    public String getTitle() {
        return title;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sets the selected state of the tab view and its children.
     */
    public void setSelected(boolean selected) {
        view.setSelected(selected);
    }
}
