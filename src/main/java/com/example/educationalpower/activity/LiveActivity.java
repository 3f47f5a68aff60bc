package com.example.educationalpower.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.educationalpower.fragment.Countdownlivefragment;

/**
 * Shows a live course (extras cate_id, column_id, course_cate_id, po, time); Countdownlivefragment reads the extras.
 */
public class LiveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new Countdownlivefragment())
                    .commit();
        }
    }
}
