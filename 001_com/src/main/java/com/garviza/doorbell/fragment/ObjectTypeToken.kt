/*
 * Gson TypeToken subclass that captures the Any type through its generic superclass.
 */
package com.garviza.doorbell.fragment

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>()
