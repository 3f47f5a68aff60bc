/*
 * Opens a PDF in WabActivitry with TbsReaderView handled by the Reader shadow, which accepts only
 * the type "pdf" and records the Bundle given to openFile. The test checks that the reader view is
 * the layout's first child, what it was asked to open and where its temporary files go, and that
 * only the back key finishes the activity.
 */
package com.example.educationalpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.example.educationalpower.untlis.WabActivitry;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * instrumentedPackages makes Robolectric instrument the TBS SDK classes, which it leaves alone
 * otherwise, so the Reader shadow can apply to them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WabActivitryTest.Reader.class, instrumentedPackages = "com.tencent.smtt.sdk")
public class WabActivitryTest {

    /**
     * The reader as it is once TBS's core is installed, which it can't be here: it takes PDF files
     * and keeps what it was asked to open.
     */
    @Implements(TbsReaderView.class)
    public static class Reader extends ShadowViewGroup {
        /**
         * Static so the test can read it after the activity has run; nothing resets it between
         * tests.
         */
        static Bundle opened;

        @Implementation
        protected boolean preOpen(String type, boolean download) {
            // The comparison is case-sensitive: "PDF" or any other type gives false.
            return type.equals("pdf");
        }

        @Implementation
        protected void openFile(Bundle bundle) {
            opened = bundle;
        }
    }

    @Test
    public void theDocumentOpensInTheReaderViewAndBackCloses() throws Exception {
        // The name holds two dots, and the content is only a PDF header, which the shadow never
        // reads.
        File document = new File(Files.createTempDirectory("doc").toFile(), "a.b.pdf");
        Files.writeString(document.toPath(), "%PDF-1.4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WabActivitry.class)
                .putExtra("path", document.getPath()).putExtra("name", "a.b.pdf");
        WabActivitry viewer = Robolectric.buildActivity(WabActivitry.class, intent).setup().get();

        ViewGroup layout = viewer.findViewById(R.id.mRelativeLayout);
        assertTrue(layout.getChildAt(0) instanceof TbsReaderView);
        assertEquals("文件不存在！", ShadowToast.getTextOfLatestToast());
        // The Bundle carries the document's own path as filePath and a folder under the external
        // storage root as tempPath.
        assertEquals(document.getPath(), Reader.opened.getString("filePath"));
        assertEquals(Environment.getExternalStorageDirectory() + "/dasd/Doc", Reader.opened.getString("tempPath"));

        // A volume key leaves the activity open; only KEYCODE_BACK finishes it.
        viewer.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(viewer.isFinishing());
        viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(viewer.isFinishing());
    }
}
