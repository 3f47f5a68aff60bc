/*
 * Builds MainActivity with one popup entry for course 11 and waits for the dialog to show with its
 * image loaded. The test then clicks either that image or the close image. The entry's is_live,
 * start time and length decide which screen the image click opens, and the tests check that screen
 * and its extras.
 */
package com.example.educationalpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.example.educationalpower.activity.ClassTypeDesActivity;
import com.example.educationalpower.activity.CountdownActivity;
import com.example.educationalpower.activity.LiveActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    /**
     * Starts the app with one popup entry for course 11, which starts the given seconds before now.
     */
    private static MainActivity start(int isLive, long startedSecondsAgo, long length) throws Exception {
        // The popup only counts as shown once its image has a drawable, so the image file must
        // exist in the server's files folder.
        Files.copy(new File("stubs/sample/files/popup.png").toPath(), new File(Server.DIR, "files/popup.png").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The value is in seconds, as in PupoBean; a negative startedSecondsAgo puts the start in
        // the future.
        long timing = System.currentTimeMillis() / 1000 - startedSecondsAgo;
        Server.data("{\"popup\":[{\"image\":\"files/popup.png\",\"is_live\":" + isLive + ",\"timing\":" + timing
                + ",\"course_length\":" + length + ",\"cate_id\":1,\"column_id\":2,\"course_cate_id\":3,\"course_id\":11}]}");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Dialog popup() {
        assertTrue(Server.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.img)).getDrawable() != null));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the popup's image and returns the screen it opens.
     */
    private static Intent click(MainActivity activity) {
        Dialog dialog = popup();
        dialog.findViewById(R.id.img).performClick();
        // Each click closes the dialog, whether or not a screen follows.
        assertFalse(dialog.isShowing());
        // The result is null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void anEmptyListShowsNoPopup() {
        Server.data("{}");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the start-up answers arrive, so a popup would have had its chance to show.
        Server.settle();

        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theCloseImageDismissesThePopup() throws Exception {
        start(1, 100, 3600);
        Dialog dialog = popup();

        dialog.findViewById(R.id.close_img).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLiveCourseOpensTheScreenForItsTime() throws Exception {
        // The course starts in 100 s, so the click opens CountdownActivity with time about 100000
        // ms still to wait and po set to the course id.
        Intent later = click(start(1, -100, 3600));
        assertEquals(CountdownActivity.class.getName(), later.getComponent().getClassName());
        assertEquals(100000, later.getLongExtra("time", 0), 2000);
        assertEquals("11", later.getStringExtra("po"));

        // The course began 100 s ago and runs 3600 s, so the click opens LiveActivity with time
        // about 100000 ms elapsed, plus a xiantime extra.
        Intent running = click(start(1, 100, 3600));
        assertEquals(LiveActivity.class.getName(), running.getComponent().getClassName());
        assertEquals(100000, running.getLongExtra("time", 0), 2000);
        assertTrue(running.hasExtra("xiantime"));

        // The course began 7200 s ago and so ended 3600 s ago, so the click opens
        // ClassTypeDesActivity with the ids passed as strings.
        Intent ended = click(start(1, 7200, 3600));
        assertEquals(ClassTypeDesActivity.class.getName(), ended.getComponent().getClassName());
        assertEquals("11", ended.getStringExtra("po"));
        assertEquals("3", ended.getStringExtra("course_cate_id"));

        // is_live 0 opens nothing, though the click still closes the popup.
        assertNull(click(start(0, 100, 3600)));
    }
}
