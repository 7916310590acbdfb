/* Stand-in for the ByteDance (Pangle/GroMore) ad SDK (not served): loads no ad, reports no fill. */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {
    String getEcpm();
}
