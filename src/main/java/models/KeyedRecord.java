/*
 * Stores a key with an id, type and dynamic value; only dynamic has a setter, and the one-argument
 * constructor leaves the other three at zero.
 */
package models;

/**
 * Identity is the key alone. equals and hashCode ignore type, dynamic and id, so records differing
 * only in those count as the same entry in hash collections.
 */
public final class KeyedRecord {
    long id;
    String key;
    int dynamic;
    int type;

    public KeyedRecord(String key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object o) {
        // result starts true so that two null keys compare equal; it turns false only when exactly
        // one key is null or the keys differ.
        boolean result = true;
        if(this == o) {
            return true;
        }
        if(o != null) {
            Class cls = o.getClass();
            // Uses an exact class match instead of instanceof; because the class is final, this
            // still accepts every KeyedRecord.
            if(KeyedRecord.class == cls) {
                KeyedRecord other = (KeyedRecord) o;
                String key = this.key;
                String otherKey = other.key;
                if(key != null) {
                    result = key.equals(otherKey);
                }
                else {
                    if(otherKey != null) {
                        result = false;
                    }
                }
                return result;
            }
        }
        return false;
    }

    public KeyedRecord(int type, int dynamic, String key, long id) {
        this.id = id;
        this.key = key;
        this.dynamic = dynamic;
        this.type = type;
    }

    public final int getDynamic() {
        return this.dynamic;
    }

    public final long getId() {
        return this.id;
    }

    public final String getKey() {
        return this.key;
    }

    public final int getType() {
        return this.type;
    }

    public final void setDynamic(int dynamic) {
        this.dynamic = dynamic;
    }

    @Override
    public final int hashCode() {
        String key = this.key;
        // A null key hashes to 0, consistent with equals treating two null keys as equal.
        int hashCode = key != null ? key.hashCode() : 0;
        return hashCode;
    }

}
