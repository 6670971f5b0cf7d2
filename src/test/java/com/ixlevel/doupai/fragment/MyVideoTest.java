/*
 * Drives the works tab of MainActivity (tab 2) through Robolectric against real files in the
 * editor's temp directory. Each test creates files with make, spaced whole hours apart back from
 * one rounded instant, then opens the activity on tab 2. It reads the list back through names and
 * row. Whether storage permission is granted before open decides whether the fail view or the list
 * appears. Row menus are AlertDialogs whose items are read and tapped by title, and TestSupport's
 * confirm, toast and idle close dialogs and drain the main looper.
 */
package com.ixlevel.doupai.fragment;

import static com.ixlevel.doupai.TestSupport.toast;
import static com.ixlevel.doupai.TestSupport.idle;
import static com.ixlevel.doupai.TestSupport.confirm;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlevel.doupai.BaseListAdapter2;
import com.ixlevel.doupai.MainActivity;
import com.ixlevel.doupai.R;
import com.lansosdk.box.LanSoEditorBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The works tab (tab 2 of MainActivity) as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoTest {
    /**
     * Every file a test makes goes here, in the folder the works tab lists.
     */
    private final File dir = new File(LanSoEditorBox.getTempFileDir());
    /**
     * Rounded down to a whole second, so 1234567 ms becomes 1234000 and the hour offsets set by
     * make stay exact on second-precision timestamps.
     */
    private final long now = System.currentTimeMillis() / 1000 * 1000;
    private MainActivity main;

    @Test
    public void listsNewestFirstWithoutDotAndWavFilesOncePermittedAndRefreshesOnShow() throws Exception {
        // Ages in hours run from 4 down to 0, so c.txt at 2 hours is newer than b.mp3 at 3 and
        // a.mp4 at 4.
        make("a.mp4", 4);
        make("b.mp3", 3);
        make("c.txt", 2);
        make(".d.mp4", 1);
        make("e.wav", 0);
        // Opened before any grant, so the tab shows its fail view instead of the list.
        open();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_fail_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_suc_view).getVisibility());

        grant();
        // With permission granted, the apply button on the fail view loads the list.
        main.findViewById(R.id.btn_apply_right).performClick();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.rl_fail_view).getVisibility());
        // Newest first: c (2 h), b (3 h), a (4 h). The newer .d.mp4 and e.wav are absent because
        // of their names.
        assertEquals(Arrays.asList("c.txt", "b.mp3", "a.mp4"), names());
        assertEquals("c.txt", ((TextView) row(0).findViewById(R.id.tv_file_name)).getText().toString());

        // f.mp4 is made while the tab is showing. Leaving for tab 0 and coming back puts it first,
        // so the list reloads when shown.
        make("f.mp4", 0);
        main.selectTab(0);
        idle();
        main.selectTab(2);
        idle();
        assertEquals(Arrays.asList("f.mp4", "c.txt", "b.mp3", "a.mp4"), names());
    }

    @Test
    public void menuFollowsFileTypeInfoCopiesPathAndDeleteRemoves() throws Exception {
        grant();
        // a.mp4 is one hour older than c.txt, so row 0 is the text file and row 1 the video.
        File video = make("a.mp4", 1), text = make("c.txt", 0);
        open();
        assertFalse(menu(0).contains("编辑"));
        // Closing the text file's menu makes getLatestAlertDialog return the video's menu next.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertTrue(menu(1).contains("编辑"));
        // The info dialog shows the absolute path, and confirming it copies that path to the
        // clipboard while the file stays.
        choose("文件信息");
        assertEquals("路径：" + video.getAbsolutePath(),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString());
        confirm();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(video.getAbsolutePath(), clip.getText().toString());
        assertTrue(video.exists());

        // The earlier menu closed when an item was chosen, so row 1 is tapped again.
        menu(1);
        choose("删除");
        confirm();
        assertFalse(video.exists());
        // Only the chosen row's file is removed; the text file is untouched.
        assertEquals(Arrays.asList("c.txt"), names());
        assertTrue(text.exists());
    }

    @Test
    public void renameKeepsExtensionAndRefusesEmptyName() throws Exception {
        grant();
        // The extensionless file is an hour older, so row 0 is a.mp4 and row 1 is notes.
        make("notes", 1);
        make("a.mp4", 0);
        open();
        menu(0);
        choose("重命名");
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_input);
        // The input offers the name without ".mp4".
        assertEquals("a", input.getText().toString());
        input.setText("");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_input_confirm).performClick();
        // An empty name shows a toast and leaves the dialog open.
        assertEquals("请输入文件名!", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        input.setText("final");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_input_confirm).performClick();
        idle();
        // The typed "final" gets ".mp4" back.
        assertFalse(new File(dir, "a.mp4").exists());
        assertTrue(new File(dir, "final.mp4").exists());

        menu(1);
        choose("重命名");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("memo");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_input_confirm).performClick();
        idle();
        // A file with no extension is renamed to exactly the typed name, with nothing appended.
        assertEquals(Arrays.asList("final.mp4", "memo"), names());
        assertTrue(new File(dir, "memo").isFile());
    }

    /**
     * Fails the test if the file already exists, then backdates it; hoursOld 3 sets now minus
     * 10800000 ms.
     */
    private File make(String name, int hoursOld) throws Exception {
        File f = new File(dir, name);
        assertTrue(f.createNewFile());
        f.setLastModified(now - hoursOld * 3600000L);
        return f;
    }

    private void open() {
        // The "select_tab" extra of 2 opens on the works tab; setup runs through resume and idle
        // lets posted work finish.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("select_tab", 2);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private RecyclerView list() {
        return main.findViewById(R.id.frag_container).findViewById(R.id.rv);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object f : ((BaseListAdapter2<?>) list().getAdapter()).getData()) {
            names.add(((File) f).getName());
        }
        return names;
    }

    /**
     * Lays the list out at an exact 1080x1920 so the layout manager has bound rows that
     * findViewByPosition can return.
     */
    private View row(int i) {
        RecyclerView rv = list();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /** Taps row i and returns the titles of the menu that opens. */
    private List<String> menu(int i) {
        row(i).performClick();
        idle();
        List<String> titles = new ArrayList<>();
        for (CharSequence t : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()) {
            titles.add(t.toString());
        }
        return titles;
    }

    private static void choose(String title) {
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The title is looked up among the dialog's items; a title not present gives index -1.
        menu.clickOnItem(Arrays.asList(menu.getItems()).indexOf(title));
        idle();
    }
}
