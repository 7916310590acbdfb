/*
 * Adds no members of its own; it only gives Flow2 another name.
 */
package com.lanlevio.adapter.lemon

interface GenericCallback<T> : Flow2<T>
