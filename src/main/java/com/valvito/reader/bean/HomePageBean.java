/*
 * Holder for the home page: listData is an ordered list of sections, each with a title, a type and
 * its entries in listRes. Both nested classes are Serializable, so a section can be passed whole
 * along with its entries. A single entry type carries book, category and rank fields alike;
 * strings that are never set stay null, and coverResId stays 0.
 */
package com.valvito.reader.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home page sections; recommendType picks the section layout.
 */
public class HomePageBean {
    public List<RecommendItem> listData;

    public static class RecommendItem implements Serializable {
        public int recommendType;
        public String title;
        public String sourceType;
        public String action;
        public List<RecommendDetail> listRes;
    }

    /**
     * One entry of a section; coverResId is set only for built-in entries.
     */
    public static class RecommendDetail implements Serializable {
        public String bookId;
        public String sourceType;
        public String title;
        public String author;
        public String shortIntro;
        public String chapterUrl;
        public String catId;
        public String cateName;
        public String cover;
        public String action;
        public String zhuishuId;
        public String monthRank;
        public String totalRank;
        public String rankId;
        public String rankName;
        public int coverResId;
    }
}
