/*
 * Hosts the app's four bottom-navigation tabs, each backed by one fragment. onCreate builds the
 * tab list, adds one bar item per tab and selects tab 0. Selecting a tab runs the listener, which
 * calls showFragment to swap the visible fragment and sets the title. For the AE tab, the listener
 * also asks the fragment to load its types if its tabs are not ready. A select_tab extra picks the
 * tab to show, whether it arrives on the starting intent or on a later intent delivered to
 * onNewIntent. getResources also applies the large-text mode from DisplayConfig to the whole
 * activity.
 */
package com.ixlevel.doupai;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlevel.doupai.fragment.AboutFragment;
import com.ixlevel.doupai.fragment.IndexFragment;
import com.ixlevel.doupai.fragment.MyVideoFragment;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.valsavia.xmb_ae.view.AEFragment;
import com.xvx.sdk.payment.utils.PayUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseAppCompatActivity {

    @BindView(R.id.frag_container)
    FrameLayout fragContainer;
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;
    /**
     * Same length as tabs; slot i stays null until tab i is first shown, then holds that tab's
     * fragment.
     */
    Fragment[] fragments;
    /**
     * List order sets the bar positions 0 to 3 that select_tab refers to.
     */
    List<MainTab> tabs;


    /**
     * In scale mode 1, font scale is forced to 1.5 on every call; in any other mode the system's
     * font scale is put back. This changes the shared Resources configuration, not a copy.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (DisplayConfig.getScaleMode() == 1) {
            Configuration config = res.getConfiguration();
            config.fontScale = 1.5f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        } else if (res.getConfiguration().fontScale != Resources.getSystem().getConfiguration().fontScale) {
            Configuration config = res.getConfiguration();
            config.fontScale = Resources.getSystem().getConfiguration().fontScale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    // 处理切换Tab的Intent
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 means no request, so an intent without the extra leaves the current tab.
        int index = intent.getIntExtra("select_tab", -1);
        if (index != -1) {
            selectTab(index);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PayUtils.onResume(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        hideActionBar();
        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);

        int mode = DisplayConfig.getScaleMode();
        // In mode 1, every tab shows the same img_toumin icon instead of its own.
        boolean isOldManMode = mode == 1;
        tabs = new ArrayList<>();
        tabs.add(new MainTab(isOldManMode ? R.drawable.img_toumin : R.drawable.tab_index, "首页", new IndexFragment()));
        tabs.add(new MainTab(isOldManMode ? R.drawable.img_toumin : R.drawable.tab_ae, "创作", new AEFragment()));
        tabs.add(new MainTab(isOldManMode ? R.drawable.img_toumin : R.drawable.tab_lib, "作品", new MyVideoFragment()));
        tabs.add(new MainTab(isOldManMode ? R.drawable.img_toumin : R.drawable.tab_about, "我的", new AboutFragment()));


        for (MainTab tab : tabs) {
            BottomNavigationItem item = new BottomNavigationItem(tab.icon, tab.title);
            bottomNavigationBar.addItem(item);
        }
        // Sized after the list is built, so each tab index has a slot.
        fragments = new Fragment[tabs.size()];


        // initialise comes after all items are added and before any tab is selected.
        bottomNavigationBar.initialise();
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                showFragment(position);
                setTitle(tabs.get(position).title);
                // showFragment has just set currentFragment, so this checks the fragment of the
                // newly selected tab.
                if (currentFragment instanceof AEFragment) {
                    prepareAeFragment((AEFragment) currentFragment);
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {


            }
        });


        // Tab 0 is selected before the intent's tab, so a start with select_tab first passes
        // through the home tab.
        selectTab(0);
        // A start that asks for a tab (select_tab 0 to 3) then lands on it.
        int index = getIntent().getIntExtra("select_tab", -1);
        if (index != -1) {
            selectTab(index);
        }
    }

    /**
     * Moves the bar's selection; the fragment and title change in the tab listener.
     */
    public void selectTab(int index) {
        bottomNavigationBar.selectTab(index);
    }

    /**
     * The fragment last shown by showFragment; it is hidden on the next switch.
     */
    private Fragment currentFragment;

    /**
     * Fragments are added once and afterwards only hidden and shown, so each keeps its state
     * across switches. For example, going 0, 2, 0 adds fragment 0, then hides it and adds 2, then
     * hides 2 and shows 0 again.
     */
    private void showFragment(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        if (fragments[index] == null) {
            fragments[index] = tabs.get(index).fragment;
            fragmentTransaction.add(R.id.frag_container, fragments[index]);
        } else {
            fragmentTransaction.show(fragments[index]);
        }

        currentFragment = fragments[index];
        // Allows the switch to commit even after the activity's state has been saved, though the
        // change can then be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void prepareAeFragment(AEFragment aeFragment) {

        // loadTypes runs only while the AE fragment reports its tabs as not ready, so later visits
        // don't load again.
        if (!aeFragment.isTabsReady()) {
            aeFragment.loadTypes();
        }

    }

}
