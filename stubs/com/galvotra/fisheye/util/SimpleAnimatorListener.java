/* Stand-in for the galvotra library's SimpleAnimatorListener (vendor, not served on Maven Central):
 * an AnimatorListener whose callbacks do nothing until overridden. */
package com.galvotra.fisheye.util;

import android.animation.AnimatorListenerAdapter;

public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
