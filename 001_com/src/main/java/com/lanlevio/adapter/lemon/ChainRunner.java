/*
 * Builds a four-node processing chain for one NotificationInfo and starts it. All the nodes share
 * one handler, built from the message cache, the string event handler and the app-wide HTTP
 * client.
 */
package com.lanlevio.adapter.lemon;

public final class ChainRunner {

    public ResultListener dataSource = new MessageCache();
    public StringEventListener executor = new StringEventHandler();

    // Links the nodes into a chain, registers the head and starts it
    public final void runChain(NotificationInfo message) {
        ElementHandler<NotificationInfo> callback = new NotificationChainHandler(this.dataSource,
                this.executor,
                AppComponents.getInstance().getHttpClient());

        MessageNode<NotificationInfo> headNode = new ChainHeadNode(message, callback);
        MessageNode<NotificationInfo> nextNode1 = new ChainRelayNode(message, callback);
        MessageNode<NotificationInfo> nextNode2 = new ChainForwardNode(message, callback);
        ClientDispatchNode lastNode = new ClientDispatchNode(message, callback);

        // The setNext calls fix the run order: head, relay, forward, then client dispatch.
        headNode.setNext(nextNode1);
        nextNode1.setNext(nextNode2);
        nextNode2.setNext(lastNode);

        // handleStart is called before start(), so whatever it sets up is in place before the
        // first node runs.
        callback.handleStart(headNode);
        headNode.start();
    }
}
