/* Stand-in for the Kookong IR SDK data class StbList (vendor jar, not served on Maven Central). */
package com.kookong.app.data;

public class StbList {
}
