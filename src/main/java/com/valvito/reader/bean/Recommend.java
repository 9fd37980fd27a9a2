/*
 * Recommendation response model: a list of books, each carrying display data, reading state and
 * the source it is read from, with identity defined by _id alone.
 */
package com.valvito.reader.bean;

import com.valvito.reader.bean.base.Base;

import java.io.Serializable;
import java.util.List;

/**
 *  推荐
 */
public class Recommend extends Base{
    /**
     * Identifiers for bookSource; the last two equal the sourceType strings of two default
     * HttpParseBean entries, so they can serve as keys into HttpParseBean.toMap.
     */
    public static final String BOOK_SOURCE_ZHUISHU = "zhuishu";
    public static final String BOOK_SOURCE_SWITCH = "switchsource";
    public static final String BOOK_SOURCE_79XS = "79xs.com";
    public static final String BOOK_SOURCE_BIXIANGE = "bixiange.org";
        public List<RecommendBooks> books;
        public static class RecommendBooks implements Serializable{
                public String _id;
                public String title;
                public String author;
                public String shortIntro;
                public String cover;
                public String lastChapter;
                public int chaptersCount;
                public String updated = "";
                public int latelyFollower;
                public double retentionRatio;
                public boolean hasCp;
                public boolean isTop = false;
                public boolean isSeleted = false; //selete book for action
                public boolean showCheckBox = false;
                public long readTime;
                public boolean isFromSD = false;
                public String path = "";
                public String recentReadingTime = "";
                public String bookSource = "";

                @Override
                public boolean equals(Object o) {
                        if (o instanceof RecommendBooks) {
                                RecommendBooks other = (RecommendBooks) o;
                                return this._id.equals(other._id);
                        }
                        return super.equals(o);
                }

                @Override
                public int hashCode() {
                        return this._id.hashCode();
                }
        }

}
