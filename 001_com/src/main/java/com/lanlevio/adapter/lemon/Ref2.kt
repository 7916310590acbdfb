/*
 * Holds one value of any type, exposed as a public JVM field.
 */
package com.lanlevio.adapter.lemon

class Ref2(@JvmField @field:Constant val value: Any?)
