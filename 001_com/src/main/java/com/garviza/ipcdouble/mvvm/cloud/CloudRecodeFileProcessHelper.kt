/*
 * Manages the cache files for one downloaded cloud recording, identified by device, start time and
 * channel. While downloading, data and offset records go to two working files; renameToFinal moves
 * them to their final names, and the delete and has methods clean up or check either pair. When
 * playing, analyseParametersFromFile reads the codec values and range table from the end of the
 * final data file, optionally picks a start position from the offset file's timestamp records, and
 * emits the data as a Flow of CloudData chunks. buildDecryptionParams produces the same trailer
 * layout that the reader parses.
 */
package com.garviza.ipcdouble.mvvm.cloud

import android.content.Context
import app.VelravikApplication
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.beans.CloudData
import com.lanlevio.adapter.lemon.ByteArrayUtils
import com.lanlevio.adapter.lemon.EncodeInfo
import com.lanlevio.adapter.lemon.EncodeInfoManager
import com.lanlevio.adapter.lemon.FileDirs
import com.lanlevio.adapter.lemon.FileRange
import com.lanlevio.adapter.lemon.FileUtils
import com.lanlevio.adapter.lemon.bytesToIntBigEndian
import com.lanlevio.adapter.lemon.bytesToIntLittleEndian
import com.lanlevio.adapter.lemon.bytesToLongBigEndian
import com.lanlevio.adapter.lemon.bytesToLongLittleEndian
import com.lanlevio.adapter.lemon.intToBytes
import com.lanlevio.adapter.lemon.longToBytes
import com.velravik.sdk.utils.MD5Util
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.RandomAccessFile
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The constructor values only feed the tag and the hashed file names, so two instances built with
 * the same device, start time and channel share the same files.
 */
class CloudRecodeFileProcessHelper(private val context: Context, startTimestamp: Long, private val deviceId: String, channel: Int) {
    companion object {

        /**
         * Appended to the hash to name the working offset file; ".offset" is added after it for
         * the finished offset file.
         */
        const val OFFSET_FLAG = "OFFSET"
        const val ENCRYPT_EXT = ".encrypt"
        const val OFFSET_EXT = ".offset"

        const val LOG_PREFIX = "CloudRecode"
        /**
         * Doubled to 2048, this is both the size of one range's block in the offset file and the
         * size of the tail handed out with every chunk.
         */
        private const val BLOCK_SIZE = 1024
        /**
         * 数据尾部长度
         *  audioCode videoCode fileOffset rangeSize 共 20 个字节
         */
        private const val TRAILER_SIZE = 20
    }

    /**
     * The channel is included so that logs from several channels can be told apart.
     */
    private val tag = CloudRecodeFileProcessHelper::class.java.simpleName + "[" + channel + "]"

    var cacheDir: String? = ""

    /**
     * Working data file during download; renameToFinal turns it into encryptFile, and
     * deleteIncompleteFile removes it.
     */
    var mCompletedFile: File
    var mOffsetFile: File

    var encryptFile: File
    var mCompletedOffsetFile: File

    /**
     * A timestamp from the offset file paired with a byte position counted across all ranges' data
     * laid end to end.
     */
    data class OffsetInfo(var timestamp: Long, var offset: Long) {
        override fun toString(): String {
            return "OffsetInfo={timestamp=$timestamp, offset=$offset}"
        }
    }

    init {
        var galleryId = VelravikApplication.get().deviceGalleryId.gallery_id
        cacheDir = FileDirs.getTempCalreRioDir(context, galleryId)
        // The same inputs always give the same hash, so a later instance finds files that an
        // earlier one wrote.
        val n = MD5Util.MD5Hash(deviceId + startTimestamp + channel)
        mCompletedFile = File(cacheDir, n)
        mOffsetFile = File(cacheDir, n + OFFSET_FLAG)
        encryptFile = File(cacheDir, n + ENCRYPT_EXT)
        mCompletedOffsetFile = File(cacheDir, n + OFFSET_FLAG + OFFSET_EXT)
    }

    /**
     * Trims only once the directory holds more than 50 entries; the result reports whether that
     * pass ran, not whether anything was deleted.
     */
    fun trimOldFiles(): Boolean {
        val cacheDirFile = File(cacheDir)
        if (cacheDirFile.exists() && cacheDirFile.isDirectory) {
            val files = cacheDirFile.listFiles()
            return if (files != null && files.size > 50) {
                files.forEach {
                    // Files modified before today, or empty ones, are removed; non-empty files
                    // from today are kept.
                    if (!isToday(Date(it.lastModified())) || it.length() == 0L) {
                        FileUtils.deleteFile(it)
                    }
                }
                true
            } else {
                false
            }
        }
        return false
    }

    /**
     * Compares year, month and day using the default time zone's calendar, so a file from just
     * before local midnight counts as yesterday.
     */
    private fun isToday(date: Date): Boolean {
        val fileDate = Calendar.getInstance()
        val today = Calendar.getInstance()
        fileDate.time = date
        android.util.Log.e(tag, "isToday:fileDate = <$fileDate> #### today = <$today>")
        return today.get(Calendar.YEAR) == fileDate.get(Calendar.YEAR) && today.get(Calendar.MONTH) == fileDate.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) == fileDate.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * mOffsetFile 修改为 mCompletedOffsetFile
     * mCompletedFile 修改为 encryptFile
     */
    fun renameToFinal(): Boolean {
        // Only the data rename decides the result; the outcome of the offset rename is not
        // checked.
        mOffsetFile.renameTo(mCompletedOffsetFile)
        return mCompletedFile.renameTo(encryptFile)
    }

    /**
     * Creates the parent directory and empty working files if needed, so writers can open them for
     * appending.
     */
    fun ensureFilesExist() {
        val completedFileParent = mCompletedFile.parent

        // 确保 mCompletedFile 文件存在
        completedFileParent?.apply { ensureFile(this, mCompletedFile.name) }

        val offsetFileParent = mOffsetFile.parent

        // 确保 mOffsetFile 文件存在
        offsetFileParent?.apply { ensureFile(this, mOffsetFile.name) }
    }

    /**
     * Existing files are left untouched and keep their contents.
     */
    private fun ensureFile(parent: String, name: String): File {
        val parentFile = File(parent)
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        val file = File(parent, name)
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    /**
     * The returned value reflects only the deletion of the data file.
     */
    fun deleteOffsetAndEncryptFiles(): Boolean {
        // delete mCompletedOffsetFile in completed process
        FileUtils.deleteFile(mCompletedOffsetFile)
        // delete encryptFile in completed process
        return FileUtils.deleteFile(encryptFile)
    }

    /**
     * As above, only the working data file's deletion is returned.
     */
    fun deleteIncompleteFile(): Boolean {
        FileUtils.deleteFile(mOffsetFile)
        return FileUtils.deleteFile(mCompletedFile)
    }

    /**
     * Deletes the working files first; if that call reports true the answer is false, otherwise
     * the answer is whether the final data file exists.
     */
    fun hasCompletedFile(): Boolean {
        return when (deleteIncompleteFile()) {
            true -> false
            else -> false.also {
                Log.e(tag, "findCloudRecodeFileIsExit:mCompletedFile.exists() = <${encryptFile.exists()}>")
            } || encryptFile.exists()
        }
    }

    /**
     * The working files are removed before the check; deleteIncompleteFile runs once inside the
     * log message and again for the decision.
     */
    fun hasOffsetFile(): Boolean {
        Log.e(tag, "findCloudRecodeOffsetFileIsExit:deletedIncompleteFile = <${deleteIncompleteFile()}>")
        if (deleteIncompleteFile()) return false
        return mCompletedOffsetFile.exists()
    }

    /**
     * Builds the list of seek points from the finished offset file, with positions shifted so that
     * they index the concatenated range data; returns null on any read error.
     */
    private fun analyseOffsetFormFile(recordFiles: ArrayList<FileRange>): List<OffsetInfo>? {
        var openedFile: RandomAccessFile? = null
        try {
            val offsetInfos = mutableListOf<OffsetInfo>()
            val file: RandomAccessFile = RandomAccessFile(mCompletedOffsetFile, "r")
            openedFile = file

            val fileSize = file.length() / (BLOCK_SIZE * 2)
            Log.e(tag, "analyseOffsetFormFile:mCompletedOffsetFile = <${mCompletedOffsetFile.name}  #### fileSize = <$fileSize>> ranges=${recordFiles.size}")
            /**
             * 每个分段在 offset 文件中占 2048 字节，
             * 从第 16 字节起每条记录为 8 字节时间戳 + 4 字节偏移 + 1 字节
             */
            val tempArr = ByteArray(2048)
            var count = 0L
            /**
             * 之前各分段结束位置的累加值
             */
            var sum1 = 0L
            // Blocks beyond the number of ranges, or ranges without a block, are ignored.
            for (s in 0 until minOf(fileSize.toInt(), recordFiles.size)) {
                val range = recordFiles[s]
                file.seek(count)
                file.read(tempArr)
                var j = 16
                while (j < 2048) {
                    val tType = ByteArrayUtils.copyRange(tempArr, j, j + 8)
                    val nType1 = bytesToLongLittleEndian(tType)
                    j += 8
                    // A zero timestamp marks the end of the records in this block.
                    if (nType1.toInt() == 0) break
                    val tStartOffset = ByteArrayUtils.copyRange(tempArr, j, j + 4)
                    val iStartOffset = bytesToIntLittleEndian(tStartOffset)
                    j += 4
                    // The byte after each offset is skipped, so each record takes 13 bytes.
                    j += 1

                    val find = iStartOffset.toLong()
                    // Records before the range's start are dropped, and earlier ranges' end values
                    // are added so that offsets continue across ranges.
                    if (find >= range.start) {
                        offsetInfos.add(OffsetInfo(nType1, find + sum1))
                    }
                }
                sum1 += range.end
                count += BLOCK_SIZE * 2
            }
            offsetInfos.firstOrNull()?.apply {
                Log.w(tag, "analyseOffsetFormFile first offsetInfo=$this")
            }
            offsetInfos.lastOrNull()?.apply {
                Log.w(tag, "analyseOffsetFormFile first offsetInfo=$this")
            }
            file.close()
            return offsetInfos
        } catch (e: Exception) {
            Log.e(tag,"analyseOffsetFormFile error", e)
            return null
        } finally {
            openedFile?.close()
        }

    }

    /**
     * Binary search that keeps the closest timestamp among the entries it probes. Example:
     * timestamps 1000, 2000, 3000 and seek 1200 give a target of 2200; mid 2000 (diff 200) is
     * kept, then 3000 (diff 800) is not, and the 2000 entry is returned.
     */
    fun findNearestOffset(seekTimestamp: Long, offsetInfos: List<OffsetInfo>): OffsetInfo? {
        if (seekTimestamp < 0 || offsetInfos.isEmpty()) return null
        var findNearestOffset: OffsetInfo? = null
        var diff = Int.MAX_VALUE
        var low = 0
        var high = offsetInfos.size - 1

        // seekTimestamp is relative, so it is added to the first record's timestamp.
        val timestamp = seekTimestamp + offsetInfos.first().timestamp

        while (low <= high) {
            /**
             * 二分法查找
             */
            val mid = (high - low) / 2 + low
            val tmp = offsetInfos[mid].timestamp
            /**
             * 本次比较的时间差
             */
            val tmpDiff = tmp - timestamp

            // Strictly smaller differences only, so on a tie the entry probed first wins.
            if (kotlin.math.abs(tmpDiff) < diff) {
                diff = kotlin.math.abs(tmpDiff).toInt()
                findNearestOffset = offsetInfos[mid]

            }
            if (tmp < timestamp) {
                low = mid + 1
            } else {
                high = mid - 1
            }
        }
        return findNearestOffset
    }

    /**
     * @param seekTimestamp 需要跳转到对象时间段的首个时间戳
     */
    fun analyseParametersFromFile(seekTimestamp: Long = 0): Flow<CloudData> = flow {
        var openedFile: RandomAccessFile? = null
        try {
            val file = RandomAccessFile(encryptFile, "r")
            openedFile = file
            val fileLength = file.length()

            // The last 20 bytes hold, in order, the range count (4 bytes), the start offset (8
            // bytes), the video codec (4 bytes) and the audio codec (4 bytes), all big-endian.
            var offset = fileLength - TRAILER_SIZE
            if (offset <= 0) throw IllegalStateException("position cannot be less than zero".toString())
            file.seek(offset)
            val dataCode = ByteArray(TRAILER_SIZE)
            file.read(dataCode)
            val sb = StringBuilder()
            dataCode.forEach { sb.append(String.format("%02X ", it)) }
            Log.w(tag, "len-code-offset-hex = <$sb>")
            sb.clear()
            ByteArrayUtils.copyRange(dataCode, 0, 4).forEach { sb.append(String.format("%02X ", it)) }
            Log.w(tag, "rangeSize = <$sb>")
            val rangeSize = bytesToIntBigEndian(ByteArrayUtils.copyRange(dataCode, 0, 4))
            sb.clear()
            val offsetBytes = ByteArrayUtils.copyRange(dataCode, 4, 12)
            offsetBytes.forEach { sb.append(String.format("%02X ", it)) }
            Log.w(tag, "offset = <${sb}>")
            val fileOffset = bytesToLongBigEndian(ByteArrayUtils.copyRange(dataCode, 4, 12))
            sb.clear()
            val videoCodeBytes = ByteArrayUtils.copyRange(dataCode, 12, 16)
            videoCodeBytes.forEach { sb.append(String.format("%02X ", it)) }
            Log.w(tag, "videoCode = <${sb}>")
            val videoCode = bytesToIntBigEndian(ByteArrayUtils.copyRange(dataCode, 12, 16))
            sb.clear()
            val audioCodeBytes = ByteArrayUtils.copyRange(dataCode, 16, 20)
            audioCodeBytes.forEach { sb.append(String.format("%02X ", it)) }
            Log.w(tag, "audioCode = <${sb}>")
            var audioCode = bytesToIntBigEndian(ByteArrayUtils.copyRange(dataCode, 16, 20))

            val encodeInfo = EncodeInfo()
            encodeInfo.setDeviceId(deviceId)
            encodeInfo.audioCodec = audioCode

            encodeInfo.videoCodec = videoCode
            EncodeInfoManager.get().saveEncodeInfo(deviceId, encodeInfo)

            if (rangeSize <= 0) throw IllegalStateException("parsing exception:rangeSize".toString())

            // Just before the trailer sits one 8-byte big-endian end value per range; with 3
            // ranges that is 24 bytes.
            val allRangeSize = rangeSize * 8
            val rangeCodes = ByteArray(allRangeSize)
            offset -= allRangeSize
            if (offset <= 0) throw IllegalStateException("no raw data".toString())
            file.seek(offset)
            file.read(rangeCodes)

            val strFileRanges = StringBuilder()
            rangeCodes.forEach { strFileRanges.append(String.format("%02X ", it)) }
            Log.w(tag, "ranges hex = <${strFileRanges}>")

            Log.w(tag, "audioCode = <$audioCode> #### videoCode = <$videoCode> #### fileOffset = <$fileOffset>  #### rangeSize = <$rangeSize>")

            val fileRanges = ArrayList<FileRange>()

            var rs = 0
            var rt = 8
            /**
             * 循环解析数组分段
             */
            var findSize = 0L
            while (rs < rangeSize) {
                val tmps = ByteArrayUtils.copyRange(rangeCodes, rt - 8, rt)
                findSize = bytesToLongBigEndian(tmps)
                // Only the first range starts at the trailer's offset; the others start at 0, so
                // their length equals their end value.
                val start = if (rt == 8) fileOffset else 0L
                val fileRange = FileRange(start, findSize)
                fileRanges.add(fileRange)
                Log.w(tag, "file range = <$fileRange>")
                rs++
                rt += 8
            }
            /**
             * 数据实体部分结束位置
             */
            val endOffset = TRAILER_SIZE + allRangeSize
            /**
             * 随机访问已下载的文件，偏移播放位置
             */
            var position = 0L

            Log.i(tag, "analyseParametersFromFile:seekTimestamp = <$seekTimestamp> fileLength=$fileLength")

            if (seekTimestamp != 0L) {
                // A null here returns from the flow builder, so the collector gets no chunks and
                // no end marker.
                val offsetInfos = analyseOffsetFormFile(fileRanges) ?: return@flow
                Log.d(tag, "analyseOffsetFormFile over")
                val findOffsetInfo = findNearestOffset(seekTimestamp, offsetInfos)
                position = if (findOffsetInfo == null) {
                    Log.e(tag, "findOffsetInfo == null, can't find correct I-frame info. play from begin.")
                    0L
                } else {
                    // The offset from the offset file is converted into a position within this
                    // file by subtracting the start offset; negative results are clamped to 0.
                    maxOf(0L, findOffsetInfo.offset - fileOffset)
                }
                Log.d(tag, "analyseParametersFromFile:findOffsetInfo = <$findOffsetInfo> #### position = <$position>")
            }

            // The completed offset file keeps each downloaded file's 2 KB tail; the first one goes
            // with the data, as the download handed it with its file's chunks.
            val tail = ByteArray(BLOCK_SIZE * 2)
            // If the finished offset file is missing, the tail stays all zeros.
            if (mCompletedOffsetFile.exists()) RandomAccessFile(mCompletedOffsetFile, "r").use { it.read(tail) }
            // Only the first chunk starts the file, carrying where in the recording reading starts.
            val startPosition = position
            // Position 0 covers both a seek of 0 and a seek that found nothing; either way every
            // range is streamed in 8192-byte chunks.
            if (position == 0L) {
                // 从头开始全部读取
                fileRanges.forEach {
                    var fileLengthI = it.end - it.start
                    var i = 0L
                    while (i < fileLengthI) {
                        val buffer = ByteArray(minOf(fileLengthI - i, 8192L).toInt())
                        file.seek(position)
                        val readBuffer = file.read(buffer)
                        if (readBuffer == -1) break
                        // Only the first chunk is flagged and carries the start offset plus
                        // position; later chunks pass 0.
                        emit(CloudData(buffer, readBuffer, position == startPosition, false, false, tail,
                                if (position == startPosition) (fileOffset + position).toInt() else 0))
                        i += readBuffer
                        position += readBuffer
                    }
                }
            } else {
                var sum = 0L
                var flag = true
                val count = fileRanges.size
                for (fi in 0 until count) {
                    val fileRange = fileRanges[fi]
                    var fileLengthI = fileRange.end - fileRange.start
                    sum += fileLengthI
                    Log.e(tag, "analyseParametersFromFile:sum = <$sum>")

                    // Skips ranges that end before the seek position and trims the first range
                    // that passes it. Example: with lengths 100 and 200 and a position of 150, the
                    // first range is skipped (sum 100), and the second gives 300 − 150 = 150 bytes
                    // read from 150.
                    if (sum > position) {
                        if (flag) {
                            fileLengthI = sum - position
                            flag = false
                        }
                        Log.e(tag, "analyseParametersFromFile:size = <$fileLengthI>")
                        var ii = 0L
                        while (ii < fileLengthI) {
                            val buffer = ByteArray(minOf(fileLengthI - ii, 8192L).toInt())
                            file.seek(position)
                            val readBuffer = file.read(buffer)
                            if (readBuffer == -1) {
                                break
                            }
                            emit(CloudData(buffer, readBuffer, position == startPosition, false, false, tail,
                                    if (position == startPosition) (fileOffset + position).toInt() else 0))
                            ii += readBuffer
                            position += readBuffer
                        }
                    }
                }
            }
            // The cache holds the whole recording, so its end is the end of the write.
            emit(CloudData(byteArrayOf(1), 1, false, true, false, tail, 0))
            Log.e(tag, "analyseParametersFromFile:endOffset = <$endOffset> #### position = <$position> #### fileLength = <$fileLength>")
            file.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // Every failure, including ones thrown while emitting, reaches the collector as an
            // IllegalStateException that carries the original's text.
            throw IllegalStateException(e.toString())
        } finally {
            openedFile?.close()
        }

    }

    /**
     * Builds the trailer that analyseParametersFromFile parses. Example: with 2 ranges the result
     * is 16 bytes of end values, then 4 + 8 + 4 + 4 bytes, for 36 bytes in total.
     */
    fun buildDecryptionParams(audioCode: Int, videoCode: Int, offset: Long, ranges: ArrayList<FileRange>): ByteArray {
        Log.e(tag, "spliceDecryptionParametersIntoFile:audioCode = <$audioCode> #### videoCode = <$videoCode> #### offset = <$offset>")
        /**
         * 声音编码值转大端存储
         */
        val audio = intToBytes(audioCode)
        /**
         * 视频编码值转大端存储
         */
        val video = intToBytes(videoCode)
        /**
         * 起始偏移量转大端存储
         */
        val os = longToBytes(offset)
        /**
         * 分段数量
         */
        val len = intToBytes(ranges.size)
        val ofs = ByteArray(ranges.size * 8)
        ranges.forEachIndexed { s, fileRange ->
            Log.e(tag, "spliceDecryptionParametersIntoFile:index = <$s> #### range = <$fileRange>")
            // If the conversion returns null, that range's slot stays zero.
            longToBytes(fileRange.end)?.let {
                System.arraycopy(it, 0, ofs, s * 8, 8)
            }
        }
        /**
         * 合并的数据的长度 16 + 4 + size * 8
         */
        val bos = ByteArrayOutputStream()
        /**
         * 写入各分段的结束位置
         */
        bos.write(ofs)
        // The write order must match the reader's layout: the range table first, then count,
        // offset, video and audio, so that the last 20 bytes form the trailer.
        bos.write(len)
        bos.write(os)
        bos.write(video)
        bos.write(audio)
        val data = bos.toByteArray()
        Log.e(tag, "spliceDecryptionParametersIntoFile:hexString = <${data.joinToString("") { String.format("%02X ", it.toByte()) }}>")
        return data
    }

}
