/*
 * Cursor factory that lets a dbapi Query bind its own arguments to the SQLiteQuery the framework
 * compiled, then returns a standard SQLiteCursor over it. DatabaseWrapper creates one with kind 0
 * for each raw query.
 */
package app.database.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import dbapi.Query;

final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    final Query owner;
    public final int kind;

    public QueryCursorFactory(Query owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        final int kind = this.kind;
        final Query query1 = this.owner;

        // Both branches take the same steps, so every kind value yields the same binding and
        // cursor.
        switch (kind) {
            case 0: {
                // Binding must come before the cursor is built, because the cursor runs the query
                // with whatever values are bound when it first fills.
                query1.bindTo(new ProgramBinder(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }
            default: {
                query1.bindTo(new ProgramBinder(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }
    }
}
