/*
 * Pairs a success flag with an optional PirPlan, which may be null.
 */
package com.garviza.mvvm.repository

import com.velravik.sdk.device.bean.PirPlan

data class PirPlanResult(var isSuccess: Boolean,var pirPlan:PirPlan?)
