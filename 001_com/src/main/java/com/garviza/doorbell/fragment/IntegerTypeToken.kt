/*
 * Gson TypeToken subclass that captures the Int type for deserialization.
 */
package com.garviza.doorbell.fragment

import com.google.gson.reflect.TypeToken

class IntegerTypeToken : TypeToken<Int>()
