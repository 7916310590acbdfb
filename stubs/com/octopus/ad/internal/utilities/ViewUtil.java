/* Stand-in for the Octopus ad SDK (not served): loads no ad, reports no fill. */
package com.octopus.ad.internal.utilities;

public class ViewUtil {
}
