/*
 * Holder for a category list; each entry pairs a sourceType and catId with a display name and a
 * cover.
 */
package com.valvito.reader.bean;

import java.util.List;

/**
 * Categories of a fanwen source; coverResId, when not 0, is a bundled cover used instead of cover.
 */
public class FanwenCategoryList {
    public List<FanwenCategory> listData;

    public static class FanwenCategory {
        public String sourceType;
        public String catId;
        public String cateName;
        public String cover;
        public int coverResId;
    }
}
