package dbapi;

import android.content.Context;

import dbruntime.DatabaseCallback;

/**
 * What an OpenHelperFactory needs to build a helper. A null name means an in-memory database.
 */
public final class OpenHelperConfig {
    public final Context context;
    public final String name;
    public final DatabaseCallback callback;
    public final boolean useNoBackupDirectory;

    public OpenHelperConfig(Context context, String name, DatabaseCallback callback, boolean useNoBackupDirectory) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackupDirectory = useNoBackupDirectory;
    }
}
