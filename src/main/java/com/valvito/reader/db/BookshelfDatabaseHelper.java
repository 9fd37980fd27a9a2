/*
 * Reads and writes the book_shelf table through the connections opened by DatabaseHelper. Updates
 * and deletes match a row by both bookId and bookSource, except pinning, which matches bookId
 * alone. Books are inserted singly or as a batch in one transaction and are read back all at once.
 * Pinning first clears isTop on every row, so at most one book stays pinned.
 */
package com.valvito.reader.db;

import android.content.ContentValues;
import android.content.Context;

import com.valvito.reader.bean.Recommend;
import com.valvito.reader.utils.DateUtils;

import java.util.List;

public class BookshelfDatabaseHelper extends DatabaseHelper {

    public BookshelfDatabaseHelper(Context context) {
        super(context);
    }

    public void updateReadingTime(String id, String bookSource) {
        // The fixed-width, zero-padded format sorts correctly as plain text, down to milliseconds.
        String readingTime = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss.SSS");
        String sql = "update book_shelf set recentReadingTime=? where bookId=? and bookSource=?;";
        execSql(sql, new Object[]{readingTime, id, bookSource});
    }

    public void removeBook(String id, String bookSource) {
        String sql = "delete from book_shelf where bookId=? and bookSource=?;";
        execSql(sql, new Object[]{id, bookSource});
    }

    public List<Recommend.RecommendBooks> getBooks() {
        return readBooks(query("select * from book_shelf;"));
    }

    public void setTop(String bookId, boolean isTop) {
        // Runs as its own statement before the update, not in a transaction; with isTop false the
        // result is simply that no book is pinned.
        clearTop();
        // The flag is inlined as the literal 0 or 1; only bookId is bound, so every source's row
        // with that id changes.
        String sql = "update book_shelf set isTop=" + (isTop ? 1 : 0) + " where bookId=?;";
        execSql(sql, new Object[]{bookId});
    }

    public void addBook(Recommend.RecommendBooks book) {
        ContentValues cv = toContentValues(book);
        beginTransaction();
        try {
            insert("book_shelf", cv);
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public void addBooks(List<Recommend.RecommendBooks> books) {
        // An empty list does nothing, so no transaction is opened.
        if (!books.isEmpty()) {
            ContentValues[] values = new ContentValues[books.size()];
            for (int i = 0; i < books.size(); i++) {
                values[i] = toContentValues(books.get(i));
            }
            insertAll(values);
        }
    }

    private void clearTop() {
        String sql = "update book_shelf set isTop=0;";
        execSql(sql);
    }

    /**
     * insert reports a failed row as -1 rather than throwing, so the batch still commits the other
     * rows; only an exception skips setTransactionSuccessful and rolls the whole batch back.
     */
    private void insertAll(ContentValues[] values) {
        beginTransaction();
        try {
            for (ContentValues value : values) {
                insert("book_shelf", value);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public void clearAll() {
        String sql = "delete from book_shelf;";
        execSql(sql);
    }
}
