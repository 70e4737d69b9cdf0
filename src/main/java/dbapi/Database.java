package dbapi;

import android.database.Cursor;
import android.util.Pair;

import java.util.List;

/**
 * One open database connection.
 */
public interface Database {
    Cursor query(String sql);

    /**
     * Runs the query's SQL, binding its arguments through the query itself.
     */
    Cursor rawQuery(Query query);

    void execSql(String sql);

    Statement compileStatement(String sql);

    /**
     * Writes one row of the Preference table: args holds the key and then long_value.
     */
    void insertOrReplace(Object[] args);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    boolean inTransaction();

    boolean isOpen();

    void close();

    /**
     * The file path of the database, or ":memory:" for an in-memory one.
     */
    String getPath();

    /**
     * Pairs of (name, file path): the main database and every attached one.
     */
    List<Pair<String, String>> getAttachedDbs();
}
