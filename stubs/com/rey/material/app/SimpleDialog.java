// Stand-in for the rey material widgets in this build: only the list dialog's builder, as
// MainActivity.onMaxImageClick uses it through MaxImageDialog.
package com.rey.material.app;

public class SimpleDialog {

    /**
     * Keeps a single-choice list, its selection and a title. The chosen item is the result once
     * the confirm action is set.
     */
    public static class Builder {
        private CharSequence[] items;
        private int selectedIndex = -1;
        private CharSequence title;
        private boolean confirmable;

        public Builder() {
        }

        /**
         * The list's items and the index of the preselected one (-1 for none).
         */
        public Builder items(CharSequence[] items, int selectedIndex) {
            this.items = items;
            this.selectedIndex = selectedIndex;
            return this;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Adds the confirm action, which gives the selection as the result.
         */
        public Builder confirmAction() {
            this.confirmable = true;
            return this;
        }

        /**
         * The selected item, or null without a confirm action or a selection inside the list.
         */
        public CharSequence getSelectedItem() {
            if (!this.confirmable || this.items == null || this.selectedIndex < 0 || this.selectedIndex >= this.items.length) {
                return null;
            }
            return this.items[this.selectedIndex];
        }
    }
}
