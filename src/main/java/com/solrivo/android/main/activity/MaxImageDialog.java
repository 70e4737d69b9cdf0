/*
 * An empty SimpleDialog builder subclass that onMaxImageClick fills with choices.
 */
package com.solrivo.android.main.activity;

import com.rey.material.app.SimpleDialog;

class MaxImageDialog extends SimpleDialog.Builder
{
}
