/*
 * Opens a SQLite database holding two tables with identical book columns, book_shelf and
 * book_history, and gives subclasses helpers over it. The one-argument constructor fetches a
 * readable and a writable handle once and keeps them; queries use the readable handle, while
 * statements, inserts and transactions use the writable one. Books move between rows and objects
 * through toContentValues and readBook, which use the same column names. A new column therefore
 * needs both CREATE statements and both mappings changed together.
 */
package com.valvito.reader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valvito.reader.bean.Recommend;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Filled only by the one-argument constructor; every helper below relies on that constructor
     * having been used.
     */
    private SQLiteDatabase readDatabase, writeDatabase;
    private Context context;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    public DatabaseHelper(Context context) {
        // Version 1 of BookReader.db; onCreate runs only when the database file does not exist
        // yet.
        this(context, "BookReader.db", null, 1);
        // For SQLiteOpenHelper the readable handle is normally the same object as the writable
        // one, so both fields usually refer to one connection.
        readDatabase = getReadableDatabase();
        writeDatabase = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the rowid alias, so it grows with each insert and gives insertion order; bookId
        // has no unique constraint, so one book can occupy several rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS book_shelf("
                + "_id INTEGER PRIMARY KEY,"
                + "bookId TEXT,"
                + "author TEXT,"
                + "cover TEXT,"
                + "shortIntro TEXT,"
                + "title TEXT,"
                + "hasCp boolean,"
                + "isTop boolean,"
                + "isSeleted boolean,"
                + "showCheckBox boolean,"
                + "isFromSD boolean,"
                + "path TEXT,"
                + "latelyFollower INTEGER,"
                + "retentionRatio INTEGER,"
                + "updated TEXT,"
                + "chaptersCount INTEGER,"
                + "lastChapter TEXT,"
                + "recentReadingTime TEXT,"
                + "bookSource TEXT,"
                + "readTime INTEGER" + ");");

        // Same columns as book_shelf, which lets readBook and toContentValues serve both tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS book_history("
                + "_id INTEGER PRIMARY KEY,"
                + "bookId TEXT,"
                + "author TEXT,"
                + "cover TEXT,"
                + "shortIntro TEXT,"
                + "title TEXT,"
                + "hasCp boolean,"
                + "isTop boolean,"
                + "isSeleted boolean,"
                + "showCheckBox boolean,"
                + "isFromSD boolean,"
                + "path TEXT,"
                + "latelyFollower INTEGER,"
                + "retentionRatio INTEGER,"
                + "updated TEXT,"
                + "chaptersCount INTEGER,"
                + "lastChapter TEXT,"
                + "recentReadingTime TEXT,"
                + "bookSource TEXT,"
                + "readTime INTEGER" + ");");
    }

    /**
     * Returns the new row id, or -1 when the row cannot be inserted; SQLiteDatabase.insert logs
     * that error instead of throwing it.
     */
    protected long insert(String table, ContentValues values) {
        return writeDatabase.insert(table, null, values);
    }

    /**
     * Only logs; with the version fixed at 1 no migration runs and existing tables stay as they
     * are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("BookReader", "db upgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
    }

    /**
     * The caller owns the returned cursor and must close it, as readBooks and getLastBook do.
     */
    public Cursor query(String sql) {
        return readDatabase.rawQuery(sql, null);
    }

    /**
     * Logs and returns false on SQLException instead of throwing.
     */
    public boolean execSql(String sql) {
        try {
            writeDatabase.execSQL(sql);
            return true;
        } catch (SQLException ex) {
            Log.e("BookReader", "execSQL(1) failed! sql=" + sql, ex);
            return false;
        }
    }

    /**
     * Binds bindArgs to the ? placeholders in order, so values never need quoting in the SQL text.
     */
    public boolean execSql(String sql, Object[] bindArgs) {
        try {
            writeDatabase.execSQL(sql, bindArgs);
            return true;
        } catch (SQLException ex) {
            Log.e("BookReader", "execSQL(1) failed! sql=" + sql, ex);
            return false;
        }
    }

    /**
     * Each beginTransaction must be paired with endTransaction in a finally block;
     * setTransactionSuccessful must come before it for the work to commit, otherwise it rolls
     * back.
     */
    public void beginTransaction() {
        writeDatabase.beginTransaction();
    }

    public void setTransactionSuccessful() {
        writeDatabase.setTransactionSuccessful();
    }

    public void endTransaction() {
        writeDatabase.endTransaction();
    }

    /**
     * Closes the cached handles directly; each is null-checked because only the one-argument
     * constructor sets them.
     */
    @Override
    public void close() {
        if (readDatabase != null)
            readDatabase.close();
        if (writeDatabase != null)
            writeDatabase.close();
    }

    /**
     * Walks every row from the first onward and always closes the cursor. An empty result skips
     * the loop and gives an empty list. An exception partway, or a null cursor, stops reading and
     * returns the books gathered so far.
     */
    protected List<Recommend.RecommendBooks> readBooks(Cursor cursor) {
        List<Recommend.RecommendBooks> books = new ArrayList<>();
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                books.add(readBook(cursor));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // return the books read so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return books;
    }

    /**
     * The cursor must already sit on a row; columns are looked up by name, so their order in the
     * table does not matter.
     */
    protected Recommend.RecommendBooks readBook(Cursor cursor) {
        Recommend.RecommendBooks book = new Recommend.RecommendBooks();
        // The stored bookId, not the table's own _id key, becomes the book's _id.
        book._id = cursor.getString(cursor.getColumnIndex("bookId"));
        book.author = cursor.getString(cursor.getColumnIndex("author"));
        book.cover = cursor.getString(cursor.getColumnIndex("cover"));
        book.shortIntro = cursor.getString(cursor.getColumnIndex("shortIntro"));
        book.title = cursor.getString(cursor.getColumnIndex("title"));
        // Flags stored as 0 or 1 come back true for any non-zero value.
        book.hasCp = cursor.getInt(cursor.getColumnIndex("hasCp")) != 0;
        book.isTop = cursor.getInt(cursor.getColumnIndex("isTop")) != 0;
        book.isSeleted = cursor.getInt(cursor.getColumnIndex("isSeleted")) != 0;
        book.showCheckBox = cursor.getInt(cursor.getColumnIndex("showCheckBox")) != 0;
        book.isFromSD = cursor.getInt(cursor.getColumnIndex("isFromSD")) != 0;
        book.path = cursor.getString(cursor.getColumnIndex("path"));
        book.latelyFollower = cursor.getInt(cursor.getColumnIndex("latelyFollower"));
        // Read as a double although the column is declared INTEGER, matching the double that
        // toContentValues writes.
        book.retentionRatio = cursor.getDouble(cursor.getColumnIndex("retentionRatio"));
        book.updated = cursor.getString(cursor.getColumnIndex("updated"));
        book.chaptersCount = cursor.getInt(cursor.getColumnIndex("chaptersCount"));
        book.lastChapter = cursor.getString(cursor.getColumnIndex("lastChapter"));
        book.recentReadingTime = cursor.getString(cursor.getColumnIndex("recentReadingTime"));
        book.bookSource = cursor.getString(cursor.getColumnIndex("bookSource"));
        // Read as a long, so values beyond int range come back intact.
        book.readTime = cursor.getLong(cursor.getColumnIndex("readTime"));
        return book;
    }

    /**
     * Leaves out _id so SQLite assigns a fresh rowid; booleans become integers, for example isTop
     * true is stored as 1.
     */
    protected ContentValues toContentValues(Recommend.RecommendBooks book) {
        ContentValues cv = new ContentValues();
        cv.put("bookId", book._id);
        cv.put("author", book.author);
        cv.put("cover", book.cover);
        cv.put("shortIntro", book.shortIntro);
        cv.put("title", book.title);
        cv.put("hasCp", book.hasCp ? 1 : 0);
        cv.put("isTop", book.isTop ? 1 : 0);
        cv.put("isSeleted", book.isSeleted ? 1 : 0);
        cv.put("showCheckBox", book.showCheckBox ? 1 : 0);
        cv.put("isFromSD", book.isFromSD ? 1 : 0);
        cv.put("path", book.path);
        cv.put("latelyFollower", book.latelyFollower);
        cv.put("retentionRatio", book.retentionRatio);
        cv.put("updated", book.updated);
        cv.put("chaptersCount", book.chaptersCount);
        cv.put("lastChapter", book.lastChapter);
        cv.put("recentReadingTime", book.recentReadingTime);
        cv.put("bookSource", book.bookSource);
        cv.put("readTime", book.readTime);
        return cv;
    }
}
