/*
 * Drives MainActivity's update check end to end under Robolectric against the Server backend. Each
 * test writes a version entry, grants chosen permissions and starts the activity, then runs the
 * main looper until a dialog, a download or a started activity shows up. serveVersion puts the
 * build's bytes where the backend serves them, points external storage at MainActivity.sd1 and
 * signs the installed package with SIGNER, so the app's checks of the downloaded archive compare
 * against known values. archive sets what the file at the download path reads as. upgrade clicks
 * the dialog's positive button and returns the next started intent, or null when none was started.
 */
package com.example.educationalpower;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Bytes served as the new build; the download test compares the saved file against them byte
     * for byte.
     */
    private static final byte[] APK = "a new build of the app".getBytes();
    /**
     * Signature given to the installed package in serveVersion; an archive is installed in these
     * tests only when it carries this same signer.
     */
    private static final Signature SIGNER = new Signature("0a0b0c");

    /**
     * Runs before each test, so the served file that aFailedDownloadClosesItsProgressDialog
     * deletes is written again for the next one.
     */
    @Before
    public void serveVersion() throws Exception {
        // Lies in the "files" folder beside data.json, which the backend serves at
        // files/jzypa.apk, the apk_url that start writes.
        Files.write(new File(Server.DIR, "files/jzypa.apk").toPath(), APK);
        // Storage reads as mounted, and sd1 is created here because nothing else makes the folder
        // before the app writes under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity.sd1.mkdirs();
        // MainActivity keeps the storage root it was first loaded with, as it does in one process.
        ShadowEnvironment.setExternalStorageDirectory(MainActivity.sd1.toPath());
        ShadowEnvironment.addExternalDir(MainActivity.sd1.getPath());
        // The mutable info is what the shadow package manager reports for the app itself, so the
        // signatures set here are what the app reads as its own signer.
        PackageInfo installed = packageManager().getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.signatures = new Signature[]{SIGNER};
    }

    private static ShadowPackageManager packageManager() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /**
     * Each call replaces the whole data file, so only this one type 2 version entry is served; its
     * relative apk_url is turned by the backend into a full address on itself. Permissions granted
     * here add to those already granted to the application.
     */
    private static MainActivity start(int versionCode, String... granted) {
        Server.data("{\"version\":[{\"type\":2,\"version_code\":" + versionCode + ",\"version_name\":\"2.0\","
                + "\"change_log\":\"修复问题\",\"apk_url\":\"files/jzypa.apk\"}]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Grants all three storage permissions, all-files access included, so no settings page comes
     * between the click and the download.
     */
    private static MainActivity startGranted(int versionCode) {
        return start(versionCode, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /**
     * The downloaded file will read as this package from this signer.
     */
    private static File archive(String packageName, Signature signer) {
        // The path the app saves the download to; upgrade waits for this file to appear.
        File apk = new File(MainActivity.sd1, "jzypa/jzypa.apk");
        // Removed first so a file left by an earlier download cannot end upgrade's wait before the
        // new one is written.
        apk.delete();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[]{signer};
        // The downloaded bytes are not a real APK, so this registers what getPackageArchiveInfo
        // returns for that path instead.
        packageManager().setPackageArchiveInfo(apk.getAbsolutePath(), info);
        return apk;
    }

    private static void clickUpgrade() {
        // Waits for a dialog that is showing, not merely created, before clicking its positive
        // button.
        Server.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static Intent upgrade(MainActivity activity, File apk) {
        clickUpgrade();
        // Stops at whichever comes first: the downloaded file, or an activity started instead,
        // such as a settings page when nothing gets downloaded.
        Server.until(() -> apk.exists() || shadowOf(activity).peekNextStartedActivity() != null);
        // Lets the work still in flight after the file appears, such as starting the installer,
        // reach the main looper before the intent is read.
        Server.settle();
        // Takes the intent off the queue; null means nothing was started, which
        // onlyThisPackageFromTheSameSignerIsInstalled relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aHigherVersionCodeOffersTheUpdate() {
        startGranted(2);

        // With version code 2 a dialog appears whose title carries version_name "2.0" and whose
        // message is the change_log from the data.
        assertTrue(Server.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("版本更新2.0", dialog.getTitle().toString());
        assertEquals("修复问题", dialog.getMessage().toString());
    }

    @Test
    public void theSameVersionCodeOffersNothing() {
        // With version code 1 no dialog appears. settle lets the request answer before asserting,
        // since until would have nothing to wait for.
        startGranted(1);
        Server.settle();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutStorageThePermissionsAreRequestedInstead() {
        // With no permissions granted, the app asks for these two instead of showing the dialog.
        MainActivity activity = start(2);

        assertTrue(Server.until(() -> shadowOf(activity).getLastRequestedPermission() != null));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void theUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Allows installs without the unknown-sources settings page coming first.
        packageManager().setCanRequestPackageInstalls(true);
        MainActivity activity = startGranted(2);
        File apk = archive(activity.getPackageName(), SIGNER);

        Intent install = upgrade(activity, apk);

        // The saved file holds exactly the served bytes. The installer gets a content URI from the
        // app's file provider and the APK MIME type, not a file path.
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.example.educationalpower.provider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFailedDownloadClosesItsProgressDialog() {
        // With the file gone the backend answers 404 for it.
        new File(Server.DIR, "files/jzypa.apk").delete();
        startGranted(2);

        clickUpgrade();
        // The progress dialog must first appear and then close once the failed download ends.
        assertTrue(Server.until(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertTrue(Server.until(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void onlyThisPackageFromTheSameSignerIsInstalled() {
        packageManager().setCanRequestPackageInstalls(true);
        MainActivity activity = startGranted(2);
        // An archive with the right package name but another signer starts no installer.
        assertNull(upgrade(activity, archive(activity.getPackageName(), new Signature("0d0e0f"))));

        // A second activity shows its own dialog. archive deletes the first download, so this wait
        // is for a fresh file, this time naming another package with the right signer.
        MainActivity other = startGranted(2);
        assertNull(upgrade(other, archive("com.example.other", SIGNER)));
    }

    @Test
    public void withoutTheInstallRightTheSettingsPageOpensAndTheInstallIsRetried() {
        // With the install right withheld, the first started intent is the unknown-sources
        // settings page.
        packageManager().setCanRequestPackageInstalls(false);
        MainActivity activity = startGranted(2);
        File apk = archive(activity.getPackageName(), SIGNER);

        Intent settings = upgrade(activity, apk);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        // Granting the right and then returning from settings makes the app start the installer
        // without another click.
        packageManager().setCanRequestPackageInstalls(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutAllFilesAccessTheSettingsPageOpensAndTheDownloadFollowsTheGrant() {
        packageManager().setCanRequestPackageInstalls(true);
        Context app = RuntimeEnvironment.getApplication();
        // All-files access then follows the MANAGE_EXTERNAL_STORAGE permission, which is not granted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        // Storage permissions are granted without MANAGE_EXTERNAL_STORAGE, so with the mode set
        // above all-files access stays denied.
        MainActivity activity = start(2, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File apk = archive(activity.getPackageName(), SIGNER);

        Intent settings = upgrade(activity, apk);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // Nothing is downloaded before access is granted.
        assertFalse(apk.exists());

        // Returning from settings without the grant still downloads nothing.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Server.settle();
        assertFalse(apk.exists());

        // After the grant, a return with RESULT_CANCELED still starts the download, so the app
        // goes by the permission and not by the result code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // until's result is not asserted here; the final check on the installer intent covers the
        // outcome.
        Server.until(apk::exists);
        Server.settle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
