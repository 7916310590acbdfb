/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.bean;

import java.util.List;

/** The material of a shown ad, kept for the SDK's material report. */
public class ReportMaterialWrapper {
    public String title, description, appName, packageName, targetUrl;
    public boolean video;
    public UMTImage mainImage;
    public List<UMTImage> images;
    public UMTVideo videoInfo;
}
