/*
 * Reads a Parcelable class's static CREATOR field by reflection and returns it as a typed creator,
 * throwing IllegalArgumentException if the value isn't one.
 */
package com.lanlevio.adapter.lemon

import android.os.Parcelable

@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> getParcelableCreator(): Parcelable.Creator<T> {
    val creatorField = T::class.java.getDeclaredField("CREATOR")
    return creatorField.get(null) as? Parcelable.Creator<T>
        ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
}
