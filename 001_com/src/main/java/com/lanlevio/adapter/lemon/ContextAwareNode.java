/*
 * Handles a command by casting it to TagListCommand and posting a TagListDispatcher for this node
 * to the main thread. A static accessor exposes the node's inherited context.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

public final class ContextAwareNode extends ValueNode {
    public ContextAwareNode(BaseCommand input) {
        super(input);
    }

    @Override
    public final void handleCommand(BaseCommand input) {
        TagListCommand command = (TagListCommand) input;
        PushThreads.postToMainThread(new TagListDispatcher(this, command));
    }

    public static Context getContext(ContextAwareNode node) {
        return node.context;
    }
}
