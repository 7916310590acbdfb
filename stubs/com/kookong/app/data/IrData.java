/* Stand-in for the Kookong IR SDK's IrData (vendor jar, not served on Maven Central): the IR codes
 * of one remote: carrier frequency and the pulse pattern of each key. */
package com.kookong.app.data;

import java.util.ArrayList;
import java.util.List;

public class IrData {
    public int rid;
    public int fre;
    public List<IrKey> keys = new ArrayList<>();

    public static class IrKey {
        public int fid;
        public String fkey;
        public String pulse;
    }
}
