package cn.ad.code;

/**
 * A tree node that holds one data item.
 */
public abstract class PointSeries<T> extends TreeNode<T> {
    public DataItem dataItem;
}
