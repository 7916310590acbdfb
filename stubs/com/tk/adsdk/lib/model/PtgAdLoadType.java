/* Stand-in for the TK (PTG) ad SDK (not served): loads no ad, reports no fill. */
package com.tk.adsdk.lib.model;

public enum PtgAdLoadType { LOAD, PRELOAD }
