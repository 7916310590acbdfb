/*
 * Exception carrying an integer code; msg doubles as its message.
 */
package com.garviza.app

class SmartHomeCallException(val code: Int, val msg: String) :
    Exception(msg)
