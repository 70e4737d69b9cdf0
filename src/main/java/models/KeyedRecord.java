package models;

/**
 * Identity is the key alone. equals and hashCode ignore size and lastUsed, so records differing
 * only in those count as the same entry in hash collections.
 */
public final class KeyedRecord {
    long lastUsed;
    String key;
    int width;
    int height;

    public KeyedRecord(String key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if(this == o) {
            return true;
        }
        if(o != null) {
            Class cls = o.getClass();
            // Exact class match rather than instanceof; the class is final, so no subclass can
            // reach here.
            if(KeyedRecord.class == cls) {
                KeyedRecord other = (KeyedRecord) o;
                String key = this.key;
                String otherKey = other.key;
                if(key != null) {
                    result = key.equals(otherKey);
                }
                else {
                    // Two null keys compare equal, consistent with hashCode returning 0 for null.
                    if(otherKey != null) {
                        result = false;
                    }
                }
                return result;
            }
        }
        return false;
    }

    public KeyedRecord(int height, int width, String key, long lastUsed) {
        this.lastUsed = lastUsed;
        this.key = key;
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final long getLastUsed() {
        return this.lastUsed;
    }

    public final String getKey() {
        return this.key;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    @Override
    public final int hashCode() {
        String key = this.key;
        int hashCode = key != null ? key.hashCode() : 0;
        return hashCode;
    }

}
