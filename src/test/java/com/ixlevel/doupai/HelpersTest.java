/*
 * Checks four helpers in isolation: MultiClassKey equality, filterHidden on a file list,
 * FileNavAdapter binding and the bitmap RoundedCornerTransformation returns. Each test builds its
 * inputs directly. Only the adapter test needs an activity, which supplies a context and a parent
 * RecyclerView.
 */
package com.ixlevel.doupai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import me.rosuh.filepicker.FilePickerActivity;
import me.rosuh.filepicker.bean.FileItemBeanImpl;
import me.rosuh.filepicker.bean.FileNavBeanImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Helpers offered to callers: MultiClassKey, filterHidden, FileNavAdapter, RoundedCornerTransformation. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void multiClassKeyEqualsWithAndWithoutThirdClass() {
        // Keys built from the same two classes must be equal and have equal hash codes, while
        // adding a third class makes a different key.
        MultiClassKey two = new MultiClassKey(String.class, Integer.class);
        assertEquals(new MultiClassKey(String.class, Integer.class), two);
        assertEquals(new MultiClassKey(String.class, Integer.class).hashCode(), two.hashCode());
        assertNotEquals(new MultiClassKey(String.class, Integer.class, Long.class), two);
        // A key filled through set with three classes equals one built with the same three, and a
        // different third class breaks equality.
        MultiClassKey three = new MultiClassKey();
        three.set(String.class, Integer.class, Long.class);
        assertEquals(new MultiClassKey(String.class, Integer.class, Long.class), three);
        assertNotEquals(new MultiClassKey(String.class, Integer.class, Short.class), three);
    }

    @Test
    public void filterHiddenRemovesHiddenItemsOnlyWhenAsked() {
        // The third argument marks an item hidden, here the dot-named one that filtering removes.
        FileItemBeanImpl shown = new FileItemBeanImpl("a.mp4", "/a.mp4", false);
        ArrayList<FileItemBeanImpl> list = new ArrayList<>(Arrays.asList(
                new FileItemBeanImpl(".b", "/.b", true), shown));
        // With false the list keeps both items. With true only the hidden one is removed, in
        // place. A null list must not throw.
        FileListFilterKt.filterHidden(list, false);
        assertEquals(2, list.size());
        FileListFilterKt.filterHidden(list, true);
        assertEquals(Collections.singletonList(shown), list);
        FileListFilterKt.filterHidden(null, true);
    }

    @Test
    public void fileNavAdapterBindsDirectoryName() {
        FilePickerActivity activity = Robolectric.buildActivity(FilePickerActivity.class).setup().get();
        FileNavAdapter adapter = new FileNavAdapter(activity, Arrays.asList(
                new FileNavBeanImpl("root", "/"), new FileNavBeanImpl("DCIM", "/DCIM")));
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        // View type 0 is the only type used. The bound item view is itself the TextView showing
        // the directory name.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("DCIM", ((TextView) holder.itemView).getText().toString());
        assertEquals("/DCIM", adapter.getItem(1).getFilePath());
        // An index past the two items gives null rather than throwing.
        assertNull(adapter.getItem(2));
    }

    @Test
    public void roundedCornerTransformationKeepsSizeWithAlphaAndRecyclesTheSource() {
        // Corner pixels need Robolectric's native graphics, whose runtime the pinned
        // nativeruntime-dist-compat lacks on Arm; the default graphics mode draws no round rect.
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565);
        // A 40 by 30 RGB_565 source with radius 10 must come back at the same size in ARGB_8888,
        // which has an alpha channel. The transformation must also recycle the source.
        Bitmap out = new RoundedCornerTransformation(10).transform(source);
        assertEquals(40, out.getWidth());
        assertEquals(30, out.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, out.getConfig());
        assertTrue(source.isRecycled());
    }
}
