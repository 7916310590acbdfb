/* Stand-in for the Kookong IR SDK data class ProgramDetailData (vendor jar, not served on Maven Central). */
package com.kookong.app.data;

public class ProgramDetailData {
}
