/*
 * Drives the three course screens against the test server. Each test stores a data set of three
 * courses and optional popup entries, then starts a screen with the extras cate_id 1, column_id 2,
 * course_cate_id 3, po and time. It then checks the details HTML, the playing video, the countdown
 * labels, the saved preferences and any screen started next. The helpers find the details WebView,
 * read TextViews and the VideoView, and open the preferences file the app writes.
 */
package com.example.educationalpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.educationalpower.activity.ClassTypeDesActivity;
import com.example.educationalpower.activity.CountdownActivity;
import com.example.educationalpower.activity.LiveActivity;
import com.example.educationalpower.fragment.Countdownfragment;
import com.example.educationalpower.fragment.Countdownlivefragment;
import com.example.educationalpower.fragment.Curriculumfragment;
import com.example.educationalpower.untlis.UtilBox;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CourseScreensTest {
    /**
     * Course 12's start time in seconds; the other two courses both start earlier, at 1767229200.
     */
    private static final long START_12 = 1798765200;

    /**
     * type cycles with id % 3. media_url and image are relative paths that the screens prefix with
     * Server.url(), as the asserts on m12.mp4 and c12.png show.
     */
    private static String course(int id, int cateId, long timing) {
        return "{\"id\":" + id + ",\"cate_id\":" + cateId + ",\"column_id\":2,\"course_cate_id\":3,\"type\":" + id % 3
                + ",\"timing\":" + timing + ",\"media_url\":\"files/m" + id + ".mp4\",\"percent\":0,\"image\":\"files/c" + id + ".png\","
                + "\"details\":\"<p>course " + id + "</p>\"}";
    }

    /**
     * Opens the screen for category 1/2/3, which holds courses 11 and 12 (13 is of another category).
     */
    private static <A extends Activity> A open(Class<A> screen, String po, long time, String popup) {
        return controller(screen, po, time, popup).setup().get();
    }

    private static <A extends Activity> ActivityController<A> controller(Class<A> screen, String po, long time, String popup) {
        // Course 13 comes first but belongs to category 9, so a screen for category 1 must skip
        // it. A non-empty popup argument must end with a comma, because it is pasted in front of
        // "courses".
        Server.data("{" + popup + "\"courses\":[" + course(13, 9, 1767229200) + "," + course(11, 1, 1767229200) + ","
                + course(12, 1, START_12) + "]}");
        // All extras are strings except time, which is a long in milliseconds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("cate_id", "1")
                .putExtra("column_id", "2").putExtra("course_cate_id", "3").putExtra("po", po).putExtra("time", time);
        // The controller is returned unstarted, so leave can drive the lifecycle itself.
        return Robolectric.buildActivity(screen, intent);
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The search is depth-first, so the first WebView found in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The HTML shown in the screen's details.
     */
    private static String details(Activity screen) {
        View details = screen.findViewById(R.id.xiangqing);
        // The details WebView is added only when the answer arrives, so the helper waits for it
        // first.
        assertTrue(Server.until(() -> webView(details) != null));
        return shadowOf(webView(details)).getLastLoadDataWithBaseURL().data;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The address the screen's VideoView plays, or null when it plays nothing.
     */
    private static String playing(Activity screen) {
        VideoView video = screen.findViewById(R.id.video);
        // Only a video that is actually playing counts, so a path that was set but never started
        // reads as null.
        return video.isPlaying() ? shadowOf(video).getVideoPath() : null;
    }

    private static SharedPreferences saved() {
        // Uses the same file name and private mode (0) as SharedPreferenceUtil, so this reads what
        // the screens saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("educationalpower", 0);
    }

    @Test
    public void theCountdownShowsTheCourseThatPoNamesAndTicks() {
        // 90061500 ms is 1 day, 1 hour, 1 minute and 1.5 seconds, which the screen shows as
        // 01天01时01分01秒 with the half second dropped.
        CountdownActivity screen = open(CountdownActivity.class, "12", 90061500, "");

        assertTrue(details(screen).contains("<p>course 12</p>"));
        assertEquals(Server.url() + "files/m12.mp4", playing(screen));
        // The label is the start time in milliseconds, formatted with UtilBox's default pattern
        // and padded with one space on each side.
        assertEquals(" " + UtilBox.timeStamp3Date(START_12 + "000", "") + " ", text(screen, R.id.time1));
        // type "0" is course 12's type (12 % 3). The course id is saved twice, as kechengid and as
        // classid, and the image is saved as a full address.
        assertEquals("0", saved().getString("type", null));
        assertEquals("12", saved().getString("kechengid", null));
        assertEquals("12", saved().getString("classid", null));
        assertEquals(Server.url() + "files/c12.png", saved().getString("image", null));
        assertEquals("01天01时01分01秒", text(screen, R.id.tvDays) + text(screen, R.id.tvHour)
                + text(screen, R.id.tvMinutes) + text(screen, R.id.tvSeconds));

        // One second later 60.5 s remain, shown as 01分00秒.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01分00秒", text(screen, R.id.tvMinutes) + text(screen, R.id.tvSeconds));
    }

    @Test
    public void poZeroTakesTheFirstCourse() {
        // po "0" picks the first course of the category, which is 11, because 13 belongs to
        // category 9. The start label stays empty in this case.
        CountdownActivity screen = open(CountdownActivity.class, "0", 90061000, "");

        assertTrue(details(screen).contains("<p>course 11</p>"));
        assertEquals("11", saved().getString("kechengid", null));
        assertEquals("", text(screen, R.id.time1));
    }

    @Test
    public void theEndOfTheCountdownOpensTheLiveCourseAndCloses() {
        // The popup entry makes course 12 live since 100 s ago. With only 1000 ms left, one idle
        // second ends the countdown.
        long started = System.currentTimeMillis() / 1000 - 100;
        CountdownActivity screen = open(CountdownActivity.class, "11", 1000, "\"popup\":[{\"timing\":" + started
                + ",\"cate_id\":1,\"column_id\":2,\"course_cate_id\":3,\"course_id\":12}],");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Server.until(screen::isFinishing));
        Intent live = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("12", live.getStringExtra("po"));
        // time is the milliseconds since the live course began, about 100000, within a 2000 ms
        // tolerance.
        assertEquals(100000, live.getLongExtra("time", 0), 2000);
    }

    /**
     * Leaves the screen with its answers still on the way, then lets a late details request answer
     * and the clock run past the countdown: the seconds shown stay as they were.
     */
    private static <A extends FragmentActivity> A leave(ActivityController<A> screen, Consumer<Fragment> lateDetails) {
        // These are taken while the screen is alive, so they can still be checked after destroy.
        Fragment fragment = screen.get().getSupportFragmentManager().getFragments().get(0);
        TextView seconds = screen.get().findViewById(R.id.tvSeconds);
        String shown = seconds.getText().toString();

        screen.pause().stop().destroy();
        // Lets answers that were already in flight arrive after destroy.
        Server.settle();
        // This starts a details request after destroy, through the screen's own loadCourse.
        lateDetails.accept(fragment);
        // Six seconds outlast the 5000 ms countdown, so a timer that was still running would
        // change the label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Server.settle();
        assertEquals(shown, seconds.getText().toString());
        return screen.get();
    }

    @Test
    public void leavingTheCountdownStopsItsTimerAndIgnoresLateAnswers() {
        long started = System.currentTimeMillis() / 1000 - 100;
        // Because of the popup entry, a countdown that reached zero would start LiveActivity; the
        // test requires that no screen is started.
        CountdownActivity screen = leave(controller(CountdownActivity.class, "12", 5000, "\"popup\":[{\"timing\":" + started
                + ",\"cate_id\":1,\"column_id\":2,\"course_cate_id\":3,\"course_id\":12}],").setup(),
                fragment -> ((Countdownfragment) fragment).loadCourse("12"));

        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void leavingTheLiveScreenStopsItsTimerAndIgnoresLateAnswers() {
        // Makes the same check for the live screen, whose seconds label must also stay fixed after
        // destroy.
        leave(controller(LiveActivity.class, "12", 100000, "").setup(), fragment -> ((Countdownlivefragment) fragment).loadCourse("12"));
    }

    @Test
    public void theLiveScreenShowsTheCourseWithoutTheCountdownRows() {
        LiveActivity screen = open(LiveActivity.class, "12", 100000, "");

        assertTrue(details(screen).contains("<p>course 12</p>"));
        assertEquals(Server.url() + "files/m12.mp4", playing(screen));
        // one_lin and two_lin are the countdown rows, which the live screen hides.
        assertEquals(View.GONE, screen.findViewById(R.id.one_lin).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.two_lin).getVisibility());
    }

    @Test
    public void theCourseScreenBindsEveryViewAndShowsTheDetails() throws Exception {
        // This passes time 0 and no popup, since Curriculumfragment reads only po.
        ClassTypeDesActivity screen = open(ClassTypeDesActivity.class, "12", 0, "");

        assertTrue(details(screen).contains("<p>course 12</p>"));
        Curriculumfragment fragment = (Curriculumfragment) screen.getSupportFragmentManager().getFragments().get(0);
        // Every declared View field must be non-null, and the field's name is the failure message.
        for (Field field : Curriculumfragment.class.getDeclaredFields()) {
            if (View.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                assertNotNull(field.getName(), field.get(fragment));
            }
        }
    }
}
