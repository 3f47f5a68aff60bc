package com.example.educationalpower.untlis;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarCompat {

    /**
     * Lets the window draw under a translucent status bar.
     */
    public static void translucentStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
