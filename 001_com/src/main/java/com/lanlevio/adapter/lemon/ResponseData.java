/*
 * Plain data holder: top-level fields plus nested static classes, all fields public and mutable,
 * with no logic. Fields not filled keep the Java defaults of 0, false or null.
 */
package com.lanlevio.adapter.lemon;

import java.util.ArrayList;

public class ResponseData {
    public String requestId;
    /**
     * code and status.code are separate fields; nothing here links them.
     */
    public int code;
    public Detail detail;
    public Status status;
    /**
     * Raw ArrayList with no element type, so readers must cast each element they take out.
     */
    public ArrayList entries;

    public String message;

    public static class Status {
        public int code;
    }

    /**
     * Body2 is not the type of any field of ResponseData; its instances are built independently.
     */
    public static class Body2 {

        public int count;
        public double score;

        public Header header;
        public Summary summary;
        public Group group;
        public EntryDetail detail;

        public static class EntryDetail {
            public String title;
            public String content;

            public int level;

            public ArrayList items;
            public ArrayList links;

            public static class Reference {
                public String label;
                public Target target;

                public static class Target {
                    public String id;
                }
            }

            /**
             * start, end and value are filled independently; nothing here checks that start is not
             * past end.
             */
            public static class Bounds {
                public int start;
                public int end;
                public String value;
            }
        }

        public static class Summary {
            public String text;
            public Footnote footnote;

            public static class Footnote {
                public String note;
            }
        }

        public static class Header {
            public int id;
            public String title;
            public String subtitle;
        }

        public static class Group {
            /**
             * Four raw lists whose element types are not fixed here.
             */
            public java.util.ArrayList rows;
            public java.util.ArrayList columns;
            public java.util.ArrayList cells;
            public java.util.ArrayList extras;
        }


    }

    /**
     * A flat record of ints, doubles, flags and strings; no field limits its range, so values
     * arrive exactly as they were set.
     */
    public static class Detail {
        public int id;
        public String label;
        public int group;
        public int type;
        public int order;
        public int priority;
        public String path;
        public int level;
        public boolean visible;
        public boolean enabled;
        public boolean locked;
        public boolean hidden;
        public boolean selected;
        public boolean dirty;
        public int index;
        public int count;
        public double ratio;
        public double weight;
        public double offsetX;
        public double offsetY;
        public double scaleX;
        public double scaleY;
        public double pivotX;
        public double pivotY;
        public double alpha;
        public long timestamp;
        public double minValue;
        public double maxValue;
        public int type2;
        public int slot2;
        public int priority2;
        public String url;
        public int width;
        public int height;
        /**
         * Raw list; the type of each child is not fixed.
         */
        public ArrayList children;

        public static class Page {
            public int total;
            public ArrayList items;
        }
    }

}
