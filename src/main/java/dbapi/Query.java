package dbapi;

/**
 * SQL text together with the arguments it binds when its cursor is built.
 */
public interface Query {
    String getSql();

    /**
     * Binds this query's arguments through the given binder.
     */
    void bindTo(Binder binder);
}
