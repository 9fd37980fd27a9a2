/*
 * Self-referencing holder: the same class describes one book and, through listData, a list of
 * books, so a response may fill either the book fields or listData.
 */
package com.valvito.reader.bean;

import java.util.List;

/**
 * A fanwen book; lists of books (recommendations) arrive in listData of the same type.
 */
public class FanwenBookDetail {
    public List<FanwenBookDetail> listData;
    public String bookId;
    public String sourceType;
    public String title;
    public String author;
    public String shortIntro;
    public String chapterUrl;
    public String catId;
    public String cateName;
    public String cover;
    public String status;
    public String lastUpdate;
}
