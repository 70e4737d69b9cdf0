package dbapi;

/**
 * Binds values to the parameters of a compiled statement. Indexes start at 1, as in SQLite.
 */
public interface Binder {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    /**
     * Releases the compiled statement behind this binder.
     */
    void close();
}
