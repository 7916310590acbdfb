package com.velravik.sdk.platform.entity.v5;

/**
 * A do-not-disturb time plan of push messages; it has the same fields as a safe-guard plan.
 */
public class UndisturbedModePlan extends SafeGuardPlan {
}
