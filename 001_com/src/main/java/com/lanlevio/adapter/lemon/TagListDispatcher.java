/*
 * Hands a TagList's tags, total and page to the node's tagListener, together with the node's
 * context, whenever it is run.
 */
package com.lanlevio.adapter.lemon;

public final class TagListDispatcher implements Runnable {
    public final ContextAwareNode node;
    public final TagList tagList;

    public TagListDispatcher(ContextAwareNode node, TagList tagList) {
        this.node = node;
        this.tagList = tagList;
    }

    @Override
    public final void run() {
        ContextAwareNode owner = this.node;
        // The listener field is read at run time, not at construction.
        owner.tagListener.onListTags(ContextAwareNode.getContext(owner), this.tagList.getTags(), this.tagList.getTotal(), this.tagList.getPage());
    }
}
