/*
 * A node with a parent link and an int key. restore walks to the root first, then each node casts
 * itself to PointSeries and takes its dataItem from the sparse array at its key.
 */
package cn.ad.code;

import android.util.SparseArray;

public abstract class TreeNode<T> {
    public TreeNode<T> parent;
    public int key;

    public abstract T getValue();

    public abstract void init();

    public TreeNode() {
        // Calling the abstract init here runs subclass code before the subclass's own field
        // initializers have run.
        init();
    }

    /**
     * Parents are restored before this node. A null array leaves dataItem unchanged, and a missing
     * key sets it to null. A node that is not a PointSeries makes the cast throw.
     */
    public void restore(SparseArray<T> sparseArray) {
        TreeNode<T> parent = this.parent;
        if (parent != null) {
            parent.restore(sparseArray);
        }
        PointSeries series = (PointSeries) this;
        if (sparseArray != null) {
            series.dataItem = (DataItem) sparseArray.get(series.key);
        }
    }
}
