/*
 * Orders int arrays ascending by element 0 alone, so [2,9] sorts before [5,1]; later elements
 * never affect the order.
 */
package com.lanlevio.adapter.lemon;

import java.util.Comparator;

public class FirstElementComparator2 implements Comparator<int[]>
{
    public final IntervalSorter owner;

    public FirstElementComparator2(IntervalSorter owner)
    {
        this.owner = owner;
    }

    public int compare(int[] l, int[] r)
    {
        return l[0] - r[0];
    }
}
