/*
 * Implements OpenHelper by lazily creating one DatabaseOpenHelper under a private lock and handing
 * out its database. The file goes in the no-backup files directory when that is requested and a
 * name is given; otherwise the name is passed through unchanged. The write-ahead logging flag is
 * remembered, so it takes effect whether it is set before or after the helper exists.
 */
package app.database.impl;

import android.content.Context;

import dbapi.Database;
import dbapi.OpenHelper;
import dbruntime.DatabaseCallback;

import java.io.File;

final class FrameworkOpenHelper implements OpenHelper {
    private final String name;
    private final DatabaseCallback config;
    private final Object lock;
    private final boolean useNoBackupDir;
    /**
     * Created on first use by getOpenHelper and always read or written under lock.
     */
    private DatabaseOpenHelper helper;
    private final Context context;
    /**
     * Last requested WAL setting, applied when the helper is created.
     */
    private boolean writeAheadLogging;

    FrameworkOpenHelper(Context context, String name, DatabaseCallback config, boolean useNoBackupDir) {
        this.context = context;
        this.name = name;
        this.config = config;
        this.useNoBackupDir = useNoBackupDir;
        this.lock = new Object();
    }

    private DatabaseOpenHelper getOpenHelper() {
        synchronized(this.lock) {
            if (helper == null) {
                // A fresh one-slot array that the helper and its corruption handler share as their
                // wrapper cache.
                DatabaseWrapper[] wrappers = new DatabaseWrapper[1];
                // A null name has no file to place, so the no-backup path is built only for named
                // databases.
                if (name != null && useNoBackupDir) {
                    File file = new File(this.context.getNoBackupFilesDir(), name);
                    helper = new DatabaseOpenHelper(context, file.getAbsolutePath(), wrappers, this.config);
                } else {
                    helper = new DatabaseOpenHelper(context, name, wrappers, this.config);
                }
                helper.setWriteAheadLoggingEnabled(writeAheadLogging);
            }
            return this.helper;
        }
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        Object lock = this.lock;
        synchronized (lock) {
            DatabaseOpenHelper helper = this.helper;
            if (helper != null) {
                helper.setWriteAheadLoggingEnabled(enabled);
            }

            // Stored so that a helper created later gets the setting; an existing helper was
            // already updated above.
            this.writeAheadLogging = enabled;
        }
    }

    @Override
    public final void close() {
        // Creates the helper if needed just to close it. The helper stays cached, so a later
        // openDatabase reopens through the same object.
        getOpenHelper().close();
    }

    @Override
    public final Database openDatabase() {
        DatabaseOpenHelper databaseOpenHelper = getOpenHelper();
        return databaseOpenHelper.getDatabase();
    }
}
