/*
 * Runs the templates tab and template detail screen against the local ContentServer, a dead
 * address and pre-seeded CacheStore entries. setUp starts the server, registers Picasso's
 * provider, gives the cache directory StatFs figures and grants internet and storage. aeTab opens
 * MainActivity on tab 1 and finds its AEFragment, while page and tabTitles read that fragment's
 * ViewPager and TabLayout. await idles and polls until a condition holds. Detail screens open
 * through open, which keeps their controllers so tearDown can pause, stop and destroy each one.
 */
package com.valsavia.xmb_ae.view;

import static com.ixlevel.doupai.TestSupport.toast;
import static com.ixlevel.doupai.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlevel.doupai.BaseListAdapter2;
import com.ixlevel.doupai.CacheStore;
import com.ixlevel.doupai.CacheUtils;
import com.ixlevel.doupai.MainActivity;
import com.squareup.picasso.PicassoProvider;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.bean.AEBean;
import com.valsavia.xmb_ae.bean.HomeType;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Templates tab (AEFragment, AEDetailFragment pages) and template detail (AEDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class AETemplatesTest {
    /**
     * Group urls on this address make page refreshes fail, as the "请求出错" toast below shows.
     */
    private static final String DEAD = "http://127.0.0.1:1/ae/list/";

    @Before
    public void setUp() throws Exception {
        ContentServer.start(18080);
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Registers StatFs figures for the cache directory so space queries on it answer in the
        // test.
        ShadowStatFs.registerStats(CacheUtils.getCacheDir(), 100000, 100000, 100000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Test
    public void tabListsCategoriesAndTemplatesAndMakeDownloadsTheZip() throws Exception {
        final AEFragment ae = aeTab();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ae.isTabsReady();
            }
        });
        assertEquals("[热门, 会员专区]", tabTitles(ae).toString());
        // Loading the categories also caches them under "ae_list", two entries here.
        assertEquals(2, ((List<?>) CacheStore.getObject("ae_list")).size());
        final RecyclerView list = page(ae, 0).getView().findViewById(R.id.recyclerView);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        // Raw 1080 and 1920 are measure specs in UNSPECIFIED mode, whose mode bits are zero.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("文字照片", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(ae.getActivity()).getNextStartedActivity();
        DataSource demo = DataSource.toDataSource(((AEBean) intent.getSerializableExtra("data")).getTemplate_demo_video());
        // A 5000 ms duration lets the shadow player prepare and play the demo url.
        ShadowMediaPlayer.addMediaInfo(demo, new ShadowMediaPlayer.MediaInfo(5000, 0));
        AEDetailActivity detail = open(intent);
        assertEquals("文字照片", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("一张照片配一行文字", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        // The demo loops from the start and stays paused in the background.
        VideoView video = (VideoView) ((ViewGroup) detail.findViewById(R.id.fl)).getChildAt(0);
        MediaPlayer player = ReflectionHelpers.getField(video, "player");
        assertEquals(demo, shadowOf(player).getDataSource());
        assertTrue(player.isLooping() && video.isPlaying());
        // While paused, a start call on the video leaves the player PAUSED.
        details.get(0).pause();
        video.start();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        details.get(0).resume();
        // Make downloads the zip to the cache under its url's hashCode and passes that path as the
        // "zip" extra.
        Intent makeUp = make(detail);
        String url = "http://127.0.0.1:18080/ae/zip/ae_text_photo.zip";
        File zip = new File(CacheUtils.getCacheDir(), url.hashCode() + ".zip");
        assertEquals(AEMakeUpActivity.class.getName(), makeUp.getComponent().getClassName());
        assertEquals(zip.getAbsolutePath(), makeUp.getStringExtra("zip"));
        assertTrue(zip.length() > 0);
    }

    @Test
    public void cacheIsUsedWithoutRequestAndWhenTheRequestFails() throws Exception {
        CacheStore.put("ae_list", list(HomeType.class, "[{group_name:'缓存分类',group_url:'" + DEAD + "a.json'},"
                + "{group_name:'无缓存',group_url:'" + DEAD + "b.json'}]"), 60);
        // Only the first category has a cached template list, keyed by "AEDetailFragment_key:"
        // plus its url's hashCode.
        CacheStore.put("AEDetailFragment_key:" + (DEAD + "a.json").hashCode(),
                list(AEBean.class, "[{template_name:'缓存模板'}]"), 60);
        AEFragment ae = aeTab();
        View page = page(ae, 0).getView();
        // Page 0 shows its one cached template without a request.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        for (int i = 0; i < 2; i++) {
            page = page(ae, i).getView();
            final SwipeRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
            refresh.setRefreshing(true);
            // Calls the refresh listener directly, since a pull gesture is not simulated.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return !refresh.isRefreshing();
                }
            });
            List<?> shown = ((BaseListAdapter2<?>) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter()).getData();
            // After the failed request, page 0 keeps its one cached template and page 1 stays
            // empty.
            assertEquals(i == 0 ? 1 : 0, shown.size());
        }
        assertEquals("请求出错", toast());
        assertEquals("[缓存分类, 无缓存]", tabTitles(ae).toString());

        // With an empty cached category list and the server stopped, the tab toasts and shows no
        // tabs.
        CacheStore.put("ae_list", new ArrayList<HomeType>(), 0);
        ContentServer.stop();
        ShadowToast.reset();
        try {
            final AEFragment failed = aeTab();
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return "请求出错".equals(toast());
                }
            });
            assertTrue(tabTitles(failed).isEmpty());
        } finally {
            // Restarted in finally so later tests can reach the server even if this one fails.
            ContentServer.start(18080);
        }
    }

    @Test
    public void makeFollowsItsBranches() throws Exception {
        String base = "{template_name:'双图展示',template_zip:'http://127.0.0.1:18080/ae/zip/";
        AEDetailActivity detail = detail(base + "aex_two_photos.zip'}");
        // A second tap on make starts the same screen again.
        assertEquals(AEMakeUp2Activity.class.getName(), make(detail).getComponent().getClassName());
        detail.findViewById(R.id.btn_make).performClick();
        assertEquals(AEMakeUp2Activity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        ShadowToast.reset();
        detail = detail(base + "missing.zip'}");
        detail.findViewById(R.id.btn_make).performClick();
        final AEDetailActivity failing = detail;
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "下载失败".equals(toast());
            }
        });
        // A failed download leaves no file in the cache and starts nothing.
        assertFalse(new File(CacheUtils.getCacheDir(), "http://127.0.0.1:18080/ae/zip/missing.zip".hashCode() + ".zip").exists());
        assertEquals(null, shadowOf(failing).getNextStartedActivity());

        detail = detail("{template_name:'空'}");
        detail.findViewById(R.id.btn_make).performClick();
        idle();
        // A template without a zip url toasts instead of downloading.
        assertEquals("下载数据出错", toast());

        detail = detail(base + "aex_two_photos.zip',vip_template:true}");
        detail.findViewById(R.id.btn_make).performClick();
        idle();
        assertEquals("当前版本暂不支持开通VIP", toast());
        // A VIP template toasts and starts nothing, even with a valid zip.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    private static AEFragment aeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1);
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AEFragment) return (AEFragment) f;
        }
        // Thrown if tab 1 did not add an AEFragment.
        throw new AssertionError("no AEFragment");
    }

    private static AEDetailFragment page(AEFragment ae, int index) {
        ViewPager pager = ae.getView().findViewById(R.id.view_pager);
        // Selecting the page and idling lets the pager attach its fragment before getItem is
        // called.
        pager.setCurrentItem(index);
        idle();
        return (AEDetailFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static List<String> tabTitles(AEFragment ae) {
        TabLayout tabs = ae.getView().findViewById(R.id.tab_layout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    private AEDetailActivity detail(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AEDetailActivity.class);
        intent.putExtra("data", new Gson().fromJson(json, AEBean.class));
        return open(intent);
    }

    private final List<ActivityController<AEDetailActivity>> details = new ArrayList<>();

    /** Aria keeps a live detail screen's listener, so each test destroys its own as the back key would. */
    private AEDetailActivity open(Intent intent) {
        details.add(Robolectric.buildActivity(AEDetailActivity.class, intent).setup());
        return details.get(details.size() - 1).get();
    }

    @After
    public void tearDown() {
        for (ActivityController<AEDetailActivity> c : details) c.pause().stop().destroy();
    }

    /** Taps "制作同款" and waits for the screen it starts. */
    private static Intent make(final Activity detail) throws Exception {
        detail.findViewById(R.id.btn_make).performClick();
        // A one-element array because the anonymous Callable can only capture effectively final
        // locals.
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(detail).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    private static <T> ArrayList<T> list(Class<T> type, String json) {
        // getParameterized builds the ArrayList<type> type that Gson needs for a generic list.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Idles before each check, then sleeps 50 ms, for up to 200 rounds, about 10 seconds.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
