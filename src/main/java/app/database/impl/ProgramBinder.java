/*
 * Exposes argument binding on an SQLiteProgram through the dbapi Binder interface, forwarding each
 * bind and close unchanged. Parameter indices start at 1, as in SQLite. QueryCursorFactory uses
 * this class to let a Query bind its arguments, and StatementWrapper extends it for compiled
 * statements.
 */
package app.database.impl;

import android.database.sqlite.SQLiteProgram;

import dbapi.Binder;

class ProgramBinder implements Binder {
    private final SQLiteProgram program;

    ProgramBinder(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public final void close() {
        this.program.close();
    }

    @Override
    public final void bindString(int index, String value) {
        this.program.bindString(index, value);
    }

    @Override
    public final void bindNull(int index) {
        this.program.bindNull(index);
    }

    @Override
    public final void bindDouble(int index, double value) {
        this.program.bindDouble(index, value);
    }

    @Override
    public final void bindLong(int index, long value) {
        this.program.bindLong(index, value);
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        this.program.bindBlob(index, value);
    }
}
