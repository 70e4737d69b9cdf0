package dbapi;

/**
 * A compiled statement that can be run again after new values are bound.
 */
public interface Statement extends Binder {
    /**
     * Returns the number of rows changed.
     */
    int executeUpdateDelete();

    /**
     * Returns the new row id, or -1 if nothing was inserted.
     */
    long executeInsert();
}
