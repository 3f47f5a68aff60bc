package com.example.educationalpower;

import android.app.Application;

import com.example.educationalpower.untlis.SharedPreferenceUtil;

/**
 * Hands the application context to SharedPreferenceUtil before any screen reads or saves data.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceUtil.init(this);
    }
}
