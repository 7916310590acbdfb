/*
 * Wraps one Source in a field that Java callers read directly.
 */
package com.lanlevio.adapter.lemon

class SourceHolder(@JvmField val source: Source)
