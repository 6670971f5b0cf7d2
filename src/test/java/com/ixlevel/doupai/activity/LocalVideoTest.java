/*
 * Opens the local video screen by tapping entries in the home list's header, then checks how it
 * lists, plays, exports and deletes files. Test files are written under DCIM/Camera in external
 * storage, with modification times set whole hours before a shared now, so list order and shown
 * dates are known. open waits for the loading view to disappear before the list is read. row lays
 * the list out so its item views exist.
 */
package com.ixlevel.doupai.activity;

import static com.ixlevel.doupai.TestSupport.toast;
import static com.ixlevel.doupai.TestSupport.idle;
import static com.ixlevel.doupai.TestSupport.confirm;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixlevel.doupai.BaseListAdapter2;
import com.ixlevel.doupai.MainActivity;
import com.ixlevel.doupai.R;
import com.ixlevel.doupai.TestSupport;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local video finder, opened from the home header as a user does. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoTest {
    private final File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    /**
     * Rounded down to a whole second, e.g. 12345 ms becomes 12000, so the times set on files carry
     * no sub-second part.
     */
    private final long now = System.currentTimeMillis() / 1000 * 1000;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetFileProvider();
    }

    @Test
    public void asksPermissionThenListsNewestFirstAndMissingFolderIsEmpty() throws Exception {
        // new.mp4 is 1 hour old, mid.mov 2 hours inside a subfolder and old.mp4 3 hours, so
        // newest-first gives new, mid, old. note.txt must not be listed. mid.mov shows that
        // subfolders and .mov files are searched.
        make("old.mp4", 3);
        make("trip/mid.mov", 2);
        make("note.txt", 0);
        make("new.mp4", 1);
        // Without storage permission the entry opens a dialog instead of a screen. -2 is
        // DialogInterface.BUTTON_NEGATIVE, and declining starts nothing.
        assertNull(open(R.id.tv_type3));
        ShadowAlertDialog.getLatestAlertDialog().getButton(-2).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        grant();
        SuperLocalVideoActivity a = open(R.id.tv_type3);
        assertEquals(Arrays.asList("new.mp4", "mid.mov", "old.mp4"), names(a));
        assertEquals("相机视频", a.getTitle().toString());
        assertEquals(a.getString(R.string.local_video_tips3), ((TextView) a.findViewById(R.id.tv_tip)).getText().toString());
        TextView date = row(a, 0).findViewById(R.id.tv_file_name);
        // The first row's name field shows new.mp4's time, now minus one hour, formatted as
        // yyyy/MM/dd HH:mm.
        assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm").format(now - 3600000), date.getText().toString());
        row(a, 0).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertTrue(play.getData().toString().endsWith("new.mp4"));

        // The tv_type2 entry finds no videos here, so the list is empty and its first view is the
        // empty-state text.
        SuperLocalVideoActivity none = open(R.id.tv_type2);
        assertEquals(0, names(none).size());
        assertEquals("没有找到视频", ((TextView) row(none, 0)).getText().toString());
    }

    @Test
    public void exportSendsNonVipToPurchaseAndCopiesForVip() throws Exception {
        grant();
        make("new.mp4", 0);
        SuperLocalVideoActivity a = open(R.id.tv_type3);
        File out = new File(LanSongFileUtil.getCreateFileDir());
        row(a, 0).findViewById(R.id.iv_export).performClick();
        // Unpaid, export only shows this toast and writes nothing to the output folder.
        assertEquals("当前版本暂不支持开通VIP", toast());
        assertEquals(0, out.list().length);
        // The paid flag is reset in finally so later tests start unpaid.
        try {
            OrderBeanV2.setPaidForTest(true);
            row(a, 0).findViewById(R.id.iv_export).performClick();
        } finally {
            OrderBeanV2.setPaidForTest(false);
        }
        File[] copies = out.listFiles();
        assertEquals(1, copies.length);
        assertTrue(copies[0].getName().startsWith("导出_"));
        // The single copy carries the 导出_ prefix and holds the same bytes as the source, and its
        // full path ends the dialog's message.
        assertEquals("video new.mp4", new String(Files.readAllBytes(copies[0].toPath()), "UTF-8"));
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.content_text);
        assertTrue(msg.getText().toString().endsWith(copies[0].getAbsolutePath()));
    }

    @Test
    public void deleteOneThenAllThenSaysCleared() throws Exception {
        grant();
        File old = make("old.mp4", 2), mid = make("mid.mp4", 1), recent = make("new.mp4", 0);
        SuperLocalVideoActivity a = open(R.id.tv_type3);
        // Row 1 is mid.mp4, one hour old, between new and old. confirm taps the dialog's confirm
        // button.
        row(a, 1).findViewById(R.id.iv_delete).performClick();
        confirm();
        assertFalse(mid.exists());
        assertEquals(Arrays.asList("new.mp4", "old.mp4"), names(a));

        a.findViewById(R.id.btn_delete_all).performClick();
        confirm();
        assertFalse(old.exists() || recent.exists());
        assertEquals(0, names(a).size());
        // Deleting all again with an empty list only shows a toast.
        a.findViewById(R.id.btn_delete_all).performClick();
        assertEquals("已经清空", toast());
    }

    /**
     * Writes "video " plus the file name as content, so copies can be compared by bytes. It sets
     * the modification time hoursOld hours before now, e.g. 3 gives now minus 10800000 ms, and the
     * L keeps that product in long arithmetic.
     */
    private File make(String name, int hoursOld) throws Exception {
        File f = new File(camera, name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("video " + f.getName()).getBytes("UTF-8"));
        }
        f.setLastModified(now - hoursOld * 3600000L);
        return f;
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Taps a header entry on the home tab and opens the screen it starts; null when none starts. */
    private static SuperLocalVideoActivity open(int entry) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.recycler_view);
        home.getLayoutManager().findViewByPosition(0).findViewById(entry).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (intent == null) return null;
        SuperLocalVideoActivity a = Robolectric.buildActivity(SuperLocalVideoActivity.class, intent).setup().get();
        // Polls up to 100 times with 50 ms sleeps, about 5 seconds, until the loading view is
        // GONE. On timeout the activity is returned as it is.
        for (int i = 0; i < 100 && a.findViewById(R.id.loadView).getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            idle();
        }
        return a;
    }

    private static List<String> names(SuperLocalVideoActivity a) {
        List<String> names = new ArrayList<>();
        for (Object f : ((BaseListAdapter2<?>) ((RecyclerView) a.findViewById(R.id.rv)).getAdapter()).getData()) {
            names.add(((File) f).getName());
        }
        return names;
    }

    private static View row(SuperLocalVideoActivity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rv);
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create its rows. Without
        // that, findViewByPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(i);
    }
}
