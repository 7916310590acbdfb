/*
 * Gson TypeToken subclass that captures the Boolean type for deserialization.
 */
package com.garviza.doorbell.fragment

import com.google.gson.reflect.TypeToken

class ToggleTypeToken : TypeToken<Boolean>()
