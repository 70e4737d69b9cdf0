package models;

/**
 * Immutable holder; nothing here validates the index, tag or title.
 */
public final class NamedItem {
    String tag;
    String title;
    int index;

    public NamedItem(int index, String tag, String title) {
        this.title = title;
        this.tag = tag;
        this.index = index;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getTag() {
        return this.tag;
    }

}
