package models;

/**
 * Immutable holder; nothing here validates the icon id, label or handler name.
 */
public final class NamedItem {
    String label;
    String handlerName;
    int iconId;

    public NamedItem(int iconId, String label, String handlerName) {
        this.handlerName = handlerName;
        this.label = label;
        this.iconId = iconId;
    }

    public final String getHandlerName() {
        return this.handlerName;
    }

    public final int getIconId() {
        return this.iconId;
    }

    public final String getLabel() {
        return this.label;
    }

}
