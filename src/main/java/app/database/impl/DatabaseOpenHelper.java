/*
 * Adapts SQLiteOpenHelper to a DatabaseCallback: create, open and migration events from the
 * framework are forwarded with a DatabaseWrapper for the live connection. Slot 0 of the shared
 * wrappers array caches that wrapper; getWrapper refreshes it whenever the connection changes, and
 * close clears it. getDatabase checks whether an upgrade or downgrade ran during the open, and if
 * so it closes and reopens so that onOpen runs on an already migrated connection.
 */
package app.database.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dbapi.Database;
import dbruntime.DatabaseCallback;

final class DatabaseOpenHelper extends SQLiteOpenHelper {
    final DatabaseCallback callback;
    final DatabaseWrapper[] wrappers;
    /**
     * Set by onUpgrade and onDowngrade inside getWritableDatabase, then read by onOpen, which
     * skips its callback during that open, and by getDatabase.
     */
    private boolean migrating;

    DatabaseOpenHelper(Context context, String dbName, DatabaseWrapper[] databaseWrappers, DatabaseCallback databaseCallback) {
        // The callback's version decides whether onUpgrade or onDowngrade runs, and corruption
        // goes to a CorruptionHandler that shares this wrappers array.
        super(context, dbName, null, databaseCallback.version, new CorruptionHandler(databaseCallback, databaseWrappers));
        this.callback = databaseCallback;
        this.wrappers = databaseWrappers;
    }

    /**
     * Reuses the cached wrapper only when it wraps this exact SQLiteDatabase object, compared by
     * reference; otherwise it stores and returns a new one.
     */
    final DatabaseWrapper getWrapper(SQLiteDatabase sqLiteDatabase) {
        DatabaseWrapper[] databaseWrappers = this.wrappers;
        DatabaseWrapper currentWrapper = databaseWrappers[0];

        if (currentWrapper == null || !currentWrapper.wraps(sqLiteDatabase)) {
            databaseWrappers[0] = new DatabaseWrapper(sqLiteDatabase);
        }

        return this.wrappers[0];
    }

    public final synchronized void close() {
        super.close();
        // Clears the cache after closing so the next connection gets its own wrapper.
        this.wrappers[0] = null;
    }

    final synchronized Database getDatabase() {
        // Reset before opening so that only a migration during this open sets it.
        this.migrating = false;
        SQLiteDatabase sqLiteDatabase = super.getWritableDatabase();

        // Example: file at version 1, callback version 2. onUpgrade sets the flag, onOpen skips
        // its callback, then this closes and recurses. The second open finds version 2, the flag
        // stays false and onOpen fires. The recursion ends once no migration is needed.
        if (this.migrating) {
            this.close();
            return this.getDatabase();
        }

        return this.getWrapper(sqLiteDatabase);
    }
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.migrating = true;
        DatabaseWrapper wrapper = this.getWrapper(db);
        callback.migrate(wrapper, oldVersion, newVersion);
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        if (!this.migrating) {
            DatabaseWrapper wrapper = this.getWrapper(db);
            DatabaseCallback callback = this.callback;
            callback.onOpen(wrapper);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.migrating = true;
        DatabaseWrapper wrapper = this.getWrapper(db);
        callback.migrate(wrapper, oldVersion, newVersion);
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
        // Makes sure the shared wrapper belongs to this connection
        this.getWrapper(db);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        DatabaseWrapper wrapper = this.getWrapper(db);
        DatabaseCallback callback = this.callback;
        callback.onCreate(wrapper);
    }
}
