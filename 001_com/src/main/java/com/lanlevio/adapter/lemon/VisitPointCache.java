/*
 * Holds one static VisitPoint list for the whole process; volatile covers only the reference.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;

import java.util.ArrayList;
import java.util.List;

public class VisitPointCache {
    public volatile static List<VisitPoint> visitPoints = new ArrayList<>();
}
