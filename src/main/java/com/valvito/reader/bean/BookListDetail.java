/*
 * Nested holder in which each BooksBean wraps one BooksByCats.BooksBean, so list entries share the
 * fields of category results.
 */
package com.valvito.reader.bean;

import java.util.List;

/**
 * A subject book list from the zhuishu API.
 */
public class BookListDetail {
    public BookListBean bookList;

    public static class BookListBean {
        public String _id;
        public String title;
        public String desc;
        public List<BooksBean> books;
    }

    public static class BooksBean {
        public BooksByCats.BooksBean book;
    }
}
