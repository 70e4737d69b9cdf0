package dbruntime;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import dbapi.Database;

/**
 * Schema steps of one database. The helper passes version to the framework, calls onCreate for a
 * new file, migrate when the stored version differs, and onOpen once the schema is current.
 */
public abstract class DatabaseCallback {
    public final int version;

    public DatabaseCallback(int version) {
        this.version = version;
    }

    /**
     * Creates the tables of a new database.
     */
    public abstract void onCreate(Database db);

    /**
     * Moves the schema from oldVersion to newVersion, up or down.
     */
    public abstract void migrate(Database db, int oldVersion, int newVersion);

    /**
     * Runs on every open, after any migration. Does nothing unless overridden.
     */
    public void onOpen(Database db) {
    }

    /**
     * Deletes the files of a corrupted database, the attached ones included. The attached list can
     * only be read while the database is open, so it is read before the database is closed.
     */
    public static void onCorruption(Database db) {
        Set<String> paths = new LinkedHashSet<>();
        paths.add(db.getPath());
        if (db.isOpen()) {
            try {
                List<Pair<String, String>> attached = db.getAttachedDbs();
                if (attached != null) {
                    for (Pair<String, String> entry : attached) {
                        paths.add(entry.second);
                    }
                }
            } catch (RuntimeException e) {
                // A corrupted database may fail to list them; the main file is still deleted.
                Log.w("DatabaseCallback", "Cannot list the attached databases", e);
            }
            try {
                db.close();
            } catch (RuntimeException e) {
                Log.w("DatabaseCallback", "Cannot close the corrupted database", e);
            }
        }
        for (String path : paths) {
            deleteFile(path);
        }
    }

    /**
     * Skips in-memory databases, which have no file.
     */
    private static void deleteFile(String path) {
        if (path == null || path.trim().isEmpty() || ":memory:".equalsIgnoreCase(path.trim())) {
            return;
        }
        Log.w("DatabaseCallback", "Deleting the corrupted database file " + path);
        try {
            SQLiteDatabase.deleteDatabase(new File(path));
        } catch (RuntimeException e) {
            Log.w("DatabaseCallback", "Cannot delete " + path, e);
        }
    }
}
