package dbapi;

/**
 * A query of plain SQL with no arguments, so binding does nothing.
 */
public final class SimpleQuery implements Query {
    private final String sql;

    public SimpleQuery(String sql) {
        this.sql = sql;
    }

    @Override
    public final String getSql() {
        return this.sql;
    }

    @Override
    public final void bindTo(Binder binder) {
    }
}
