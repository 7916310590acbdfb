/*
 * Declares an interface with two type parameters that extends CoroutineBridge2 and adds no
 * members.
 */
package com.lanlevio.adapter.lemon

interface RequestTypeMarker<T, U> : CoroutineBridge2
