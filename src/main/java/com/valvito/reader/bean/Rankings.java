/*
 * Wraps one RankingBean, whose books reuse the BooksByCats.BooksBean entry type.
 */
package com.valvito.reader.bean;

import java.util.List;

/**
 * One ranking from the zhuishu API.
 */
public class Rankings {
    public RankingBean ranking;

    public static class RankingBean {
        public String _id;
        public String title;
        public List<BooksByCats.BooksBean> books;
    }
}
