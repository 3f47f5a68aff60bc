package com.example.educationalpower.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.educationalpower.fragment.Countdownfragment;

/**
 * Shows the countdown to a course's start (extras cate_id, column_id, course_cate_id, po, time); Countdownfragment reads the extras.
 */
public class CountdownActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new Countdownfragment())
                    .commit();
        }
    }
}
