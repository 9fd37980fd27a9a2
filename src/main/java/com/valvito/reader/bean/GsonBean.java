/*
 * Two request holders. GsonBeanCommon carries every query field a request may use, with start and
 * limit for paging, and Feedback carries a message. Strings that are never set stay null and ints
 * stay 0.
 */
package com.valvito.reader.bean;

/**
 * Request bodies posted to the fanwen API as JSON.
 */
public class GsonBean {

    public static class GsonBeanCommon {
        public String key;
        public String bookId;
        public String sourceType;
        public String catId;
        public String cateName;
        public String action;
        public String doneStatus;
        public String rankId;
        public int start;
        public int limit;
    }

    public static class Feedback {
        public String appId;
        public String content;
        public String key;
    }
}
