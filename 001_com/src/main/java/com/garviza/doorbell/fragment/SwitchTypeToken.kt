/*
 * Gson TypeToken subclass that captures Boolean, the same type as FlagTypeToken.
 */
package com.garviza.doorbell.fragment

import com.google.gson.reflect.TypeToken

class SwitchTypeToken : TypeToken<Boolean>()
