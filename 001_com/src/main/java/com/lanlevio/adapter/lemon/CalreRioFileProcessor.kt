/*
 * Manages the files of one recorded download in a directory and replays the finished data file as
 * decryption parameters plus raw chunks. Data and keyframe offsets go to a plain file and a temp
 * offset file, and commitFiles renames these to the final data and offset names.
 * spliceDecryptionParameters builds bytes in the layout that analyseParametersFromFile reads back
 * from the end of the final data file. That reader rebuilds the ranges and, for a seek, uses
 * analyseOffsetFile and findOffsetInfo to turn a timestamp into a byte position, then streams the
 * data to a callback. The has/is methods delete files as a side effect.
 */
package com.lanlevio.adapter.lemon

import kotlin.ranges.until
import com.garviza.foundation.logger.Log
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.RandomAccessFile
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CalreRioFileProcessor(
    dir: String,
    taskKey: String,
    val channel: Int
) : CalreRioFileProcess {

    /**
     * All four paths are built lazily from dir and taskKey. The plain file is taskKey itself, the
     * temp offset file adds OFFSET, the final offset file adds OFFSET.offset and the final data
     * file adds .encrypt.
     */
    private val plainFile by lazy { createPlainFile(dir, taskKey) }
    private val offsetTempFile by lazy { createOffsetTempFile(dir, taskKey) }
    private val encryptedFile by lazy { createEncryptFile(dir, taskKey) }
    private val offsetFile by lazy { createOffsetFile(dir, taskKey) }

    /**
     * One keyframe index entry: a timestamp from the offset file and a byte offset that
     * analyseOffsetFile has already shifted to match the ranges laid back to back.
     */
    data class OffsetInfo(
        /**
         * 视频的时间戳
         */
        var timestamp: Long,
        /**
         * 当前的offset
         */
        var offset: Long
    ) {

        override fun toString(): String {
            return "OffsetInfo={timestamp=$timestamp, offset=$offset}"
        }
    }

    /**
     * 删除完整的数据文件和offset文件
     */
    override fun hasCompletedFiles(): Boolean {
        // Deletes the final offset file and the final data file, and returns only the result of
        // deleting the data file.
        FileUtils.deleteFile(offsetFile)
        return FileUtils.deleteFile(encryptedFile)
    }

    /**
     * 删除未下载完成的数据文件和临时offset文件
     */
    override fun hasIncompleteFiles(): Boolean {
        // Returns only the result of deleting the plain file. The temp offset file is deleted
        // either way.
        FileUtils.deleteFile(offsetTempFile)
        return FileUtils.deleteFile(plainFile)
    }

    /**
     * 查找在指定位置的参数
     * @param seekTimestamp 播放的时间戳
     */
    override fun findOffsetInfo(seekTimestamp: Long, offsets: MutableList<OffsetInfo>): OffsetInfo? {
        if (seekTimestamp < 0 || offsets.isEmpty()) {
            return null
        }
        var bestNode: OffsetInfo? = null
        // seekTimestamp counts from the first entry, so the first entry's timestamp is added
        // before searching. The list must be in ascending timestamp order for the search to work.
        val seekT = seekTimestamp + offsets.first().timestamp
        var minDiff = Int.MAX_VALUE
        var begin = 0
        var end = offsets.size - 1
        // A binary search that keeps the closest entry among those it probes; on a tie, the
        // earlier probe wins. Example: timestamps 1000, 3000 and 5000 with a seek of 2500 give
        // seekT 3500. The search probes 3000 (diff 500, best so far), moves right, probes 5000
        // (diff 1500), then stops and returns the 3000 entry.
        while (begin <= end) {
            val pos = begin + (end - begin) / 2
            val offetT = offsets[pos].timestamp
            val diff = offetT - seekT
            if (abs(diff) < minDiff) {
                minDiff = abs(diff).toInt()
                bestNode = offsets[pos]
            }
            if (offetT < seekT) {
                begin = pos + 1
            } else {
                end = pos - 1
            }
        }

        return bestNode
    }

    override fun isCompletedFileExists(): Boolean {
        // Incomplete files are deleted first. If the plain file was removed, this returns false
        // without checking the final data file.
        if (hasIncompleteFiles()) {
            return false
        }
        Log.e(TAG, "findCloudRecodeFileIsExit:mCompletedFile.exists() = <" + encryptedFile.exists() + ">")
        return encryptedFile.exists()
    }

    /**
     * offset索引文件是否存在
     */
    override fun isOffsetFileExists(): Boolean {
        // The delete runs once, and its result is both logged and checked below.
        val deletedIncompleteFile = hasIncompleteFiles()
        Log.e(TAG, "findCloudRecodeOffsetFileIsExit:deletedIncompleteFile = <" + deletedIncompleteFile + ">")
        return if (deletedIncompleteFile) {
            false
        } else {
            offsetFile.exists()
        }
    }

    override fun spliceDecryptionParameters(
        audioDecryptCode: Int,
        videoDecryptCode: Int,
        fileOffset: Long,
        ranges: ArrayList<DownloadRange>
    ): ByteArray {
        Log.e(
            TAG,
            "spliceDecryptionParametersIntoFile:audioCode = <"
                    + audioDecryptCode
                    + "> #### videoCode = <"
                    + videoDecryptCode
                    + "> #### offset = <"
                    + fileOffset
                    + ">"
        )
        val audioDecryptCodeBuffer: ByteArray = intToBytes(audioDecryptCode)
        val videoDecryptCodeBuffer: ByteArray = intToBytes(videoDecryptCode)
        val fileOffsetBuffer: ByteArray = longToBytes(fileOffset)
        val rangeListSizeBuffer: ByteArray = intToBytes(ranges.size)
        // Layout in write order: one 8-byte end per range, then the range count (4 bytes),
        // fileOffset (8), the video code (4) and the audio code (4). Two ranges give 16 + 20 = 36
        // bytes. Range starts are not stored.
        val rangeListBuffer = ByteArray(ranges.size * 8) // rang结束位置的字节数组是8个字节
        var i = 0
        for (range in ranges) {
            Log.e(TAG, "spliceDecryptionParametersIntoFile:index = <$i> #### range = <$range>")
            val rangeEndBuffer: ByteArray? = longToBytes(range.end)
            if (rangeEndBuffer != null) {
                System.arraycopy(rangeEndBuffer, 0, rangeListBuffer, i * 8, 8)
            }
            i++
        }
        // This order must match analyseParametersFromFile. That method reads the last 20 bytes as
        // count, offset, video code and audio code, finds the range ends just before them, and
        // decodes every field as big-endian.
        val outputStream = ByteArrayOutputStream()
        outputStream.write(rangeListBuffer)
        outputStream.write(rangeListSizeBuffer)
        outputStream.write(fileOffsetBuffer)
        outputStream.write(videoDecryptCodeBuffer)
        outputStream.write(audioDecryptCodeBuffer)
        val resultBuffer: ByteArray = outputStream.toByteArray()
        Log.e(
            TAG,
            "spliceDecryptionParametersIntoFile:hexString = <"
                    + resultBuffer.joinToString("") { formatSpliceHexByte(it) }
                    + ">"

        )
        return resultBuffer
    }

    /**
     * 清理解析数据时产出的临时文件
     */
    override fun cleanUpTempFiles() {
        // Each path is rebuilt from its parent and name, so a file with no parent is left in
        // place.
        plainFile.parent?.let { parent ->
            FileUtils.deleteFile(File(parent, plainFile.name))
        }
        offsetTempFile.parent?.let { parent ->
            FileUtils.deleteFile(File(parent, offsetTempFile.name))
        }
    }

    override fun createAnalyseTask(
        onAnalyseParameterCallback: (
            audioDecryptCode: Int,
            videoDecryptCode: Int,
            fileOffset: Long,
            buffer: ByteArray,
            size: Int,
            eof: Boolean,
            calreRioDataInfoHexString: Boolean
        ) -> Unit,
        onErrorCallback: (message: String)->Unit,
        seekTimestamp: Long,
        offsets: MutableList<OffsetInfo>?
    ): Runnable {
        // The returned Runnable does nothing until it is run. It reads only the final data file
        // and, for a nonzero seek, the final offset file.
        return Runnable {
            analyseParametersFromFile(
                onErrorCallback,
                seekTimestamp,
                onAnalyseParameterCallback
            )
        }
    }

    /**
     * 从数据文件中直接获取到相关的解密参数
     * @param seekTimestamp 拖动时的时间戳
     * @param onAnalyse 解析之后得到的参数会在这个回调中出现
     */
    private fun analyseParametersFromFile(
        onError: (message: String)->Unit,
        seekTimestamp: Long,
        onAnalyse: (
            audioDecryptCode: Int,
            videoDecryptCode: Int,
            fileOffset: Long,
            buffer: ByteArray,
            size: Int,
            eof: Boolean,
            calreRioDataInfoHexString: Boolean
        ) -> Unit
    ) {
        try {
            RandomAccessFile(encryptedFile, "r").use { fileInputStream ->
            // 先计算加密参数的字节位置和字节大小
            // 先获取文件长度
            val fileLength = fileInputStream.length()
            // -20 是因为参数的长度是20个字节
            val paramsEndPosition = fileLength - 20
            // The file must be at least 21 bytes long, or there is no trailer to read.
            if (paramsEndPosition <= 0) {
                // This return exits analyseParametersFromFile from inside use, which still closes
                // the file.
                onError.invoke("position cannot be less than zero")
                return
            }

            // 读取末尾的20个字节：range个数(4) + fileOffset(8) + videoCode(4) + audioCode(4)
            fileInputStream.seek(paramsEndPosition)
            val endPositionTotalByte = ByteArray(20)
            fileInputStream.read(endPositionTotalByte)
            Log.w(TAG, "len-code-offset-hex = <" + endPositionTotalByte.joinToString("") { formatHeaderHexByte(it) } + ">")
            val sizeOfTheFirstSizeArray: ByteArray = subBytes(endPositionTotalByte, 0, 4)
            Log.w(TAG, "rangeSize = <" + sizeOfTheFirstSizeArray.joinToString("") { formatRangeSizeHexByte(it) } + ">")
            val rangeSize: Int = bytesToIntBigEndian(sizeOfTheFirstSizeArray)
            val offsetArray: ByteArray = subBytes(endPositionTotalByte, 4, 12)
            Log.w(TAG, "offset = <" + offsetArray.joinToString("") { formatOffsetHexByte(it) } + ">")
            val fileOffset: Long = bytesToLongBigEndian(offsetArray)
            val videoDecryptCodeArray: ByteArray = subBytes(endPositionTotalByte, 12, 16)
            Log.w(TAG, "videoCode = <" + videoDecryptCodeArray.joinToString("") { formatVideoCodeHexByte(it) } + ">")
            val videoDecryptCode: Int =
                bytesToIntBigEndian(subBytes(endPositionTotalByte, 12, 16))
            val audioDecryptCodeArray: ByteArray = subBytes(endPositionTotalByte, 16, 20)
            Log.w(TAG, "audioCode = <" + audioDecryptCodeArray.joinToString("") { formatAudioCodeHexByte(it) } + ">")
            val audioDecryptCode: Int =
                bytesToIntBigEndian(subBytes(endPositionTotalByte, 16, 20))
            if (rangeSize <= 0) {
                onError.invoke("parsing exception:rangeSize")
                return
            }

            // 再读取第2个参数，即range参数
            val rangeLengthTotal: Int = rangeSize * 8
            val fileRangeTotalByte = ByteArray(rangeLengthTotal)
            val fileRangeEndPosition = paramsEndPosition - fileRangeTotalByte.size
            // The range ends sit directly before the 20-byte trailer. A start position of 0 or
            // below means no data bytes come before them.
            if (fileRangeEndPosition <= 0) {
                onError.invoke("no raw data")
                return
            }
            fileInputStream.seek(fileRangeEndPosition)
            fileInputStream.read(fileRangeTotalByte)
            Log.w(TAG, "ranges hex = <" + fileRangeTotalByte.joinToString("") { formatRangesHexByte(it) } + ">")
            Log.w(
                TAG,
                "<$channel>audioCode = <$audioDecryptCode> #### videoCode = <$videoDecryptCode> #### fileOffset = <$fileOffset>  #### rangeSize = <$rangeSize>"
            )
            val rangeList = ArrayList<DownloadRange>()
            for (i in 0 until rangeSize) {
                val rangStartIndex = i * 8
                val rangEndIndex = rangStartIndex + 8
                val rangeTime: Long =
                    bytesToLongBigEndian(subBytes(fileRangeTotalByte, rangStartIndex, rangEndIndex))
                // Only the first range starts at fileOffset; later ranges start at 0, so each
                // one's size equals its end. Example: fileOffset 100 with ends 600 and 400 gives
                // ranges of 500 and 400 bytes, stored back to back from file position 0.
                val first: Long = if (i == 0) {
                    fileOffset
                } else {
                    0
                }
                val range = DownloadRange(
                    first,
                    rangeTime
                )
                rangeList.add(range)
                Log.w(TAG, "<$channel>file range = <$range>")
            }

            // 开始解析数据
            val startOffset = 20 + rangeLengthTotal
            Log.i(TAG, "<$channel>analyseParametersFromFile:seekTimestamp = <$seekTimestamp> fileLength=$fileLength")
            var filePosition: Long = 0
            if (seekTimestamp != 0L) {
                // A null result from a failed parse of the offset file reports an error and
                // returns.
                val offsets = analyseOffsetFile(rangeList) ?: run {
                    onError.invoke("parsing exception:offsets")
                    return
                }
                Log.d(TAG, "<$channel>analyseOffsetFormFile over")
                val offsetInfo = findOffsetInfo(seekTimestamp, offsets)
                if (offsetInfo == null) {
                    Log.e(TAG, "findOffsetInfo == null, can't find correct I-frame info. play from begin.")
                    filePosition = 0L
                } else {
                    // Index offsets count from fileOffset, so subtracting it gives the position in
                    // the data file. Example: offset 650 with fileOffset 100 gives position 550. A
                    // result at or below 0 falls back to reading from the start.
                    filePosition = max(0L, offsetInfo.offset - fileOffset)
                }
                Log.d(
                    TAG,
                    "<$channel>analyseParametersFromFile:findOffsetInfo = <$offsetInfo> #### position = <$filePosition>"
                )
            }
            // When reading from the start, each range is read in chunks of up to 8192 bytes. The
            // eof flag is true on the last chunk of every range, not only at the end of the file.
            if (filePosition == 0L) {
                for (i in 0 until rangeSize) {
                    val range = rangeList[i]
                    val unreadByteCount = range.end - range.start
                    var unreadByteCountSum = 0L
                    while (unreadByteCountSum < unreadByteCount) {
                        val sizeInGb: Int = min(unreadByteCount - unreadByteCountSum, 8192L).toInt()
                        val rawBuffer = ByteArray(sizeInGb)
                        fileInputStream.seek(filePosition)
                        val readCount: Int = fileInputStream.read(rawBuffer)
                        unreadByteCountSum += readCount
                        filePosition += readCount
                        onAnalyse.invoke(
                            audioDecryptCode,
                            videoDecryptCode,
                            fileOffset,
                            rawBuffer,
                            readCount,
                            unreadByteCountSum >= unreadByteCount,
                            false
                        )
                    }
                }
            } else {
                var totalSizeFounded: Long = 0
                var isFirstFind = true
                for (i in 0 until rangeSize) {
                    val range = rangeList[i]
                    var unreadByteCount = range.end - range.start
                    totalSizeFounded += unreadByteCount
                    Log.e(TAG, "<$channel>analyseParametersFromFile:sum = <$totalSizeFounded>")
                    // Ranges that lie wholly before filePosition are skipped. The first range that
                    // reaches past it is read from filePosition to its end, and later ranges are
                    // read in full. Example: with sizes 500 and 400 and position 550, the running
                    // sum of 500 skips range 0, then 900 > 550 gives 350 bytes read from 550.
                    if (totalSizeFounded > filePosition) {
                        if (isFirstFind) {
                            unreadByteCount = totalSizeFounded - filePosition
                            isFirstFind = false
                        }
                        Log.e(TAG, "<$channel>analyseParametersFromFile:size = <$unreadByteCount>")
                        var unreadByteCountSum = 0L
                        while (unreadByteCountSum < unreadByteCount) {
                            val sizeInGb: Int =
                                min(unreadByteCount - unreadByteCountSum, 8192L).toInt()
                            val rawBuffer = ByteArray(sizeInGb)
                            fileInputStream.seek(filePosition)
                            val readCount = fileInputStream.read(rawBuffer)
                            unreadByteCountSum += readCount
                            filePosition += readCount
                            onAnalyse.invoke(
                                audioDecryptCode,
                                videoDecryptCode,
                                fileOffset,
                                rawBuffer,
                                readCount,
                                unreadByteCountSum >= unreadByteCount,
                                false
                            )
                        }
                    }
                }
            }
            Log.e(
                TAG,
                "analyseParametersFromFile:endOffset = <"
                        + startOffset
                        + "> #### position = <"
                        + filePosition
                        + "> #### fileLength = <"
                        + fileLength
                        + ">"
            )
            // A final one-byte call with the last Boolean set to true marks the end of the stream
            // for the callback.
            onAnalyse.invoke(audioDecryptCode, videoDecryptCode, fileOffset, byteArrayOf(1), 1, false, true)
            fileInputStream.close()
            }
        } catch (e: Exception) {
            // Any exception, including I/O errors, is reported through onError rather than thrown.
            e.printStackTrace()
            onError.invoke(e.toString())
        }
    }

    /**
     * 从偏移量文件中获取到所有的offsets列表
     * @param ranges 此文件的range列表
     */
    override fun analyseOffsetFile(ranges: ArrayList<DownloadRange>) = try {
        val offsets = ArrayList<OffsetInfo>()
        RandomAccessFile(offsetFile, "r").use { inputStream ->
        val fileSize: Long = inputStream.length() / 2048
        Log.e(
            TAG, "<$channel>analyseOffsetFormFile:mCompletedOffsetFile = <" + offsetFile.name
                    + "  #### fileSize = <" + fileSize + ">> ranges=" + ranges.size
        )
        // fileSize counts whole 2048-byte blocks. Block i holds the entries for range i, and only
        // min(blocks, ranges) blocks are read.
        var index = 0
        val rawBuffer = ByteArray(2048)
        val len: Int = min(fileSize.toInt(), ranges.size)
        var accumulateRangeByte = 0L
        var readOffset = 0L
        for (i in 0 until len) {
            val range = ranges[i]
            inputStream.seek(readOffset)
            inputStream.read(rawBuffer)
            // The first 16 bytes of each block are skipped. Records follow as an 8-byte
            // little-endian timestamp, a 4-byte little-endian offset and one ignored byte, until a
            // timestamp that is 0 as an Int or the end of the block.
            index = 16
            // 每条记录：时间戳(8) + offset(4) + 1个字节，时间戳为0表示结束
            while (index < rawBuffer.size) {
                val realTime =
                    bytesToLongLittleEndian(subBytes(rawBuffer, index, index + 8))
                if (realTime.toInt() == 0) {
                    break
                }
                index += 8
                val offsetValue =
                    bytesToIntLittleEndian(subBytes(rawBuffer, index, index + 4))
                index += 4
                index += 1
                val offset = offsetValue.toLong()
                // Entries below the range's start are dropped, and the rest are shifted by
                // accumulateRangeByte. Example: with fileOffset 100 and ends 600 then 400, an
                // entry of 50 in block 1 becomes 650. The caller turns that into position 550,
                // byte 50 of range 1.
                if (offset >= range.start) {
                    offsets.add(
                        OffsetInfo(
                            realTime, offset + accumulateRangeByte
                        )
                    )
                }
            }
            // Adding the range's end works as a size for later ranges because they start at 0. For
            // the first range, the extra fileOffset cancels out when the caller subtracts it.
            accumulateRangeByte += range.end
            readOffset += 2048L
        }
        offsets.firstOrNull()?.let { offsetInfo -> Log.w(TAG, "<$channel>analyseOffsetFormFile first offsetInfo=$offsetInfo") }
        offsets.lastOrNull()?.let { offsetInfo -> Log.w(TAG, "<$channel>analyseOffsetFormFile first offsetInfo=$offsetInfo") }
        inputStream.close()
        offsets
        }
    } catch (e: Exception) {
        // Any failure, such as a missing offset file, yields null, which analyseParametersFromFile
        // reports as an error.
        Log.e(TAG, "analyseOffsetFormFile error", e)
        null
    }

    /**
     * 下载完成之后，对文件重新命名
     */
    override fun commitFiles(): Boolean {
        // Only the result of renaming the data file is returned; the result of renaming the offset
        // file is not.
        offsetTempFile.renameTo(offsetFile)
        return plainFile.renameTo(encryptedFile)
    }

    /**
     * 获取当前录像的输出文件
     */
    override fun getOutputFile(): File {
        // This final data file is the one that analyseParametersFromFile reads.
        return encryptedFile
    }

    override fun getSourceFile(): File {
        return plainFile
    }

    override fun getTempOffsetFile(): File {
        return offsetTempFile
    }

    companion object {
        const val TAG = "CloudRecodeFileProcessImpl"

        private fun createEncryptFile(base: String, name: String): File {
            return File(base, "$name.encrypt")
        }

        private fun createPlainFile(base: String, name: String): File {
            return File(base, name)
        }

        private fun createOffsetFile(base: String, name: String): File {
            return File(base, "${name}OFFSET.offset")
        }

        private fun createOffsetTempFile(base: String, name: String): File {
            return File(base, "${name}OFFSET")
        }

        /**
         * Each formatter renders one byte as two uppercase hex digits followed by a space, for the
         * logs.
         */
        private fun formatHexByte(b: Byte): CharSequence = String.format("%02X ", b)
        private fun formatVideoCodeHexByte(b: Byte): CharSequence = String.format("%02X ", b)
        private fun formatAudioCodeHexByte(b: Byte): CharSequence = String.format("%02X ", b)
        private fun formatRangesHexByte(b: Byte): CharSequence = String.format("%02X ", b)
        private fun formatHeaderHexByte(b: Byte): CharSequence = String.format("%02X ", b)
        private fun formatRangeSizeHexByte(b: Byte): CharSequence = String.format("%02X ", b)
        private fun formatOffsetHexByte(b: Byte): CharSequence = String.format("%02X ", b)
        private fun formatSpliceHexByte(b: Byte): CharSequence = String.format("%02X ", b)
    }
}
