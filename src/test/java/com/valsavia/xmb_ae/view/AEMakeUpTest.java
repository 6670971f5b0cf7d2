/*
 * Exercises the template make-up screens on zips served by a local ContentServer on port 18080,
 * using Robolectric shadows for media, dialogs and started activities. Tests open AEMakeUpActivity
 * or AEMakeUp2Activity with a "zip" path and wait for the slot list with waitFor. They then feed
 * picker, text, music and cut results back through receiveResult and read each slot with slots. A
 * successful export ends in result, which checks AeExportResultActivity and deletes the file. The
 * helpers write their own inputs: picked writes three-byte images under external storage, wav
 * writes zero-filled 8-bit WAV files, and download copies a zip into the cache under its url's
 * hash.
 */
package com.valsavia.xmb_ae.view;

import static com.ixlevel.doupai.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dmcbig.mediapicker.entity.Media;
import com.ixlevel.doupai.BaseListAdapter2;
import com.ixlevel.doupai.CacheUtils;
import com.ixlevel.doupai.TestSupport;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.bean.VoiceBean;
import com.valsavia.xmb_ae.bean.ae.AeReplaceType;
import com.lansosdk.aex.LSOAexImage;

import contentserver.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Template make-up screens on zips downloaded from the content server. */
@RunWith(RobolectricTestRunner.class)
public class AEMakeUpTest {
    /**
     * Set before each test and static so the static helpers picked and wav can write under
     * external storage.
     */
    private static File EXT;

    @Before
    public void setUp() throws Exception {
        EXT = Environment.getExternalStorageDirectory();
        TestSupport.resetFileProvider();
    }

    @Test
    public void loaderOnGoodBrokenAndMissingZip() throws Exception {
        AEMakeUpActivity good = open(AEMakeUpActivity.class, download("ae_text_photo"));
        RecyclerView rv = good.findViewById(R.id.rv);
        // The list fills asynchronously, so the test polls for three rows and the template's end
        // time "00:05".
        waitFor(() -> rv.getChildCount() == 3 && "00:05".equals(text(good, R.id.tv_end_time)));
        // Unfilled slots show their labels rather than a file name.
        assertEquals(Arrays.asList("文字", "图片", "图片"), slots(rv));

        File broken = new File(EXT, "broken.zip");
        byte[] bytes = Files.readAllBytes(download("ae_text_photo").toPath());
        // Keeps only the first half of a valid zip, so a 10000-byte file becomes 5000 bytes.
        // Parsing fails, the screen toasts and finishes.
        Files.write(broken.toPath(), Arrays.copyOf(bytes, bytes.length / 2));
        AEMakeUpActivity bad = open(AEMakeUpActivity.class, broken);
        waitFor(bad::isFinishing);
        assertEquals("解析失败", toast());

        // With a null zip no "zip" extra is put, and the screen toasts instead of loading.
        open(AEMakeUpActivity.class, null);
        assertEquals("文件路径不能为空", toast());

        // Not a zip: no list is built, and preview, play and export do nothing.
        AEMakeUpActivity none = open(AEMakeUpActivity.class, wav("none.wav", 1));
        for (int id : new int[]{R.id.btn_preview, R.id.iv_pb, R.id.tv_export}) none.findViewById(id).performClick();
        // Unlike the truncated zip, this screen stays open.
        assertFalse(none.isFinishing());
    }

    @Test
    public void fillTextImagesMusicThenExportToResult() throws Exception {
        AEMakeUpActivity a = open(AEMakeUpActivity.class, download("ae_text_photo"));
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rv.getChildCount() == 3 && "00:05".equals(text(a, R.id.tv_end_time)));
        a.findViewById(R.id.tv_export).performClick();
        // Export with empty media slots is refused with a toast.
        assertEquals("请添加素材", toast());

        // An empty slot picks as many files as there are empty media slots; extras are dropped.
        Intent pick = pick(a, rv, 1, 2);
        assertEquals(100, pick.getIntExtra("select_mode", 0));
        // Two empty media slots take a.png and b.png, and c.png is dropped.
        shadowOf(a).receiveResult(pick, 19901026, picked("a.png", "b.png", "c.png"));
        assertEquals(Arrays.asList("文字", "a.png", "b.png"), slots(rv));
        // Clearing row 2 returns it to its "图片" label.
        rv.getChildAt(2).findViewById(R.id.iv_clear).performClick();
        assertEquals(Arrays.asList("文字", "a.png", "图片"), slots(rv));
        // Only slot 2 is empty, so tapping it allows one file and d.png fills it.
        shadowOf(a).receiveResult(pick(a, rv, 2, 1), 19901026, picked("d.png"));
        // Tapping filled slot 1 also allows one file: e.png replaces a.png and f.png is dropped.
        shadowOf(a).receiveResult(pick(a, rv, 1, 1), 19901026, picked("e.png", "f.png"));
        assertEquals(Arrays.asList("文字", "e.png", "d.png"), slots(rv));
        // A row that showed a picture, bound again to the text slot, shows the label, not the picture.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        // A holder created for the picture row, then rebound to the text slot, checks that binding
        // resets which view is visible.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rv, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.iv).getVisibility());
        // Long-press drags only a filled slot; one let go in place shrinks back.
        drag(rv, 0, 1);
        drag(rv, 2, 2);
        // Released on its own slot, the lifted row returns to scale 1.
        assertEquals(1f, rv.getChildAt(2).getScaleX(), 0f);
        drag(rv, 2, 1);
        // Dragging slot 2 onto slot 1 swaps them: [文字, e.png, d.png] becomes [文字, d.png, e.png].
        assertEquals(Arrays.asList("文字", "d.png", "e.png"), slots(rv));

        // Text: 35 characters after trimming, with the count shown.
        rv.getChildAt(0).performClick();
        Intent textIntent = shadowOf(a).getNextStartedActivity();
        AeTextAddActivity t = Robolectric.buildActivity(AeTextAddActivity.class, textIntent).setup().get();
        String forty = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十";
        ((EditText) t.findViewById(R.id.et_)).setText("   " + forty);
        assertEquals("字数：35/35", text(t, R.id.tv_hint));
        t.findViewById(R.id.iv_clear_all).performClick();
        assertEquals("字数：0/35", text(t, R.id.tv_hint));
        ((EditText) t.findViewById(R.id.et_)).setText("   " + forty);
        t.findViewById(R.id.iv_done).performClick();
        // The returned text is the first 35 characters, without the spaces.
        assertEquals(forty.substring(0, 35), shadowOf(t).getResultIntent().getStringExtra("data"));
        shadowOf(a).receiveResult(textIntent, Activity.RESULT_OK, shadowOf(t).getResultIntent());
        assertEquals(Arrays.asList(forty.substring(0, 35), "d.png", "e.png"), slots(rv));

        // Music: a track longer than the template goes to the cut screen, whose window is the template.
        File song = wav("Music/song.wav", 10);
        grantStorage();
        a.findViewById(R.id.btn_choose).performClick();
        Intent musicIntent = shadowOf(a).getNextStartedActivity();
        MusicChooseActivity m = Robolectric.buildActivity(MusicChooseActivity.class, musicIntent).setup().get();
        RecyclerView list = m.findViewById(R.id.rv);
        // Only row 1 returns a track; tapping row 0 leaves the list open.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        assertFalse(m.isFinishing());
        list.getChildAt(1).performClick();
        assertEquals(song.getPath(), ((VoiceBean) shadowOf(m).getResultIntent().getSerializableExtra("data")).getUrl());
        shadowOf(a).receiveResult(musicIntent, Activity.RESULT_OK, shadowOf(m).getResultIntent());
        Intent cutIntent = shadowOf(a).getNextStartedActivity();
        File other = wav("Music/other.wav", 20);
        // Gives the media player durations for both files; the cut screen's seek bar maximum
        // follows them.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other.getPath()), new ShadowMediaPlayer.MediaInfo(20000, 0));
        // The cut window is the template's 5 seconds, given as 5000000, that is 5 times 1000000.
        assertEquals(5000000L, cutIntent.getLongExtra("duration", 0));
        AudioCutActivity c = Robolectric.buildActivity(AudioCutActivity.class, cutIntent).setup().get();
        idle();
        assertEquals("最大可选时长：00:00:05", text(c, R.id.tv_allow_seleced_time));
        assertEquals(10000, ((SeekBar) c.findViewById(R.id.seekBar)).getMax());
        // Importing another track switches the cut screen to it, so name and seek bar maximum
        // change to the 20-second file.
        c.findViewById(R.id.ll_import).performClick();
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", new VoiceBean(other.getPath(), "other", 20000)));
        idle();
        assertEquals("other", text(c, R.id.tv_name));
        assertEquals(20000, ((SeekBar) c.findViewById(R.id.seekBar)).getMax());
        c.findViewById(R.id.btn_preview).performClick();
        waitFor(c::isFinishing);
        VoiceBean cut = (VoiceBean) shadowOf(c).getResultIntent().getSerializableExtra("data");
        assertEquals(5000, cut.getDuration());
        // 44 header bytes plus 5 seconds of 8000 one-byte samples gives 40044 bytes.
        assertEquals(44 + 5 * 8000, new File(cut.getUrl()).length());
        shadowOf(a).receiveResult(cutIntent, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        assertEquals("other", text(a, R.id.tv_music));

        // Export mixes the music in and opens the result screen on the new file.
        a.findViewById(R.id.tv_export).performClick();
        waitFor(a::isFinishing);
        // With music mixed in, the exported name ends in "_music.mp4".
        result(shadowOf(a).getNextStartedActivity(), "_music.mp4");
    }

    @Test
    public void musicResetBeforeExportLeavesTheRenderAsIs() throws Exception {
        AEMakeUpActivity a = open(AEMakeUpActivity.class, download("ae_text_photo"));
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rv.getChildCount() == 3 && "00:05".equals(text(a, R.id.tv_end_time)));
        // Two pictures fill both media slots, so only text and music remain.
        shadowOf(a).receiveResult(pick(a, rv, 1, 2), 19901026, picked("a.png", "b.png"));
        idle();
        rv.getChildAt(0).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", "字"));
        grantStorage();
        a.findViewById(R.id.btn_choose).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", new VoiceBean(wav("Music/short.wav", 2).getPath(), "short", 2000)));
        assertEquals("short", text(a, R.id.tv_music));
        a.findViewById(R.id.btn_reset).performClick();
        // Reset puts the music label back to "默认", so export writes a plain ".mp4" without the
        // music suffix.
        assertEquals("默认", text(a, R.id.tv_music));
        a.findViewById(R.id.tv_export).performClick();
        waitFor(a::isFinishing);
        String path = shadowOf(a).getNextStartedActivity().getStringExtra("data");
        assertTrue(path, path.endsWith(".mp4") && !path.endsWith("_music.mp4"));
    }

    @Test
    public void newLayoutZipOpensSecondScreenFillsAndExports() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch picks the screen from the zip's layout: ae_text_photo opens AEMakeUpActivity,
        // aex_two_photos opens AEMakeUp2Activity.
        AEMakeUpActivity.launch(host, download("ae_text_photo"), null);
        assertEquals(AEMakeUpActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        AEMakeUpActivity.launch(host, download("aex_two_photos"), null);
        Intent start = shadowOf(host).getNextStartedActivity();
        assertEquals(AEMakeUp2Activity.class.getName(), start.getComponent().getClassName());

        AEMakeUp2Activity b = Robolectric.buildActivity(AEMakeUp2Activity.class, start).setup().get();
        RecyclerView rv = b.findViewById(R.id.rv);
        // The second screen counts filled slots as "filled/total个" and toasts when the list first
        // loads.
        waitFor(() -> "0/2个".equals(text(b, R.id.tv_sucai)) && rv.getChildCount() == 2);
        assertEquals("请添加素材", toast());
        // An empty slot fills from the first gap, as many as remain after the filled run.
        shadowOf(b).receiveResult(pick(b, rv, 1, 2), 19901026, picked("a.png"));
        // a.png lands in slot 0, the first gap, not the tapped slot, so row 1 still shows "2 图片".
        assertEquals("1/2个", text(b, R.id.tv_sucai));
        idle();
        assertEquals("2 图片", ((TextView) rv.getChildAt(1).findViewById(R.id.tv)).getText().toString());
        // Slot 0 is now filled, so one file is allowed: b.png replaces a.png and c.png is dropped.
        shadowOf(b).receiveResult(pick(b, rv, 0, 1), 19901026, picked("b.png", "c.png"));
        // One slot is filled and one remains, so c.png fills slot 1 and d.png is dropped.
        shadowOf(b).receiveResult(pick(b, rv, 1, 1), 19901026, picked("c.png", "d.png"));
        assertEquals("2/2个", text(b, R.id.tv_sucai));
        List<?> images = ((BaseListAdapter2<?>) rv.getAdapter()).getData();
        assertEquals(EXT + "/b.png", ((LSOAexImage) images.get(0)).getUpdatePath());
        assertEquals(EXT + "/c.png", ((LSOAexImage) images.get(1)).getUpdatePath());
        // Music chosen twice leaves one music layer; a preview tapped while one runs leaves no spinner.
        grantStorage();
        for (String name : new String[]{"one", "two"}) {
            b.findViewById(R.id.btn_choose).performClick();
            shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("data", new VoiceBean(wav("Music/" + name + ".wav", 1).getPath(), name, 1000)));
        }
        assertEquals("two", text(b, R.id.tv_music));
        // The second pick replaces the first track instead of adding a second audio layer.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(b.findViewById(R.id.lso), "audioLayers")).size());
        b.findViewById(R.id.btn_preview).performClick();
        idle();
        b.findViewById(R.id.btn_preview).performClick();
        // A second preview while one runs toasts, and no progress dialog is left showing.
        assertEquals("已经有一个在运行了", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        b.findViewById(R.id.tv_export).performClick();
        idle();
        // Export first opens a popup to choose the output size; tv_720 starts the render.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_720).performClick();
        waitFor(b::isFinishing);
        result(shadowOf(b).getNextStartedActivity(), ".mp4");
    }

    /** Opens the result screen on the exported file: info, copy path, play, share, delete. */
    private static void result(Intent intent, String suffix) throws Exception {
        assertEquals(AeExportResultActivity.class.getName(), intent.getComponent().getClassName());
        String path = intent.getStringExtra("data");
        assertTrue(path, path.endsWith(suffix) && new File(path).length() > 0);
        // Gives the file a 5000 ms duration, shown as "5.0秒".
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        AeExportResultActivity r = Robolectric.buildActivity(AeExportResultActivity.class, intent).setup().get();
        assertEquals("视频时长：5.0秒", text(r, R.id.tv_video_info_1));
        // The size line is digits and dots followed by "B" or "KB".
        assertTrue(text(r, R.id.tv_video_info_2).matches("视频大小：[0-9.]+K?B"));
        assertEquals("视频位置：" + path, text(r, R.id.tv_video_info_3));
        r.findViewById(R.id.tv_video_info_3).performLongClick();
        assertEquals("复制成功!", toast());
        r.findViewById(R.id.iv_cover_tag).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(r).getNextStartedActivity().getAction());
        r.findViewById(R.id.tv_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(r).getNextStartedActivity().getAction());
        r.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(path).exists());
        assertTrue(r.isFinishing());
    }

    private static File download(String name) throws Exception {
        ContentServer.start(18080);
        String url = "http://127.0.0.1:18080/ae/zip/" + name + ".zip";
        // The zip is cached under its url's hashCode, the same name AETemplatesTest expects for
        // downloads.
        File zip = new File(CacheUtils.getCacheDir(), url.hashCode() + ".zip");
        zip.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream()) {
            // REPLACE_EXISTING lets a test download the same zip twice.
            Files.copy(in, zip.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        return zip;
    }

    private static <T extends Activity> T open(Class<T> type, File zip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (zip != null) intent.putExtra("zip", zip.getPath());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a slot and returns the picker it opened, checking how many files it may return. */
    private static Intent pick(Activity a, RecyclerView rv, int slot, int max) {
        // Idles first so rows bound after the last change can be tapped.
        idle();
        rv.getChildAt(slot).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(max, pick.getIntExtra("max_select_count", 0));
        return pick;
    }

    private static Intent picked(String... names) throws Exception {
        ArrayList<Media> list = new ArrayList<>();
        for (String name : names) {
            File file = new File(EXT, name);
            // Three bytes make each picked file exist and be non-empty.
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            list.add(new Media(file.getPath(), name, file.lastModified(), 1, 3));
        }
        return new Intent().putParcelableArrayListExtra("select_result", list);
    }

    /** A mono 8-bit 8 kHz WAV of the given seconds. */
    private static File wav(String name, int seconds) throws Exception {
        File file = new File(EXT, name);
        file.getParentFile().mkdirs();
        // One byte per sample at 8000 Hz, so 2 seconds gives 16000 data bytes and a 16044-byte
        // file.
        int n = seconds * 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size 36+n, a 16-byte fmt chunk with PCM format 1, one channel, 8000 Hz, byte rate
        // 8000, block align 1 and 8 bits, then a data chunk of n bytes.
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(n);
        Files.write(file.toPath(), b.array());
        return file;
    }

    /** A real touch: press a slot past the long-press time, move onto another slot, lift. */
    private static void drag(RecyclerView rv, int from, int to) {
        View a = rv.getChildAt(from), b = rv.getChildAt(to);
        // signum gives -1, 0 or 1, so the drop point is 5 px past the target's centre in the
        // drag's direction, and exactly on it when from equals to.
        float y = a.getTop() + a.getHeight() / 2f, x = b.getLeft() + b.getWidth() / 2f + 5 * Integer.signum(to - from);
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, a.getLeft() + a.getWidth() / 2f, y, 0));
        // Holding one second past ACTION_DOWN lets the long-press fire before any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Two moves and a lift at the same point, with event time 1000 ms after the press.
            rv.dispatchTouchEvent(MotionEvent.obtain(0, 1000, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Each slot as shown: its label, or the name of the file it holds. */
    private static List<String> slots(RecyclerView rv) {
        idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv);
            // A hidden label means the slot holds a file, shown by the last part of its stored
            // path.
            AeReplaceType type = (AeReplaceType) ((BaseListAdapter2<?>) rv.getAdapter()).getData().get(i);
            out.add(tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : new File(type.getValue()).getName());
        }
        return out;
    }

    /** The music button asks for storage before it opens the music list. */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Advances the main looper 50 ms so posted and delayed work due by then runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep and a 50 ms idle, about 5 seconds, before the final
        // assert fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
