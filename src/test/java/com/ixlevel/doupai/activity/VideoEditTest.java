/*
 * Drives the video editing flow under Robolectric. A home row or a label starts PickVideoActivity,
 * which launches a media picker; the test feeds back a picked file and builds the editor from the
 * intent that follows. export taps export, waits for the editor to finish and returns the file
 * that newly appeared in the temp folder, also keeping the works-tab intent the editor started.
 * refused checks the opposite: a toast, no finish, no started activity and no new file. Each test
 * starts with a 100-byte DCIM/a.mp4 and the pay switch off, and the switch is turned on again
 * afterwards.
 */
package com.ixlevel.doupai.activity;

import static com.ixlevel.doupai.TestSupport.toast;
import static com.ixlevel.doupai.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dmcbig.mediapicker.entity.Media;
import com.ixlevel.doupai.AppConfigManager;
import com.ixlevel.doupai.BaseListAdapter2;
import com.ixlevel.doupai.MainActivity;
import com.ixlevel.doupai.PermissionUtils2;
import com.ixlevel.doupai.R;
import com.ixlevel.doupai.bean.AppConfigVO;
import com.lansosdk.box.LanSoEditorBox;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home list -> video pick -> editor (types 21..34) -> export into the works folder, and the VIP gate. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File video;
    /**
     * Intent the editor started at its last export, kept so a test can open the works tab with it.
     */
    private Intent works;

    @Before
    public void setUp() throws Exception {
        video = media("DCIM/a.mp4", 100);
        // The pay switch is off so exports are not stopped for purchase. The VIP test turns it on
        // itself.
        paySwitch(false);
    }

    @After
    public void tearDown() throws Exception {
        paySwitch(true);
    }

    @Test
    public void homeRowPickExportShowsInWorksTab() throws Exception {
        shadowOf(app).grantPermissions(PermissionUtils2.STORAGE_PERMISSIONS);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = main.get().findViewById(R.id.recycler_view);
        // tv_type1 in the header opens the local video list. Its intent is consumed here so later
        // next calls see only later intents.
        list.findViewById(R.id.tv_type1).performClick();
        assertEquals(SuperLocalVideoActivity.class.getName(), next().getComponent().getClassName());
        // Row 10 is scrolled into view first so its view holder exists. That row starts
        // PickVideoActivity with the label asserted below.
        list.scrollToPosition(10);
        idle();
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        Intent pick = next();
        assertEquals("提取背景音乐", pick.getStringExtra("label"));

        PickVideoActivity cancelled = Robolectric.buildActivity(PickVideoActivity.class, pick).setup().get();
        // Here next returns the media picker PickVideoActivity started. Cancelling it finishes the
        // activity and starts nothing further.
        shadowOf(cancelled).receiveResult(next(), Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertNull(next());

        VideoEditActivityNew editor = edit(pick);
        assertEquals("提取背景音乐", text(editor, R.id.tv_title));
        assertEquals(app.getString(R.string.tip_extract_bgm), text(editor, R.id.tv_tip));
        File out = export(editor);
        assertTrue(out.getName().endsWith(".m4a"));
        assertEquals("导出成功", toast());
        // Delivering the kept works intent to the running MainActivity switches to the works tab,
        // whose list must hold exactly the exported file.
        main.newIntent(works);
        idle();
        RecyclerView files = main.get().findViewById(R.id.rv);
        assertEquals(Arrays.asList(out), ((BaseListAdapter2<?>) files.getAdapter()).getData());
    }

    @Test
    public void inputLessFunctionsExport() throws Exception {
        for (int label : new int[]{R.string.h_flip, R.string.v_flip, R.string.reverse,
                R.string.blur_watermark, R.string.cut_watermark}) {
            VideoEditActivityNew editor = edit(label);
            // Only the two watermark functions have a drag view. Each of these functions exports a
            // file the same length as the 100-byte input.
            boolean drag = label == R.string.blur_watermark || label == R.string.cut_watermark;
            assertEquals(drag, editor.findViewById(R.id.drag_view) != null);
            assertEquals(video.length(), export(editor).length());
        }
    }

    @Test
    public void cutDurationNeedsAValidRange() throws Exception {
        VideoEditActivityNew editor = edit(R.string.cut_duration);
        // Empty fields are refused, and so is an end of 1 before a start of 3, both with the same
        // message. An end of 5 is accepted.
        refused(editor, "请输入开始和结束时间，结束时间要大于开始时间");
        ((EditText) editor.findViewById(R.id.et_start)).setText("3");
        ((EditText) editor.findViewById(R.id.et_end)).setText("1");
        refused(editor, "请输入开始和结束时间，结束时间要大于开始时间");
        ((EditText) editor.findViewById(R.id.et_end)).setText("5");
        assertNotNull(export(editor));
    }

    @Test
    public void addBgmTakesMusicFromAudioPicker() throws Exception {
        File song = media("Music/song.mp3", 10);
        VideoEditActivityNew editor = edit(R.string.add_bgm);
        refused(editor, "请选择背景音乐");
        editor.findViewById(R.id.btn_pick).performClick();
        Intent request = next();
        AudioPickerActivity picker = Robolectric.buildActivity(AudioPickerActivity.class, request).setup().get();
        RecyclerView songs = picker.findViewById(R.id.recycler_view);
        songs.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        // The picker finishes on the first row tap. Its result code and intent are handed to the
        // editor as the answer to its request, which fills tv_input with the song's path.
        shadowOf(editor).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(song.getAbsolutePath(), text(editor, R.id.tv_input));
        assertNotNull(export(editor));
    }

    @Test
    public void mergeNeedsASecondClip() throws Exception {
        VideoEditActivityNew editor = edit(R.string.merge);
        refused(editor, "至少需要2个视频才能合并");
        editor.findViewById(R.id.btn_pick).performClick();
        Intent request = next();
        // The picker allows up to 8 selections. Returning b and c with result code 19901026 makes
        // three clips together with a.mp4.
        assertEquals(8, request.getIntExtra("max_select_count", 0));
        shadowOf(editor).receiveResult(request, 19901026, picked(media("DCIM/b.mp4", 50), media("DCIM/c.mp4", 30)));
        assertEquals("共3个视频", text(editor, R.id.tv_input));
        // The merged output is 180 bytes, the sum of 100, 50 and 30.
        assertEquals(180, export(editor).length());
    }

    @Test
    public void addWatermarkNeedsAnImage() throws Exception {
        VideoEditActivityNew editor = edit(R.string.add_watermark);
        refused(editor, "请选择水印图片");
        editor.findViewById(R.id.btn_pick).performClick();
        Intent request = next();
        // Image picking uses select_mode 100, where video picking in edit uses 102.
        assertEquals(100, request.getIntExtra("select_mode", 0));
        File image = media("Pictures/logo.png", 10);
        shadowOf(editor).receiveResult(request, 19901026, picked(image));
        assertEquals(image.getAbsolutePath(), text(editor, R.id.tv_input));
        assertNotNull(export(editor));
    }

    @Test
    public void optionFunctionsExportWithTheLastOption() throws Exception {
        for (int label : new int[]{R.string.compress, R.string.scale, R.string.speed, R.string.rotate}) {
            VideoEditActivityNew editor = edit(label);
            RadioGroup options = editor.findViewById(R.id.rg_options);
            // Each option group has three choices, and the third is chosen before exporting.
            assertEquals(3, options.getChildCount());
            options.getChildAt(2).performClick();
            assertNotNull(export(editor));
        }
    }

    @Test
    public void vipFunctionStopsAtPurchaseUntilPaid() throws Exception {
        // With the switch on and no payment, export stops at the purchase toast. Once paid, it
        // goes through.
        paySwitch(true);
        VideoEditActivityNew editor = edit(R.string.speed);
        refused(editor, "当前版本暂不支持开通VIP");
        OrderBeanV2.setPaidForTest(true);
        assertNotNull(export(editor));
    }

    private VideoEditActivityNew edit(int label) {
        // Builds a PickVideoActivity intent whose label extra is the function's label text.
        return edit(new Intent(app, PickVideoActivity.class).putExtra("label", app.getString(label)));
    }

    private VideoEditActivityNew edit(Intent pick) {
        // PickVideoActivity starts a video picker with select_mode 102, and the test returns a.mp4
        // with result code 19901026. PickVideoActivity then finishes, and the editor intent is
        // next in the queue.
        PickVideoActivity activity = Robolectric.buildActivity(PickVideoActivity.class, pick).setup().get();
        Intent picker = next();
        assertEquals(102, picker.getIntExtra("select_mode", 0));
        shadowOf(activity).receiveResult(picker, 19901026, picked(video));
        assertTrue(activity.isFinishing());
        return Robolectric.buildActivity(VideoEditActivityNew.class, next()).setup().get();
    }

    /** Exports and returns the new file of the works folder; the editor then opens the works tab. */
    private File export(VideoEditActivityNew editor) throws InterruptedException {
        // Names already in the temp folder are recorded so the file the export adds can be picked
        // out.
        List<String> before = Arrays.asList(new File(LanSoEditorBox.getTempFileDir()).list());
        editor.findViewById(R.id.btn_export).performClick();
        // Waits up to 50 rounds of 100 ms, about 5 seconds, for the editor to finish.
        for (int i = 0; i < 50 && !editor.isFinishing(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(editor.isFinishing());
        works = next();
        // The started intent must carry select_tab 2, the works tab.
        assertEquals(2, works.getIntExtra("select_tab", -1));
        for (File file : new File(LanSoEditorBox.getTempFileDir()).listFiles()) {
            if (!before.contains(file.getName())) return file;
        }
        // Null when the export added no file.
        return null;
    }

    private void refused(VideoEditActivityNew editor, String message) {
        // Counting files before and after shows that a refused export wrote nothing.
        int files = new File(LanSoEditorBox.getTempFileDir()).list().length;
        editor.findViewById(R.id.btn_export).performClick();
        assertEquals(message, toast());
        assertFalse(editor.isFinishing());
        assertNull(next());
        assertEquals(files, new File(LanSoEditorBox.getTempFileDir()).list().length);
    }

    /**
     * Writes size zero bytes so the file length is known exactly, e.g. 100 for a.mp4.
     */
    private File media(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static Intent picked(File... files) {
        ArrayList<Media> list = new ArrayList<>();
        for (File file : files) {
            // Each entry gives path, name, modification time, 3 and length, and the list goes
            // under the select_result extra.
            list.add(new Media(file.getAbsolutePath(), file.getName(), file.lastModified(), 3, file.length()));
        }
        return new Intent().putParcelableArrayListExtra("select_result", list);
    }

    private void paySwitch(boolean on) throws Exception {
        // Sets the private pay_switch field, by reflection, on the object
        // AppConfigManager.getPayConfig returns.
        Field field = AppConfigVO.class.getDeclaredField("pay_switch");
        field.setAccessible(true);
        field.setBoolean(AppConfigManager.getPayConfig(app), on);
    }

    private Intent next() {
        // Takes the next activity the application's shadow recorded as started, or null when none.
        // Each call consumes one.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
