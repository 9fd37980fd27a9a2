/*
 * Public-field holder for a book's details; wordCount is a number, while updated, retentionRatio
 * and the other values are strings.
 */
package com.valvito.reader.bean;

import java.util.List;

/**
 * Book detail from the zhuishu API; cover is a path relative to the statics host.
 */
public class BookDetail {
    public String _id;
    public String title;
    public String author;
    public String cat;
    public String cover;
    public String longIntro;
    public String lastChapter;
    public String updated;
    public String retentionRatio;
    public int wordCount;
    public List<String> tags;
}
