package cn.ad.code;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The stored ecpm floor, its expiry, and where the floor cuts the ad groups. */
public class EcpmCacheTest {

    private static List<AdInfo> group(double ecpm) {
        AdInfo info = new AdInfo();
        info.ecpm = ecpm;
        return Collections.singletonList(info);
    }

    @Test
    public void lowerPriceReplacesTheFloorOnlyAfterItExpires() {
        EcpmCache cache = new EcpmCache();
        cache.updateRecord("slot", 1, 60_000L);
        assertEquals(-2.147483648E9, cache.getPrice("slot"), 0);
        cache.updatePrice("slot", 5.0);
        cache.updatePrice("slot", 3.0);
        assertEquals(5.0, cache.getPrice("slot"), 0);
        cache.records.get("slot").requestInterval -= 70_000L;
        cache.updatePrice("slot", 3.0);
        assertEquals(3.0, cache.getPrice("slot"), 0);
        assertEquals(-1.0, cache.getPrice("unknown"), 0);
    }

    @Test
    public void floorCutsTheGroupsMovedBackByPriority() {
        EcpmCache cache = new EcpmCache();
        cache.updateRecord("slot", 1, 60_000L);
        cache.updatePrice("slot", 5.0);
        List<List<AdInfo>> ads = new ArrayList<>();
        for (double ecpm : new double[] {9, 7, 4, 3}) {
            ads.add(group(ecpm));
        }
        assertEquals(1, cache.findPositionByPrice("slot", ads, 1));
        assertEquals(1, cache.findPositionByPrice("slot", ads.subList(0, 2), 0));
        assertEquals(-1, cache.findPositionByPrice("none", ads, 1));
        List<List<AdInfo>> kept = cache.filterByPrice("slot", ads);
        assertEquals(3, kept.size());
        assertEquals(7.0, kept.get(0).get(0).ecpm, 0);
    }
}
