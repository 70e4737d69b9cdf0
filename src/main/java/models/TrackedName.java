/*
 * Pairs a fixed name with a counter that starts at zero; setCount replaces the counter with any
 * value, negatives included.
 */
package models;

public final class TrackedName {
    private String name;
    private int count;

    public TrackedName(String name) {
        this.name = name;
        this.count = 0;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getName() {
        return this.name;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
