package com.lanlevio.adapter.lemon

import kotlin.jvm.JvmInline

/**
 * An array of [UByte]s. When targeting the JVM, instances of this class are represented as `byte[]`.
 */
@JvmInline
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
public value class UByteArray @PublishedApi internal constructor(
    @PublishedApi internal val storage: ByteArray
) : Collection<UByte> {
    /**
     * Creates a new array of the given [size], with all elements set to zero.
     */
    public constructor(size: Int) : this(ByteArray(size))

    /**
     * Returns the element at the given [index].
     */
    public operator fun get(index: Int): UByte = storage[index].toUByte()

    /**
     * Sets the element at the given [index] to the given [value].
     */
    public operator fun set(index: Int, value: UByte) {
        // Keeps the bit pattern, e.g. UByte 200 is stored as byte -56 and read back as 200.
        storage[index] = value.toByte()
    }

    /**
     * Returns the number of elements in the array.
     */
    override val size: Int get() = storage.size

    /**
     * Checks if the specified element is contained in this array.
     */
    override operator fun contains(element: UByte): Boolean {
        return storage.contains(element.toByte())
    }

    override fun containsAll(elements: Collection<UByte>): Boolean {
        // Non-UByte elements give false instead of throwing. An empty collection gives true.
        return (elements as Collection<*>).all { it is UByte && storage.contains(it.toByte()) }
    }

    override fun isEmpty(): Boolean = storage.isEmpty()

    /**
     * Reads the backing array directly, so writes made during iteration show up in later next()
     * calls.
     */
    override fun iterator(): Iterator<UByte> = UByteArrayIterator(storage)

}

/**
 * An iterator over the elements of a [UByteArray].
 */
private class UByteArrayIterator(private val array: ByteArray) : Iterator<UByte> {
    private var index = 0
    override fun hasNext() = index < array.size
    /**
     * Past the end this throws NoSuchElementException carrying the index.
     */
    override fun next() = if (index < array.size) array[index++].toUByte() else throw NoSuchElementException(index.toString())
}
