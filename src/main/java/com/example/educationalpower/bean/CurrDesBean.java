/*
 * Holds one course under data. Curriculumfragment passes details, with a fresh WebView, to
 * Countdownfragment.showInfo; image is a picture address.
 */
package com.example.educationalpower.bean;

/**
 * The answer of Baseurl.calssded: one course's details.
 */
public class CurrDesBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * HTML.
         */
        private String details;
        private String image;

        public String getDetails() {
            return details;
        }

        public String getImage() {
            return image;
        }
    }
}
