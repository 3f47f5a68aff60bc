package com.example.educationalpower.activity;

import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.educationalpower.R;
import com.example.educationalpower.bean.Onclik;
import com.example.educationalpower.fragment.Countdownlivefragment;

/**
 * Shows a live course (extras cate_id, column_id, course_cate_id, po, time); Countdownlivefragment reads the extras.
 * The media of the course it marks plays in the VideoView above it.
 */
public class LiveActivity extends AppCompatActivity implements Onclik {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        if (savedInstanceState == null) {
            Countdownlivefragment fragment = new Countdownlivefragment();
            fragment.setOnclik(this);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, fragment)
                    .commit();
        }
    }

    @Override
    public void currion(String url, int position, int percent) {
        VideoView video = findViewById(R.id.video);
        video.setVideoPath(url);
        video.start();
    }
}
