/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.base.models;

/** One ad unit as the Milavex server describes it. */
public class MilavexAdUnit {
}
