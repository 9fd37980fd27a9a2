/*
 * Outer holder with no fields; Reviews is an empty nested class.
 */
package com.valvito.reader.bean;

/**
 * Hot reviews of a book.
 */
public class HotReview {

    public static class Reviews {
    }
}
