/*
 * Starts the app as a user would: the content server on port 18080, a check that the application
 * object is MyApp, then MainActivity set up and its home screen read back. It prints the tab
 * titles, the texts of the home list's header row and the function list for inspection. It then
 * asserts four named tabs and fourteen functions.
 */
package com.ixlevel.doupai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's start (README): content server, MyApp, MainActivity; prints what the home screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsFourTabsAndTheFunctions() throws Exception {
        ContentServer.start(18080);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        BottomNavigationBar bar = activity.findViewById(R.id.bottom_navigation_bar);
        List<String> tabs = texts(bar, new ArrayList<String>());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<?> functions = ((BaseListAdapter2<?>) list.getAdapter()).getData();

        System.out.println("Tabs: " + tabs);
        System.out.println("Home header: " + texts(list.getLayoutManager().findViewByPosition(0), new ArrayList<String>()));
        System.out.println("Functions (" + functions.size() + "): " + functions);
        assertEquals(Arrays.asList("首页", "创作", "作品", "我的"), tabs);
        assertEquals(14, functions.size());
    }

    private static List<String> texts(View view, List<String> out) {
        // Collects texts depth-first in child order. A visible, non-empty TextView adds its text,
        // and any other TextView adds nothing. Visibility is checked only on TextViews, so a
        // hidden group's visible children still count.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
