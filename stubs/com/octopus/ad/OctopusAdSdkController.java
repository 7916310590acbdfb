/* Stand-in for the Octopus ad SDK (not served): loads no ad, reports no fill. */
package com.octopus.ad;

public class OctopusAdSdkController {
}
