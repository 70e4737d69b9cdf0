/*
 * Builds a FrameworkOpenHelper from an OpenHelperConfig by copying its context, name, callback and
 * no-backup flag; no database is opened until openDatabase is called on the result.
 */
package app.database.impl;

import android.content.Context;

import dbapi.OpenHelper;
import dbapi.OpenHelperConfig;
import dbapi.OpenHelperFactory;
import dbruntime.DatabaseCallback;

public final class FrameworkOpenHelperFactory implements OpenHelperFactory {
    public final OpenHelper create(OpenHelperConfig configuration) {
        boolean useNoBackupDir = configuration.useNoBackupDirectory;
        String name = configuration.name;
        Context context = configuration.context;
        DatabaseCallback databaseCallback = configuration.callback;
        return new FrameworkOpenHelper(context, name, databaseCallback, useNoBackupDir);
    }
}
