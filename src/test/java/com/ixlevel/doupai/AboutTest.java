/*
 * Exercises MainActivity's tab switching and its profile tab under Robolectric, with the content
 * server on port 18080 and Picasso's content provider set up before each test. The helpers build a
 * fresh MainActivity opened at a given tab, click a view and idle the main looper. They then take
 * the next started intent from the activity's shadow, which the test asserts on or uses to build
 * the following screen. The contact switch value is static state, so the test that changes it puts
 * it back in finally.
 */
package com.ixlevel.doupai;

import static com.ixlevel.doupai.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ixlevel.doupai.activity.OldManModeActivity;
import com.ixlevel.doupai.activity.VIPZiLiaoActivity;
import com.ixlevel.doupai.fragment.AboutFragment;
import com.ixlevel.doupai.fragment.IndexFragment;
import com.ixlevel.doupai.fragment.MyVideoFragment;
import com.blankj.utilcode.util.ClipboardUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.squareup.picasso.PicassoProvider;
import com.valsavia.xmb_ae.view.AEFragment;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import contentserver.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The 我的 tab (AboutFragment), old-man mode, the VIP page and MainActivity's select_tab. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Before
    public void setUp() throws Exception {
        ContentServer.start(18080);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void selectTabSwitchesTabsAndAddsEachFragmentOnce() {
        // Tab 2 shows the works fragment and tab 1 the AE fragment. An intent without select_tab
        // and one with -1 both leave the AE fragment showing. Going to tab 0 and back to 1 shows
        // that same instance again.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("select_tab", 2)).setup();
        assertEquals(MyVideoFragment.class, shown(c.get()).getClass());
        c.newIntent(new Intent().putExtra("select_tab", 1));
        Fragment ae = shown(c.get());
        assertEquals(AEFragment.class, ae.getClass());
        c.newIntent(new Intent());
        c.newIntent(new Intent().putExtra("select_tab", -1));
        assertEquals(ae, shown(c.get()));
        c.newIntent(new Intent().putExtra("select_tab", 0));
        c.newIntent(new Intent().putExtra("select_tab", 1));
        assertEquals(ae, shown(c.get()));
        List<Class<?>> added = new ArrayList<>();
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) added.add(f.getClass());
        // Tabs 0, 1 and 2 were each shown, so three fragments means none was added twice. Tab 3
        // was never selected, so its fragment is absent.
        assertEquals(3, added.size());
        assertTrue(added.contains(IndexFragment.class) && added.contains(MyVideoFragment.class));
    }

    @Test
    public void oldManModeOnAndOffReachesLabelFontScaleAndIcons() {
        MainActivity main = mine();
        assertEquals("未开启", text(main, R.id.tv_old_man_toggle));
        main = switchMode(main, R.id.btn_old_man_on);
        assertEquals(AboutFragment.class, shown(main).getClass());
        assertEquals("已开启", text(main, R.id.tv_old_man_toggle));
        // Turning the mode on sets the font scale to 1.5 and swaps tab 0's icon. Turning it off
        // restores scale 1 and the tab_index icon.
        assertEquals(1.5f, main.getResources().getConfiguration().fontScale, 0);
        assertEquals(R.drawable.img_toumin, main.tabs.get(0).icon);
        main = switchMode(main, R.id.btn_old_man_off);
        assertEquals("未开启", text(main, R.id.tv_old_man_toggle));
        assertEquals(1f, main.getResources().getConfiguration().fontScale, 0);
        assertEquals(R.drawable.tab_index, main.tabs.get(0).icon);
    }

    @Test
    public void vipRowOpensVipPageWhichCopiesWeixinAndTheSameMachineCode() {
        Intent open = click(mine(), R.id.item_vip);
        assertEquals(VIPZiLiaoActivity.class.getName(), open.getComponent().getClassName());
        VIPZiLiaoActivity vip = Robolectric.buildActivity(VIPZiLiaoActivity.class, open).setup().get();
        // The VIP page loads its page from the local content server.
        assertEquals("http://127.0.0.1:18080/vip.html",
                shadowOf((android.webkit.WebView) vip.findViewById(R.id.webView)).getLastLoadedUrl());
        click(vip, R.id.btn_copy_weixin);
        assertEquals("vedit_service", clip());
        assertEquals("复制微信号成功", toast());
        click(vip, R.id.btn_copy_vip_code);
        String code = clip();
        assertEquals(16, code.length());
        assertEquals("复制机器码成功", toast());
        // Putting other text on the clipboard and copying again must give the same 16-character
        // code. So the code is produced the same way each time, not read back from the clipboard.
        ClipboardUtils.copyText("other");
        click(vip, R.id.btn_copy_vip_code);
        assertEquals(code, clip());
    }

    @Test
    public void contactRowsOnlyForPayingUserShowAndCopyQqAndWeixin() {
        // Before paying, the contact row is hidden. Payment is then switched on for the rest of
        // this test.
        assertEquals(View.GONE, mine().findViewById(R.id.item_kf_qq).getVisibility());
        OrderBeanV2.setPaidForTest(true);
        MainActivity main = mine();
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_kf_wx).getVisibility());
        // The label wraps the configured number in full-width parentheses, while the copied text
        // is the bare number.
        assertEquals("（10001）", text(main, R.id.tv_kf_qq));
        click(main, R.id.item_kf_qq);
        assertEquals("10001", clip());
        assertEquals("QQ号已经复制成功，请手动切换QQ并添加好友", toast());
        click(main, R.id.item_kf_wx);
        assertEquals("vedit_service", clip());
        assertEquals("微信号已经复制成功，请手动切换微信并添加好友", toast());
        // The switch's number replaces the configured one in the label and in what is copied.
        AdSwitchUtils.Vs.kf_qq.value = "20002";
        try {
            main = mine();
            assertEquals("（20002）", text(main, R.id.tv_kf_qq));
            click(main, R.id.item_kf_qq);
            assertEquals("20002", clip());
        } finally {
            // Put back in finally so the value set here never reaches later tests, even when an
            // assertion fails.
            AdSwitchUtils.Vs.kf_qq.value = "";
        }
    }

    @Test
    public void versionAndEveryOtherRowDoTheirThing() throws Exception {
        MainActivity main = mine();
        assertEquals("1.0", text(main, R.id.tv_version));
        // Long-clicking the version starts an intent that wraps another in EXTRA_INTENT, as a
        // chooser does. The wrapped text must name the package and carry a model line.
        main.findViewById(R.id.tv_version).performLongClick();
        String shared = shadowOf(main).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("包名：com.ixlevel.doupai") && shared.contains("型号："));
        assertEquals("android.app.ui.FeedbackUIV2", click(main, R.id.item_feed_back).getComponent().getClassName());
        click(main, R.id.item_update);
        assertEquals("暂无新版本", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.item_privacy_policy, R.id.item_agreement_title}) {
            String url = click(main, id).getStringExtra("url");
            main.getAssets().open(url.substring("file:///android_asset/".length())).close();
        }
        for (int id : new int[]{R.id.item_personal_info_list, R.id.item_info_share}) {
            assertTrue(click(main, id).getStringExtra("url").startsWith("http://company.example/privacy_policy/"));
        }
        assertEquals("https://beian.miit.gov.cn", click(main, R.id.tv_app_filings).getDataString());
    }

    /**
     * Opens MainActivity directly on tab 3, the profile tab.
     */
    private static MainActivity mine() {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("select_tab", 3)).setup().get();
    }

    /**
     * Opens old-man mode from the profile row, taps the given button and checks that the mode
     * screen finishes. It then rebuilds MainActivity from the intent the mode screen started, so
     * the new activity sees the changed configuration.
     */
    private static MainActivity switchMode(MainActivity main, int button) {
        Intent open = click(main, R.id.item_old_man_mode);
        assertEquals(OldManModeActivity.class.getName(), open.getComponent().getClassName());
        Activity mode = Robolectric.buildActivity(OldManModeActivity.class, open).setup().get();
        Intent back = click(mode, button);
        assertTrue(mode.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, back).setup().get();
    }

    private static Fragment shown(MainActivity main) {
        // Idling first lets pending fragment transactions commit before their hidden state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // At most one fragment may be visible. The result is null when every fragment is
                // hidden.
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }

    /**
     * Returns the next intent the activity started, or null if the click started none. Reading it
     * removes it from the shadow's queue, so each intent is seen once.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the text of the first item of the primary clip, where the copy buttons and
     * ClipboardUtils put their text.
     */
    private static String clip() {
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }
}
