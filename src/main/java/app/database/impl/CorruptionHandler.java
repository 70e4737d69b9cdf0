/*
 * Receives corruption notices from the framework and reports them through DatabaseCallback with a
 * DatabaseWrapper for the affected connection. The one-slot wrappers array is shared with
 * DatabaseOpenHelper, so both reuse the same wrapper while it still wraps the same SQLiteDatabase.
 */
package app.database.impl;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import dbruntime.DatabaseCallback;

final class CorruptionHandler implements DatabaseErrorHandler {
    final DatabaseWrapper[] wrappers;
    final DatabaseCallback callback;

    CorruptionHandler(DatabaseCallback databaseCallback, DatabaseWrapper[] databaseWrappers) {
        this.callback = databaseCallback;
        this.wrappers = databaseWrappers;
    }

    @Override
    public final void onCorruption(SQLiteDatabase sqLiteDatabase) {
        DatabaseWrapper[] databaseWrappers = this.wrappers;
        DatabaseWrapper currentWrapper = databaseWrappers[0];
        // Replaces the cached wrapper when the slot is empty or holds another connection, so the
        // report never carries a wrapper for a stale database.
        if (currentWrapper == null  || !currentWrapper.wraps(sqLiteDatabase)) {
            databaseWrappers[0] = new DatabaseWrapper(sqLiteDatabase);
        }
        DatabaseWrapper res = databaseWrappers[0];
        DatabaseCallback.onCorruption(res);
    }
}
