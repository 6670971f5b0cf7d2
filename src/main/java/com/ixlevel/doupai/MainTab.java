package com.ixlevel.doupai;

import android.support.v4.app.Fragment;

/**
 * One bottom-bar tab of MainActivity: icon, title and the fragment it shows.
 */
public class MainTab {
    public final int icon;
    public final String title;
    public final Fragment fragment;

    public MainTab(int icon, String title, Fragment fragment) {
        this.icon = icon;
        this.title = title;
        this.fragment = fragment;
    }
}
