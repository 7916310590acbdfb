/*
 * Subclasses Gson's TypeToken so the full List element type survives erasure and can be passed to
 * fromJson.
 */
package com.garviza.common.fungroup.ai.scopealarm

import com.velravik.sdk.device.service.response.GetScopeAlarmStatusResponse
import com.google.gson.reflect.TypeToken

class ZoneListTypeToken : TypeToken<List<GetScopeAlarmStatusResponse>>()
