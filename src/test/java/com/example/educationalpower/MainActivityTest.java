/*
 * Checks MainActivity against an empty data set. The tests cover the home tab on start, tab
 * switching with one visible fragment and one coloured label, the first back press, what start-up
 * saves, and how showInfo wraps HTML.
 */
package com.example.educationalpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.example.educationalpower.fragment.Groupfragment;
import com.example.educationalpower.fragment.Homefragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        // "{}" holds no popup and no courses, so only start-up itself runs.
        Server.data("{}");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment shown(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Hidden tab fragments stay added, so the visible one is the fragment in the container
            // that is not hidden.
            if (fragment.getId() == R.id.fragment && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void startsOnTheHomeTab() {
        MainActivity activity = start();

        // This confirms the manifest's application class, so SharedPreferenceUtil was initialised
        // before the activity started.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(shown(activity) instanceof Homefragment);
        int item = activity.getResources().getColor(R.color.item);
        // On start, the order label has the item colour and the sun label does not.
        assertEquals(item, activity.order.getCurrentTextColor());
        assertFalse(item == activity.sun.getCurrentTextColor());
    }

    @Test
    public void aTabClickShowsItsFragmentAndColoursOnlyItsTab() {
        MainActivity activity = start();

        activity.equipment.performClick();
        // The switch may go through a posted transaction, so the test waits until Groupfragment is
        // the visible fragment.
        Server.until(() -> shown(activity) instanceof Groupfragment);

        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fragment && !f.isHidden()).count());
        int item = activity.getResources().getColor(R.color.item);
        int unitem = activity.getResources().getColor(R.color.unitem);
        // Only equipment takes the item colour; all four other labels turn to unitem.
        assertEquals(item, activity.equipment.getCurrentTextColor());
        assertEquals(unitem, activity.order.getCurrentTextColor());
        assertEquals(unitem, activity.look.getCurrentTextColor());
        assertEquals(unitem, activity.mine.getCurrentTextColor());
        assertEquals(unitem, activity.sun.getCurrentTextColor());
    }

    @Test
    public void theFirstBackPressAsksForASecond() {
        MainActivity activity = start();

        // onKeyUp returns true for the first back press, which consumes it, and shows a toast
        // asking for another press.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startUpStoresThePushIdAndSetsTheAliasFromThePhone() {
        Server.data("{}");
        // commit rather than apply writes the phone number before MainActivity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("educationalpower", 0).edit().putString("phone", "13800000000").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The condition never holds, so this only waits out the full wait of Server.until while
        // start-up requests finish.
        Server.until(() -> false);

        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("educationalpower", 0);
        // registrationID must be 32 lowercase hex characters, and zhuang must be true afterwards.
        assertTrue(saved.getString("registrationID", "").matches("[0-9a-f]{32}"));
        assertTrue(saved.getBoolean("zhuang", false));
    }

    @Test
    public void showInfoWrapsTheHtmlAndSkipsEmptyText() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());

        MainActivity.showInfo(webView, "");
        // Empty text loads nothing at all into the WebView.
        assertNull(shadowOf(webView).getLastLoadDataWithBaseURL());

        MainActivity.showInfo(webView, "<p>课程</p>");
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // The wrapped HTML starts with a style that makes images full width with automatic height.
        assertTrue(html.startsWith("<html><style type=\"text/css\"> img {width:100%;height:auto;}"));
        // The given fragment comes back inside its own indented html, head and body tags, nested
        // in the outer body.
        assertTrue(html.contains("<body><html>\n <head></head>\n <body>\n  <p>课程</p>"));
    }
}
