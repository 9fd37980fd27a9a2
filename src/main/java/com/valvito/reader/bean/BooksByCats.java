/*
 * Holder for a book list. BooksBean is also reused by BookListDetail and Rankings, so a change to
 * it affects all three.
 */
package com.valvito.reader.bean;

import java.util.List;

/**
 * Books of a category from the zhuishu API.
 */
public class BooksByCats {
    public List<BooksBean> books;

    public static class BooksBean {
        public String _id;
        public String title;
        public String author;
        public String shortIntro;
        public String cover;
        public int latelyFollower;
        public String retentionRatio;
    }
}
