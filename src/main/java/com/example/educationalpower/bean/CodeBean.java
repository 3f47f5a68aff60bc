/*
 * Holds the newest release under data: its version number and name, change log and download
 * address. Every field has only a getter, so the values come solely from parsing the answer.
 */
package com.example.educationalpower.bean;

/**
 * The answer of Baseurl.codeban: the newest version of the app.
 */
public class CodeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int version_code;
        private String version_name;
        private String change_log;
        private String apk_url;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getChange_log() {
            return change_log;
        }

        public String getApk_url() {
            return apk_url;
        }
    }
}
