/*
 * Builds a tabbed pager whose tabs come from a JSON list of HomeType groups, each tab hosting an
 * AEDetailFragment for its group's URL. Loading starts in the constructor, before any view exists.
 * loadTypes fills the types field from the "ae_list" cache or the network and posts setupTabs to
 * the UI thread, and onCreateView calls setupTabs again once the views are found. setupTabs
 * returns early until both data and views are present, so whichever arrives last builds the tabs.
 * TypePagerAdapter reads the same types field for its count, titles and pages.
 */
package com.valsavia.xmb_ae.view;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevel.doupai.AppContext;
import com.ixlevel.doupai.CacheStore;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nil.crash.utils.CrashApp;
import com.nil.sdk.ui.BaseFragmentV4;
import com.valsavia.mta.util.XMBOkHttp;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.bean.HomeType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AEFragment extends BaseFragmentV4 {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<HomeType> types;
    /**
     * Set once setupTabs has finished building the tabs; nothing here sets it back to false.
     */
    private boolean tabsReady;

    public boolean isTabsReady() {
        return tabsReady;
    }

    /**
     * Starting the load here means the data may be ready before onCreateView runs; in that case
     * the tabs are built from onCreateView instead.
     */
    public AEFragment() {
        loadTypes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ae, container, false);
        tabLayout = v.findViewById(R.id.tab_layout);
        viewPager = v.findViewById(R.id.view_pager);
        // Covers the case where types arrived before the views existed and the earlier setupTabs
        // call returned early.
        setupTabs();
        return v;
    }

    public void loadTypes() {
        // A non-empty cached list skips the network entirely. setupTabs is posted rather than
        // awaited because this may run from the constructor, where it returns early for lack of
        // views.
        ArrayList<HomeType> cacheData = (ArrayList<HomeType>) CacheStore.getObject("ae_list");
        if (null != cacheData && cacheData.size() > 0) {
            types = cacheData;
            CrashApp.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupTabs();
                }
            });
            return;
        }

        XMBOkHttp.doGet(AppContext.get().getString(R.string.ae_config_url), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Fall back to cached data when the request fails
                ArrayList<HomeType> cacheData = (ArrayList<HomeType>) CacheStore.getObject("ae_list");
                if (null != cacheData && cacheData.size() > 0) {
                    types = cacheData;
                    CrashApp.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setupTabs();
                        }
                    });
                } else {
                    ToastUtils.showShort("请求出错");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A missing body leaves types unchanged and shows nothing.
                    if (response == null || response.body() == null) return;
                    String json = response.body().string();
                    Gson gson = new Gson();
                    types = gson.fromJson(json, new TypeToken<ArrayList<HomeType>>() {
                    }.getType());
                    // Null or empty results are not cached, so the next load tries the network
                    // again; with types null or empty, setupTabs does nothing.
                    if (types == null || types.size() == 0) {
                        ToastUtils.showShort("暂无数据");
                        return;
                    }
                    // Stored under the same "ae_list" key that both cache checks read, with 30 *
                    // 60 = 1800 as the third argument.
                    CacheStore.put("ae_list", types, 30 * 60);

                    CrashApp.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setupTabs();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("请求出错");
                }
            }
        });
    }

    private void setupTabs() {
        // Both data and views must exist, so the constructor's load and onCreateView can each call
        // here in either order.
        if (types == null || types.size() == 0 || tabLayout == null || viewPager == null) {
            return;
        }
        // With a limit equal to the page count, every page lies within range of the current one.
        // With 5 types, all 5 fragments are created and none is destroyed while switching tabs.
        viewPager.setOffscreenPageLimit(types.size());
        TypePagerAdapter adapter = new TypePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, using getPageTitle for the text;
        // the custom views set below replace that display.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Each tab gets an inflated header view, whose TextView is what updateTabStyle recolors.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) continue;
            tab.setCustomView(adapter.createTabView(i));
        }
        // The listener only fires on selection changes, so the first tab, selected from the start,
        // is styled by hand.
        updateTabStyle(tabLayout.getTabAt(0), true);
        tabsReady = true;
    }

    /**
     * Colors a tab's header text: colorPrimary when selected, black otherwise. Does nothing for a
     * null tab or a tab without a custom view, and needs the fragment attached because it calls
     * getResources.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        if (tab == null) {
            return;
        }
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        TextView name = view.findViewById(R.id.tv_header);
        ColorStateList unSelectColorStateList = getResources().getColorStateList(R.color.black);
        ColorStateList selectedColorStateList = getResources().getColorStateList(R.color.colorPrimary);
        name.setTextColor(selected ? selectedColorStateList : unSelectColorStateList);
    }

    class TypePagerAdapter extends FragmentPagerAdapter {
        /**
         * Keyed by position, so repeated getItem calls for one position return the same
         * AEDetailFragment instance.
         */
        private HashMap<Integer, Fragment> fragments = new HashMap<>();

        TypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Override
        public int getCount() {
            // Reads the outer types field, so the page count follows whatever list loadTypes last
            // stored.
            return types == null ? 0 : types.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (types == null || types.size() == 0) {
                return "";
            }
            return types.get(position).getGroup_name();
        }

        /**
         * Returns null when there are no types or the entry at index is null. Otherwise it builds,
         * once per index, an AEDetailFragment whose "name" and "url" arguments use "" in place of
         * null or empty group values. An empty "url" makes that page's fetchList stop without a
         * request.
         */
        private Fragment createFragment(int index) {
            if (types == null || types.size() == 0) {
                return null;
            }
            HomeType type = types.get(index);
            if (type == null) return null;
            Fragment fragment = fragments.get(index);
            if (fragment == null) {
                fragment = new AEDetailFragment();
                Bundle args = new Bundle();
                args.putString("name", TextUtils.isEmpty(type.getGroup_name()) ? "" : type.getGroup_name());
                args.putString("url", TextUtils.isEmpty(type.getGroup_url()) ? "" : type.getGroup_url());
                fragment.setArguments(args);
                fragments.put(index, fragment);
            }
            return fragment;
        }

        View createTabView(int index) {
            // Inflated with no parent so the tab can attach it itself; the title is the same group
            // name that getPageTitle returns.
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_header, null);
            TextView name = itemView.findViewById(R.id.tv_header);
            if (types == null || types.size() == 0) {
                return itemView;
            }
            String title = types.get(index).getGroup_name();
            name.setText(title);
            return itemView;
        }
    }

}
