/* Stand-in for the Kookong IR SDK data class RcTestRemoteKeyV3 (vendor jar, not served on Maven Central). */
package com.kookong.app.data;

public class RcTestRemoteKeyV3 {
}
