/* Stand-in for the Kookong IR SDK data class CountryList (vendor jar, not served on Maven Central). */
package com.kookong.app.data;

public class CountryList {
}
