package cn.ad.code;

/**
 * A node of a result chain: its parent, the next node and its key.
 */
public abstract class BaseSeries<T> {
    public BaseSeries parent;
    public BaseSeries next;
    public int key;
}
