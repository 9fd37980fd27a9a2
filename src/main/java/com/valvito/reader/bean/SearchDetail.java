/*
 * Search response model: a list of matched books with basic details, a source link and follower
 * statistics.
 */
package com.valvito.reader.bean;

import com.valvito.reader.bean.base.Base;

import java.util.List;

/**
 *  搜索
 */
public class SearchDetail extends Base{

    public List<SearchBooks> books;

    public static class SearchBooks {
        public String _id;
        public String title;
        public String author;
        public String shortIntro;
        public String link;
        public String lastChapter;
        public int wordCount;
        public String cat;
        public String site;
        // 统计
        public String retentionRatio;
        /**
         * Here retentionRatio is a String, while RecommendBooks stores it as a double, so copying
         * between the two needs a conversion.
         */
        public int latelyFollower;
        public String cover;
        public boolean hasCp;

        /**
         * link, site, cat and the other fields stay unset.
         */
        public SearchBooks(String id, String title, String author,String cover,String retentionRatio, int latelyFollower) {
            this._id = id;
            this.title = title;
            this.author = author;
            this.cover =cover;
            this.retentionRatio =retentionRatio;
            this.latelyFollower = latelyFollower;
        }

        /**
         * Declaring the six-argument constructor removes Java's implicit no-argument one, so this
         * restores it for code that creates an empty instance and fills the fields afterwards.
         */
        public SearchBooks() {
        }
    }

}
