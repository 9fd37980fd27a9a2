/*
 * Keeps a reading history in book_history and returns it newest first by _id. Saving compares the
 * book with the most recent entry and skips it when the bookIds match. Opening the same book twice
 * in a row therefore adds one row, while returning to it after another book adds a second row.
 */
package com.valvito.reader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.valvito.reader.bean.Recommend;

import java.util.List;

public class ReadHistoryDatabaseHelper extends DatabaseHelper {
    public ReadHistoryDatabaseHelper(Context context) {
        super(context);
    }

    public List<Recommend.RecommendBooks> getHistory() {
        return readBooks(query("select * from book_history order by _id desc;"));
    }

    public void saveReadHistory(Recommend.RecommendBooks book) {
        Recommend.RecommendBooks lastBook = getLastBook();
        // A null book is ignored; when an earlier entry exists, book._id must be non-null because
        // equals is called on it.
        if (book != null && (lastBook == null || !book._id.equals(lastBook._id))) {
            ContentValues cv = toContentValues(book);
            beginTransaction();
            try {
                insert("book_history", cv);
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        }
    }

    private Recommend.RecommendBooks getLastBook() {
        Cursor cursor = query("select * from book_history order by _id desc limit 1;");
        try {
            // An empty table gives null, which lets the first save through.
            if (cursor.getCount() <= 0)
                return null;
            cursor.moveToFirst();
            return readBook(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes every history row; later rowids may keep counting from the old maximum or restart,
     * but the newest-first order still holds.
     */
    public void clearHistory() {
        String sql = "delete from book_history;";
        execSql(sql);
    }
}
