/*
 * Shows one list of AEBean items fetched as JSON from the URL given in the fragment arguments, and
 * reuses a cached copy when one exists. initView wires the refresh gesture and reads the URL. Both
 * lazyLoad and pull-to-refresh end in fetchList. fetchList tries the cache first; otherwise it
 * issues a GET whose callback parses the body, caches it under getCacheKey and hands it to the
 * list holder on the UI thread. The items field is shared between the network callbacks and the UI
 * runnables that display it.
 */
package com.valsavia.xmb_ae.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.ixlevel.doupai.CacheStore;
import com.ixlevel.doupai.RefreshListHolder;
import com.ixlevel.doupai.StringChecks;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nil.crash.utils.CrashApp;
import com.valsavia.mta.util.XMBOkHttp;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.base.LazyLoadFragment;
import com.valsavia.xmb_ae.bean.AEBean;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AEDetailFragment extends LazyLoadFragment {
    private RefreshListHolder listView;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Comes from the "url" argument and stays null when no arguments were set, which makes
     * fetchList stop at its empty-URL check.
     */
    private String url;

    /**
     * The list last shown; it is written on the callback thread and read by the runnables posted
     * to the UI thread.
     */
    private ArrayList<AEBean> items;

    public AEDetailFragment() {
        super(R.layout.fragment_ae_detail);
    }

    @Override
    public void initView(View view) {
        swipeRefresh = view.findViewById(R.id.refreshLayout);
        // The holder is given the whole root view, and its refresh listener is how a swipe gets
        // back to fetchList.
        listView = new RefreshListHolder(view);
        listView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchList();
            }
        });

        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Override
    public void lazyLoad() {
        fetchList();
    }

    /**
     * Builds one key per URL so each tab caches on its own. With no URL the key is the bare class
     * name "AEDetailFragment"; a URL whose hashCode is 12345 gives "AEDetailFragment_key:12345".
     */
    public String getCacheKey() {
        String name = AEDetailFragment.class.getSimpleName();
        if (StringChecks.isNotEmpty(url)) {
            name = "AEDetailFragment_key:" + url.hashCode();
        }
        return name;
    }

    /**
     * Pull-to-refresh also lands here and skips the cached list, so it asks the network again; a
     * failed request still falls back to the cache.
     */
    private void fetchList() {
        ArrayList<AEBean> cacheData = (ArrayList<AEBean>) CacheStore.getObject(getCacheKey());
        // The cache is used only on an ordinary load and is bypassed while the spinner shows (a
        // swipe); because refreshing is false here, there is no spinner to stop. An empty cached
        // list counts as a miss.
        if (!swipeRefresh.isRefreshing() && null != cacheData && cacheData.size() > 0) {
            items = cacheData;
            CrashApp.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listView.clear();
                    listView.setData(items);
                }
            });
            return;
        }

        // Without a URL there is nothing to request, so only the spinner is stopped; no loading
        // indicator has been shown yet.
        if (TextUtils.isEmpty(url)) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        showLoading();
        XMBOkHttp.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Fall back to cached data when the request fails
                ArrayList<AEBean> cacheData = (ArrayList<AEBean>) CacheStore.getObject(getCacheKey());
                // Uses the same non-empty test as the first cache check. A hit stops the loading
                // indicator and spinner and shows the older data in place of an error.
                if (null != cacheData && cacheData.size() > 0) {
                    items = cacheData;
                    CrashApp.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (swipeRefresh != null) {
                                swipeRefresh.setRefreshing(false);
                            }
                            listView.clear();
                            listView.setData(items);
                        }
                    });
                } else {
                    CrashApp.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            swipeRefresh.setRefreshing(false);
                        }
                    });
                    ToastUtils.showShort("请求出错");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The indicators are stopped first, before the body is read, so they end even
                    // when the body is missing, empty or fails to parse.
                    CrashApp.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (swipeRefresh != null) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    });
                    if (response == null || response.body() == null) return;
                    String json = response.body().string();
                    Gson gson = new Gson();
                    items = gson.fromJson(json, new TypeToken<ArrayList<AEBean>>() {
                    }.getType());
                    // A null or empty result keeps the current list on screen and writes nothing
                    // to the cache, so a later load does not treat an empty entry as a hit.
                    if (items == null || items.size() == 0) {
                        ToastUtils.showShort("暂无数据");
                        return;
                    }
                    // Stored under the same key that fetchList reads, with 30 * 60 = 1800 as the
                    // store's third argument.
                    CacheStore.put(getCacheKey(), items, 30 * 60);

                    CrashApp.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listView.clear();
                            listView.setData(items);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("请求出错");
                }
            }
        });

    }


}
