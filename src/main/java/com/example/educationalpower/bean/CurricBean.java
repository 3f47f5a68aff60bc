/*
 * The course list is nested as data.data. Each entry carries an id, type, start time, media
 * address and percent, all read-only, plus typene, which is set on the device.
 */
package com.example.educationalpower.bean;

import java.util.List;

/**
 * The answer of Baseurl.jidilistdes: the courses of one category.
 */
public class CurricBean {
    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * This is the second level of nesting: the list sits in this object's own data field, so
     * readers call getData().getData().
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            private int type;
            /**
             * The course's start, in seconds.
             */
            private long timing;
            private String media_url;
            private int percent;
            /**
             * "1" marks the course the screen shows, "0" the others; not sent by the server.
             */
            private String typene;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            /**
             * CourseScreensTest turns this into the milliseconds UtilBox expects by appending
             * "000", so 1798765200 becomes "1798765200000".
             */
            public long getTiming() {
                return timing;
            }

            public String getMedia_url() {
                return media_url;
            }

            public int getPercent() {
                return percent;
            }

            public String getTypene() {
                return typene;
            }

            /**
             * This is the only setter, because typene is filled in after parsing.
             */
            public void setTypene(String typene) {
                this.typene = typene;
            }
        }
    }
}
