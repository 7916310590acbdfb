/*
 * Package-private callback through which each tag reports its pick state.
 */
package com.belvilix.message.contentpickview;

interface OnContentTextViewPickedListener {
    void onContentPicked(ContentTextView view, boolean isItemPicked);
}
