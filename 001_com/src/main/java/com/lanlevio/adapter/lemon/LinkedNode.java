/*
 * Singly linked list node holding a value and the next node; both fields are final, so a chain
 * cannot be relinked after construction and a null next ends it.
 */
package com.lanlevio.adapter.lemon;

public final class LinkedNode<T> {
    public final T value;
    public final LinkedNode<T> next;

    public LinkedNode(T t, LinkedNode<T> linkedNode) {
        this.value = t;
        this.next = linkedNode;
    }

    public LinkedNode<T> getNext() {
        return this.next;
    }

    public T getValue() {
        return this.value;
    }

    // Identity lookup along the chain
    public static <ST> boolean contains(LinkedNode<ST> linkedNode, ST st) {
        // A null starting node is an empty chain and yields false.
        while (linkedNode != null) {
            if (linkedNode.getValue() == st) {
                return true;
            }
            linkedNode = linkedNode.getNext();
        }
        return false;
    }
}
