/* Stand-in for the Elrinor ad SDK (not served): loads no ad, reports no fill. */
package com.elrinor.core.utils.init;

public class MGUUInitManager {
}
