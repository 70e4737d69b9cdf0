/*
 * Adds execution to ProgramBinder's binding for a compiled SQLiteStatement: executeUpdateDelete
 * returns the number of affected rows, and executeInsert returns the new row id or -1.
 */
package app.database.impl;

import android.database.sqlite.SQLiteStatement;

import dbapi.Statement;

final class StatementWrapper extends ProgramBinder implements Statement {
    private final SQLiteStatement statement;

    StatementWrapper(SQLiteStatement sqLiteStatement) {
        super(sqLiteStatement);
        this.statement = sqLiteStatement;
    }

    @Override
    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }

    @Override
    public final long executeInsert() {
        return this.statement.executeInsert();
    }
}
