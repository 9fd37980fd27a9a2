package com.valvito.reader.bean;

import java.util.List;

/**
 * Hot reviews of a book.
 */
public class HotReview {
    public List<Reviews> reviews;

    public static class Reviews {
        public String _id;
        public String title;
        public String content;
    }
}
