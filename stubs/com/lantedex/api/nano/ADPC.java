/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.nano;

/** Server description of where an ADN keeps its raw material; none is ever served here. */
public class ADPC {
}
