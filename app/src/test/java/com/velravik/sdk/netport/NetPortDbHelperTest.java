package com.velravik.sdk.netport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The SDK's database layer (save, where, select, delete) as the port cache uses it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetPortDbHelperTest {

    private NetPortDbHelper db;

    @Before
    public void open() {
        db = new NetPortDbHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void savedRowsStayUniqueAndAreFoundBySsidAndResult() {
        db.addPort("home", 80, true);
        db.addPort("home", 80, true);
        db.addPort("home", 8080, false);
        db.addPort("office", 443, true);
        assertEquals(Collections.singletonList(80), db.getPorts("home", true));
        assertEquals(Collections.singletonList(8080), db.getPorts("home", false));
        assertTrue(db.checkPortExistence("home", 8080, false));
        assertFalse(db.checkPortExistence("home", 8080, true));
    }

    @Test
    public void removeTakesOnlyTheExactRowAndAnEmptyStoreHasNoPorts() {
        assertNull(db.getPorts("home", true));
        assertFalse(db.checkPortExistence("home", 80, true));
        db.addPort("home", 80, true);
        db.addPort("home", 81, true);
        db.addPort("office", 80, true);
        db.removePort("home", 80, true);
        db.removePort("home", 81, false);
        assertEquals(Collections.singletonList(81), db.getPorts("home", true));
        assertEquals(Arrays.asList(80), db.getPorts("office", true));
    }
}
