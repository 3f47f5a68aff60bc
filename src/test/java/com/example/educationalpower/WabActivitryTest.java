package com.example.educationalpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WabActivitryTest {

    @Test
    public void theDocumentOpensInTheReaderViewAndAnyKeyCloses() throws Exception {
        File document = new File(Files.createTempDirectory("doc").toFile(), "a.b.pdf");
        Files.writeString(document.toPath(), "%PDF-1.4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WabActivitry.class)
                .putExtra("path", document.getPath()).putExtra("name", "a.b.pdf");
        WabActivitry viewer = Robolectric.buildActivity(WabActivitry.class, intent).setup().get();

        ViewGroup layout = viewer.findViewById(R.id.mRelativeLayout);
        assertTrue(layout.getChildAt(0) instanceof TbsReaderView);
        assertEquals("文件不存在！", ShadowToast.getTextOfLatestToast());

        viewer.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(viewer.isFinishing());
    }
}
