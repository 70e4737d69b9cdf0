/*
 * Drives FrameworkOpenHelperFactory through the dbapi interfaces, with a callback that logs each
 * schema step into events. The tests cover creation, the path chosen for a name, migration up and
 * down, bound queries, compiled statements, transactions, write-ahead logging and the deletion of
 * corrupted files. The callback creates the Preference table, records each migration as
 * "old->new", and logs the stored user_version on open. It also keeps the Database objects that
 * were handed to migrate and onOpen, so they can be compared with the one that openDatabase
 * returns.
 */
package app.database.impl;

import android.content.Context;
import android.database.Cursor;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import dbapi.*;
import dbruntime.DatabaseCallback;

import static org.junit.Assert.*;

/** The database helper framework, opened as Room opens it, with the caller's callback. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkOpenHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    /**
     * The last Database given to migrate and to onOpen; they are compared by identity and by open
     * state.
     */
    private Database migrated, opened;

    private OpenHelper helper(String name, int version, boolean noBackup) {
        // Builds a new helper on every call; several helpers may open the same file name in one
        // test.
        return new FrameworkOpenHelperFactory().create(new OpenHelperConfig(context, name, new DatabaseCallback(version) {
            public void onCreate(Database db) {
                events.add("create");
                db.execSql("CREATE TABLE `Preference` (`key` TEXT NOT NULL PRIMARY KEY, `long_value` INTEGER)");
            }

            public void migrate(Database db, int oldVersion, int newVersion) {
                events.add(oldVersion + "->" + newVersion);
                migrated = db;
            }

            public void onOpen(Database db) {
                // Reading user_version inside onOpen shows that the new version is already stored
                // before onOpen runs.
                events.add("open " + text(db, "PRAGMA user_version"));
                opened = db;
            }
        }, noBackup));
    }

    /**
     * Returns the first column of the first row in lower case, and fails when there is no row; the
     * lower case lets journal_mode match "wal" in any case.
     */
    private static String text(Database db, String sql) {
        try (Cursor c = db.query(sql)) {
            assertTrue(c.moveToFirst());
            return c.getString(0).toLowerCase();
        }
    }

    @Test
    public void newDatabaseIsCreatedOpenedAndStoresPreferences() {
        Database db = helper("app.db", 1, false).openDatabase();
        // A new file gets onCreate and then onOpen at version 1, with no migrate call.
        assertEquals(List.of("create", "open 1"), events);
        assertSame(db, opened);
        assertEquals(context.getDatabasePath("app.db").getAbsolutePath(), db.getPath());
        // The second write on the same key replaces the row, so one row with 0 remains.
        db.insertOrReplace(new Object[]{"reschedule_needed", 1L});
        db.insertOrReplace(new Object[]{"reschedule_needed", 0L});
        assertEquals("reschedule_needed 0", text(db, "SELECT group_concat(key || ' ' || long_value) FROM Preference"));
        // With the no-backup flag set, the name resolves under getNoBackupFilesDir instead of
        // getDatabasePath; with a null name, the flag makes no difference.
        assertEquals(new File(context.getNoBackupFilesDir(), "nb.db").getPath(), helper("nb.db", 1, true).openDatabase().getPath());
        assertEquals(":memory:", helper(null, 1, true).openDatabase().getPath());
    }

    @Test
    public void versionChangeMigratesAndReopensBeforeOnOpen() {
        helper("m.db", 1, false).openDatabase().close();
        // Going from version 1 to 3 migrates. The Database that migrate received is closed by the
        // time openDatabase returns, and onOpen gets the reopened one that is returned.
        Database db = helper("m.db", 3, false).openDatabase();
        assertFalse(migrated.isOpen());
        assertSame(db, opened);
        db.close();
        // A downgrade from 3 to 2 also goes through migrate.
        helper("m.db", 2, false).openDatabase();
        assertEquals(List.of("create", "open 1", "1->3", "open 3", "3->2", "open 2"), events);
    }

    @Test
    public void boundArgumentsStatementsAndTransactions() {
        Database db = helper(null, 1, false).openDatabase();
        try (Cursor c = db.rawQuery(new Query() {
            public String getSql() {
                return "SELECT quote(?) || quote(?) || quote(?) || quote(?) || quote(?)";
            }

            public void bindTo(Binder b) {
                b.bindNull(1);
                b.bindLong(2, 7);
                b.bindDouble(3, 1.5);
                b.bindString(4, "s");
                b.bindBlob(5, new byte[]{1, 2});
            }
        })) {
            assertTrue(c.moveToFirst());
            // quote shows the SQLite type of each bind: NULL, the integer 7, the real 1.5, the
            // text 's' and the blob X'0102'.
            assertEquals("NULL71.5's'X'0102'", c.getString(0));
        }
        Statement insert = db.compileStatement("INSERT INTO Preference VALUES (?, ?)");
        insert.bindString(1, "a");
        insert.bindLong(2, 1);
        // The first row of the empty table gets row id 1.
        assertEquals(1, insert.executeInsert());
        Statement update = db.compileStatement("UPDATE Preference SET long_value = ? WHERE key = ?");
        update.bindLong(1, 9);
        update.bindString(2, "a");
        assertEquals(1, update.executeUpdateDelete());
        db.beginTransaction();
        assertTrue(db.inTransaction());
        db.insertOrReplace(new Object[]{"rolled back", 1L});
        // Ending without setTransactionSuccessful rolls back the "rolled back" row.
        db.endTransaction();
        db.beginTransaction();
        db.insertOrReplace(new Object[]{"kept", 2L});
        db.setTransactionSuccessful();
        db.endTransaction();
        assertFalse(db.inTransaction());
        // "a 9" comes from the insert and then the update; "kept 2" comes from the committed
        // transaction.
        assertEquals("a 9,kept 2", text(db, "SELECT group_concat(key || ' ' || long_value) FROM Preference"));
    }

    @Test
    public void writeAheadLoggingSetBeforeOrAfterTheHelperExists() {
        OpenHelper before = helper("wal1.db", 1, false);
        // Enabled before the first open, the setting applies to that open.
        before.setWriteAheadLoggingEnabled(true);
        assertEquals("wal", text(before.openDatabase(), "PRAGMA journal_mode"));
        OpenHelper after = helper("wal2.db", 1, false);
        assertNotEquals("wal", text(after.openDatabase(), "PRAGMA journal_mode"));
        // Enabled after an open, the setting shows up on the next openDatabase.
        after.setWriteAheadLoggingEnabled(true);
        assertEquals("wal", text(after.openDatabase(), "PRAGMA journal_mode"));
    }

    @Test
    public void corruptionDeletesTheFilesAttachedOnesIncluded() throws Exception {
        File bad = context.getDatabasePath("bad.db"), other = context.getDatabasePath("other.db");
        bad.getParentFile().mkdirs();
        // 4,500 bytes of text, 15 characters repeated 300 times, with no SQLite header.
        Files.write(bad.toPath(), "not a database ".repeat(300).getBytes());
        // The framework hands the corrupt file to the helper's handler, which deletes it; the open then creates it anew
        Database db = helper("bad.db", 1, false).openDatabase();
        // The log shows a fresh create, so the corrupt file was replaced by a new database.
        assertEquals(List.of("create", "open 1"), events);
        helper("other.db", 1, false).openDatabase().close();
        // Attached under the name "other", so getAttachedDbs lists it second, after the main
        // database.
        db.execSql("ATTACH DATABASE '" + other + "' AS other");
        assertEquals("other", db.getAttachedDbs().get(1).first);
        // Must close the database and delete both the main file and the attached one.
        DatabaseCallback.onCorruption(db);
        assertFalse(db.isOpen() || bad.exists() || other.exists());
    }
}
