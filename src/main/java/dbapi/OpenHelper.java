package dbapi;

/**
 * Opens a database lazily, on the first openDatabase call.
 */
public interface OpenHelper {
    Database openDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);

    void close();
}
