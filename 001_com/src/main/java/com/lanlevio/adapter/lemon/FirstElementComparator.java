/*
 * Sorts int arrays ascending by element 0, using subtraction: {3} against {5} gives -2. An empty
 * array makes compare throw.
 */
package com.lanlevio.adapter.lemon;

import java.util.Comparator;

/** Orders int arrays by their first element. */
public class FirstElementComparator implements Comparator<int[]> {

    public final Selector selector;

    public FirstElementComparator(Selector selector) {
        this.selector = selector;
    }

    @Override
    public int compare(int[] shape1, int[] shape2) {
        return shape1[0] - shape2[0];
    }

}
