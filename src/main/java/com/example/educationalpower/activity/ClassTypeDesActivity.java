package com.example.educationalpower.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.educationalpower.fragment.Curriculumfragment;

/**
 * Shows a course's description (extras cate_id, column_id, course_cate_id, po); Curriculumfragment reads the extras.
 */
public class ClassTypeDesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new Curriculumfragment())
                    .commit();
        }
    }
}
