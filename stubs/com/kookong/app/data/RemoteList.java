/* Stand-in for the Kookong IR SDK data class RemoteList (vendor jar, not served on Maven Central): the
 * ids of the library's remotes that a lookup found. */
package com.kookong.app.data;

import java.util.ArrayList;
import java.util.List;

public class RemoteList {
    public List<Integer> rids = new ArrayList<>();
}
