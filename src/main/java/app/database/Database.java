/*
 * Wraps one SQLite database, opened through TableHelper at version 1, and runs inserts, updates,
 * deletes and queries against picture_tbl, plus raw SQL and manual transactions. The connection
 * opens lazily in ensureOpen and is released by closeDatabase. Every data method uses the
 * connection field directly, so ensureOpen must have returned true before any of them is called,
 * and none may be called after closeDatabase. A transaction starts with beginTransaction, and
 * commitTransaction marks success and ends it in one step.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class Database {
    /**
     * Null until ensureOpen succeeds, and null again after closeDatabase.
     */
    private SQLiteDatabase database = null;

    private SQLiteOpenHelper openHelper = null;

    protected Database(Context context) {
        this.openHelper = new TableHelper(context, 1);
    }

    /**
     * Closes the connection before the helper and nulls both fields. After this, ensureOpen
     * returns false, because the null helper makes the open throw inside its try block.
     */
    protected synchronized void closeDatabase() {
        if (this.database != null) {
            this.database.close();
            this.database = null;
        }
        if (this.openHelper != null) {
            this.openHelper.close();
            this.openHelper = null;
        }
    }

    public void delete(String selection, String[] selectionArgs) {
        this.database.delete("picture_tbl", selection, selectionArgs);
    }

    protected final Cursor queryPictures(String[] columns, String selection) {
        return this.database.query("picture_tbl", columns, selection, null, null, null, null);
    }

    /**
     * Marks success before ending, so every change since beginTransaction is committed; this class
     * has no rollback path.
     */
    public final void commitTransaction() {
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
    }

    /**
     * Returns the new row id, or -1 when the row is rejected (for example a duplicate path, which
     * is unique in picture_tbl) or when anything throws.
     */
    public long insert(ContentValues values) {
        try {
            return this.database.insert("picture_tbl", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("checklog:", "checklog:" + e.getMessage());
            return -1;
        }
    }

    /**
     * Returns true when the connection is already open or getWritableDatabase succeeds; any
     * exception gives false, with the field left null.
     */
    protected synchronized boolean ensureOpen() {
        try {
            if (this.database == null)
                this.database = this.openHelper.getWritableDatabase();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public void update(ContentValues values, String whereClause, String[] whereArgs) {
        this.database.update("picture_tbl", values, whereClause, whereArgs);
    }

    public final void beginTransaction() {
        this.database.beginTransaction();
    }

    public Cursor query(String[] columns, String selection) {
        return queryPictures(columns, selection);
    }

    protected Cursor rawQuery(String queryStr) {
        return this.database.rawQuery(queryStr, null);
    }

}
