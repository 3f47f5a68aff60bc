/*
 * Each popup entry names a course by its category ids and course_id. It also carries the image to
 * show, whether the course is live, when it starts and how long it runs.
 */
package com.example.educationalpower.bean;

import java.util.List;

/**
 * The answer of Baseurl.popup: the popup entries, each pointing at a course.
 */
public class PupoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        /**
         * PopupTest shows that with 1, a click on the image opens a screen chosen by time; with 0,
         * it opens none.
         */
        private int is_live;
        /**
         * The course's start, in seconds.
         */
        private long timing;
        /**
         * In seconds.
         */
        private long course_length;
        private int cate_id;
        private int course_cate_id;
        private int column_id;
        private int course_id;

        public String getImage() {
            return image;
        }

        public int getIs_live() {
            return is_live;
        }

        public long getTiming() {
            return timing;
        }

        /**
         * Together with timing, this fixes the course's end. A course that started 7200 s ago and
         * runs 3600 s has ended, so the course screen opens.
         */
        public long getCourse_length() {
            return course_length;
        }

        public int getCate_id() {
            return cate_id;
        }

        public int getCourse_cate_id() {
            return course_cate_id;
        }

        public int getColumn_id() {
            return column_id;
        }

        public int getCourse_id() {
            return course_id;
        }
    }
}
