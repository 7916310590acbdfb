package cn.ad.code;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads of one priority group, by slot index.
 */
public class AdBucket<A> {
    public final SparseArray<A> ads = new SparseArray<>();

    public A getAd(int index) {
        return ads.get(index);
    }

    public List<A> getList() {
        List<A> list = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            A a = ads.valueAt(i);
            if (a != null) list.add(a);
        }
        return list;
    }

    public void clear() {
        ads.clear();
    }
}
