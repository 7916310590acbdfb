package com.lanlevio.adapter.lemon

/**
 * A reference to an unresolved package.
 *
 * @param jClass the referenced class's JVM implementation
 * @param moduleName the name of the module this class is defined in
 *
 * @suppress
 */
@SinceKotlin("1.1")
class PackageReference(
    override val jClass: Class<*>,
    private val moduleName: String
) : TypedAnnotation {
    /**
     * Listing members needs full Kotlin reflection, so this always throws.
     */
    override fun getMembers(): Collection<CallableReflection<*>> = throw KotlinReflectionNotSupportedError()
    /**
     * Only jClass counts; references to the same class with different moduleName values are equal.
     */
    override fun equals(other: Any?): Boolean = other is PackageReference && jClass == other.jClass
    override fun hashCode(): Int = jClass.hashCode()
    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
