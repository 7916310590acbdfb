/*
 * Reads the DebugMetadata annotation on a coroutine continuation's class, together with its
 * current label read by reflection, to list the variables saved at that suspension point and to
 * build a StackTraceElement for it. Both public functions return null when the class has no
 * annotation, and they throw when the annotation's version is newer than metadataVersion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanlevio.adapter.lemon

import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

const val metadataVersion: Int = 1

/**
 * Only a newer version fails: with expected 1, an actual 1 passes and an actual 2 throws.
 */
internal fun checkMetadataVersion(expectedMajorVersion: Int, actualMetadataVersion: Int) {
    if (actualMetadataVersion > expectedMajorVersion) {
        throw IllegalStateException(
            "Debug metadata version mismatch. Expected: $expectedMajorVersion, got $actualMetadataVersion. " +
                    "Please update the Kotlin standard library."
        )
    }
}

// 通过反射读取 label 字段,读取失败时返回 -1
private fun BaseContinuationImpl.getLabelIndex(): Int {
    // The stored label is reduced by one, so a label of 3 gives index 2; a non-Int value counts as
    // 0 and gives -1, as does any reflection failure such as a missing field.
    return try {
        val field = javaClass.getDeclaredField("label").apply { isAccessible = true }
        ((field.get(this) as? Int) ?: 0).dec()
    } catch (e: Exception) {
        -1
    }
}

@SinceKotlin("1.3")
@JvmName("getSpilledVariableFieldMapping")
internal fun BaseContinuationImpl.getSpilledVariableFieldMapping(): Array<String>? {
    val debugMetadata: DebugMetadata = getDebugMetadata() ?: return null
    checkMetadataVersion(metadataVersion, debugMetadata.version)
    val result = ArrayList<String>()

    // Builds a flat array of pairs, spilled field name then local variable name, for every index
    // whose label matches; it is empty when none match.
    val labelIndex = getLabelIndex()
    for (i in debugMetadata.indexToLabel.indices) {
        if (debugMetadata.indexToLabel[i] == labelIndex) {
            result.add(debugMetadata.spilled[i])
            result.add(debugMetadata.localNames[i])
        }
    }
    return result.toTypedArray()
}

@SinceKotlin("1.3")
@JvmName("getStackTraceElement")
internal fun BaseContinuationImpl.getStackTraceElement(): StackTraceElement? {
    val debugMetadata: DebugMetadata = getDebugMetadata() ?: return null
    checkMetadataVersion(metadataVersion, debugMetadata.version)

    val label = getLabelIndex()
    // A negative index, from failed reflection or a label of 0, yields line number -1.
    val lineNumber = if (label < 0) -1 else debugMetadata.lineNumbers[label]
    val moduleName = ModuleNameResolver.getModuleName(this)
    val internalName = moduleName?.let { "$it/${debugMetadata.className}" } ?: debugMetadata.className

    return StackTraceElement(internalName, debugMetadata.methodName, debugMetadata.sourceFile, lineNumber)
}

private fun BaseContinuationImpl.getDebugMetadata(): DebugMetadata? =
    javaClass.getAnnotation(DebugMetadata::class.java)
