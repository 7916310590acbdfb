/*
 * Holds one chunk of cloud file data together with its size, a file offset, the buffer2k array and
 * flags marking a file start, the end of writing and a restart.
 */
package com.garviza.ipcdouble.beans

data class CloudData(
    val bytes: ByteArray,
    val byteSize: Int,
    val isStartFile: Boolean,
    val isEndOfWrite: Boolean,
    val isRestart: Boolean,
    val buffer2k: ByteArray,
    val fileOffset: Int,
) {
    /**
     * The generated equals would compare the ByteArray fields by reference. Here bytes and
     * buffer2k count as equal when their contents match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CloudData

        if (!bytes.contentEquals(other.bytes)) return false
        if (byteSize != other.byteSize) return false
        if (isStartFile != other.isStartFile) return false
        if (isEndOfWrite != other.isEndOfWrite) return false
        if (isRestart != other.isRestart) return false
        if (!buffer2k.contentEquals(other.buffer2k)) return false
        if (fileOffset != other.fileOffset) return false

        return true
    }

    /**
     * Hashes the same fields in the same order as equals, using content hashes for both arrays, so
     * equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = bytes.contentHashCode()
        result = 31 * result + byteSize
        result = 31 * result + isStartFile.hashCode()
        result = 31 * result + isEndOfWrite.hashCode()
        result = 31 * result + isRestart.hashCode()
        result = 31 * result + buffer2k.contentHashCode()
        result = 31 * result + fileOffset
        return result
    }

    /**
     * Prints only the length of bytes and leaves out buffer2k.
     */
    override fun toString(): String {
        return "CloudData=[bytes=${bytes.size}, byteSize=${byteSize} "+
                " isStartFile=${isStartFile} ,isEndOfWrite=${isEndOfWrite}" +
                " ,isRestart=${isRestart} ,fileOffset=${fileOffset} ]"
    }

}
