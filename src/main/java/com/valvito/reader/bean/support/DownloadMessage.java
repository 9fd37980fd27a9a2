/*
 * Plain event: the constructor sets all three public fields, and bookId tells listeners which book
 * the progress text belongs to.
 */
package com.valvito.reader.bean.support;

/**
 * Download progress posted on the EventBus; isComplete is true once the download ends.
 */
public class DownloadMessage {
    public String bookId;
    public String message;
    public boolean isComplete;

    public DownloadMessage(String bookId, String message, boolean isComplete) {
        this.bookId = bookId;
        this.message = message;
        this.isComplete = isComplete;
    }
}
