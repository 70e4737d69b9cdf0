/*
 * Implements the dbapi Database interface over one SQLiteDatabase, forwarding transactions, SQL
 * execution, statement compilation and status calls one to one. Queries go through
 * rawQueryWithFactory with a QueryCursorFactory, so the Query binds its own arguments to the
 * compiled program when the cursor is created, instead of passing string arguments. wraps lets the
 * open helpers check by reference whether this wrapper belongs to a given connection.
 */
package app.database.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import dbapi.Database;
import dbapi.Query;
import dbapi.SimpleQuery;
import dbapi.Statement;

final class DatabaseWrapper implements Database {
    private final SQLiteDatabase database;

    DatabaseWrapper(SQLiteDatabase sqLiteDatabase) {
        this.database = sqLiteDatabase;
    }

    @Override
    public final Cursor rawQuery(Query query) {
        String sql = query.getSql();
        // An empty argument array is passed because the Query's bindTo binds the real values
        // later, inside the factory's newCursor.
        String[] noArgs = DatabaseWrapper.noArgs;
        QueryCursorFactory queryCursorFactory = new QueryCursorFactory(query,0);
        return this.database.rawQueryWithFactory(queryCursorFactory, sql, noArgs, null);
    }

    @Override
    public final void insertOrReplace(Object[] args) {
        // Fixed statement for the Preference table; args must give the values by position, key
        // first and then long_value.
        String sql = "INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)";
        this.database.execSQL(sql, args);
    }

    final boolean wraps(SQLiteDatabase sqLiteDatabase) {
        // A reopened connection is a new object, so an old wrapper stops matching here.
        return (this.database == sqLiteDatabase);
    }

    @Override
    public final void endTransaction() {
        this.database.endTransaction();
    }

    @Override
    public final void beginTransaction() {
        this.database.beginTransaction();
    }

    @Override
    public final void close() {
        this.database.close();
    }

    @Override
    public final boolean isOpen() {
        return this.database.isOpen();
    }

    @Override
    public final List getAttachedDbs() {
        return this.database.getAttachedDbs();
    }

    @Override
    public final void execSql(String sql) {
        this.database.execSQL(sql);
    }

    @Override
    public final Statement compileStatement(String sql) {
        // Wraps the compiled SQLiteStatement so callers bind and execute it through the dbapi
        // Statement interface.
        return new StatementWrapper(this.database.compileStatement(sql));
    }

    @Override
    public final String getPath() {
        return this.database.getPath();
    }

    @Override
    public final boolean inTransaction() {
        return this.database.inTransaction();
    }

    @Override
    public final void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    @Override
    public final Cursor query(String sql) {
        // Plain SQL is wrapped in a SimpleQuery, so it takes the same factory path as
        // rawQuery(Query).
        return rawQuery(new SimpleQuery(sql));
    }


    /**
     * One shared empty array, so no array is allocated per query.
     */
    private static final String[] noArgs = new String[0];
}
