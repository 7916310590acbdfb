/*
 * Gson TypeToken subclass that captures Boolean through its generic superclass for
 * deserialization.
 */
package com.garviza.doorbell.fragment

import com.google.gson.reflect.TypeToken

class FlagTypeToken : TypeToken<Boolean>()
