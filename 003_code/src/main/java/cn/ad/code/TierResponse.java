package cn.ad.code;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The answers of one tier of a waterfall, by slot index.
 */
public class TierResponse<A> {
    public final SparseArray<A> adArray = new SparseArray<>();

    public A getAd(int index) {
        return adArray.get(index);
    }

    /**
     * The answered ads that loaded.
     */
    public List<A> getAds() {
        List<A> list = new ArrayList<>();
        for (int i = 0; i < adArray.size(); i++) {
            A a = adArray.valueAt(i);
            if (a instanceof AdBaseView && ((AdBaseView) a).isLoaded()) list.add(a);
        }
        return list;
    }
}
