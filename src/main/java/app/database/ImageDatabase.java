/*
 * Keeps a process-wide single instance of Database, created with double-checked locking on the
 * class. closeDatabase clears the instance, so the next getInstance builds a fresh object with a
 * new helper. The overrides make ensureOpen, delete, rawQuery, insert and update public and final,
 * and delegate to the base class unchanged.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public final class ImageDatabase extends Database {

    private static ImageDatabase instance;

    private ImageDatabase(Context context) {
        super(context);
    }

    /**
     * Only the context passed on the first call, or on the first call after closeDatabase, reaches
     * the helper; later contexts are ignored.
     */
    public static ImageDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageDatabase.class) {
                if (instance == null) {
                    instance = new ImageDatabase(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void closeDatabase() {
        // Releases the connection first, then clears the instance so later callers don't get one
        // whose connection is already closed.
        super.closeDatabase();
        synchronized (ImageDatabase.class) {
            instance = null;
        }
    }

    @Override
    public final synchronized boolean ensureOpen() {
        return super.ensureOpen();
    }

    @Override
    public final void delete(String selection, String[] selectionArgs) {
        super.delete(selection, selectionArgs);
    }

    @Override
    public final Cursor rawQuery(String queryStr) {
        return super.rawQuery(queryStr);
    }

    @Override
    public final long insert(ContentValues values) {
        return super.insert(values);
    }

    @Override
    public final void update(
            ContentValues values, String whereClause, String[] whereArgs) {
        super.update(values, whereClause, whereArgs);
    }

}
