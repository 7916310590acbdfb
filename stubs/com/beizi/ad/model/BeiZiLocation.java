/* Stand-in for the BeiZi ad SDK (not served): loads no ad, reports no fill. */
package com.beizi.ad.model;

public class BeiZiLocation {
    public double latitude;
    public double longitude;
}
