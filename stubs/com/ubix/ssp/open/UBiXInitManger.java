/* Stand-in for the UBiX ad SDK (not served): loads no ad, reports no fill. */
package com.ubix.ssp.open;

/** The UBiX SSP entry the mediation SDK looks up by name; this stand-in serves no ads. */
public class UBiXInitManger {
}
