package com.example.educationalpower.bean;

/**
 * Told the media of the course a countdown screen marked.
 */
public interface Onclik {
    void currion(String url, int position, int percent);
}
