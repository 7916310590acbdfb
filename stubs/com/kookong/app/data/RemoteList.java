/* Stand-in for the Kookong IR SDK data class RemoteList (vendor jar, not served on Maven Central). */
package com.kookong.app.data;

public class RemoteList {
}
