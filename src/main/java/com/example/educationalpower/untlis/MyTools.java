/*
 * Shows the given text as a short toast in the given context.
 */
package com.example.educationalpower.untlis;

import android.content.Context;
import android.widget.Toast;

public class MyTools {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
