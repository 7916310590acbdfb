package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.constant.DataCode
import com.velravik.sdk.device.constant.DataType
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.pow

object PanoramaProtocol {

    const val TAG: String = "PanoramaProtocolUtil"


    // header length
    const val HEADER_LENGTH = 15
    const val CHANNEL_TYPE = 2
    const val INT_SIZE = 4 // the length of int


    /**
     * judge the parm data is panoramic sensor return data
     *
     * @param data input data
     * @return if the data is panoramic sensor return data, return true, or return false
     */
    fun isPanoramicData(data: ByteArray?): Boolean {
        var rtn = false
        // Needs at least 10 bytes, because byte 5 and the four bytes at 6..9 are read.
        if (data != null && data.size >= 10) {
            // 根据如下判定条件来判定返回的数据是否为全景仪测绘参数
            // 1.header content type
            val intBuf: ByteBuffer = ByteBuffer.allocate(INT_SIZE)
            // 2.body head data type(int)
            intBuf.put(data, 6, INT_SIZE)
            intBuf.order(ByteOrder.BIG_ENDIAN)
            // flip() moves the position back to 0 so getInt() reads the four bytes just put.
            intBuf.flip()
            val dt: Int = intBuf.getInt()
            Log.d(TAG, "checkParamIsPanoramicData, dc=" + data[5] + ", dt=" + dt)
            // Panoramic only when byte 5 is 0 and the big-endian int at 6..9 equals 1.
            if (data[5].toInt() == 0 && dt == 1) {
                rtn = true
            }
        }
        return rtn
    }


    /**
     * cal little-endian byte order for int value
     * 大端存储(网络)：高到低
     * 小端存储(X86)：低到高
     * @param range src
     * @param pos start
     * @return int
     */
    fun readLittleEndianInt(range: ByteArray, pos: Int): Int {
        val byte0: String = String.format("%02X", range[pos])
        val byte1: String = String.format("%02X", range[pos + 1])
        val byte2: String = String.format("%02X", range[pos + 2])
        Log.d("PanoramaProtocolUtil", "getLength $byte0 $byte1 $byte2")
        // Reads pos..pos+3, lowest byte first: bytes 01 00 00 00 give 1. Fewer than four bytes
        // throws.
        return ByteBuffer.wrap(byteArrayOf(range[pos], range[pos + 1], range[pos + 2], range[pos + 3]))
            .order(ByteOrder.LITTLE_ENDIAN).int
    }


    /**
     * cal big-endian byte order for int value
     *
     * @param range: src
     * @param pos : start
     * @return int
     */
    fun readBigEndianInt(range: ByteArray, pos: Int): Int {
        return ((range[pos].toInt() and 0xFF) shl 24) or
                ((range[pos + 1].toInt() and 0xFF) shl 16) or
                ((range[pos + 2].toInt() and 0xFF) shl 8) or
                (range[pos + 3].toInt() and 0xFF)
    }

    /**
     * parse the return data from device, and encapsulation to AvData to deliver to UI
     *
     * @param data        input data
     * @param requestId   request id
     * @param deviceId    device id
     * @param chno        chno channel no
     * @return AvData fo deliver to UI, and if the data of is the end of a picture
     */
    fun parsePanoramaData(data: ByteArray, requestId: Int, deviceId: String, chno: Int): Pair<AvData?, Boolean> {
        var data = data
        val dataSize = data.size
        val avData: AvData?
        var isFinished = false
        var pos: Int = HEADER_LENGTH // point to the body: from 15 to end
        // The body must hold the 2-byte total length and the 4-byte livehd, so the reads at body
        // offsets 0..5 stay in range.
        if (dataSize < pos + 2 + INT_SIZE) {
            return invalidLength()
        }
        // From here on, offsets count from the start of the body, not from the packet.
        data = data.copyOfRange(pos, data.size) // [15,end]

        val totalBodyLen: Int = (data[0] * 2.0.pow(8.0) + data[1]).toInt()
        Log.d(TAG, "parseParam " + totalBodyLen + " dataSize = " + dataSize + " requestId = " + requestId)

        val livehd = readBigEndianInt(data, 2)
        // livehd is checked before it becomes an offset.
        if (livehd < 0 || livehd > data.size) {
            return invalidLength()
        }
        // Skips the 2-byte length, the 4-byte livehd, livehd bytes and one more byte. For example,
        // livehd 10 gives pos 17.
        pos = 2 + INT_SIZE + livehd + 1
        Log.d(TAG, "parseParam zeroIdOffset = $pos")

        // each field: a little-endian length, one more byte, then the content of that length
        if (!hasBytes(data, pos, INT_SIZE)) return invalidLength()
        var tailOff: Int = readLittleEndianInt(data, pos)
        // pos now points at the field content, so the request id is read from its first four bytes
        // before the whole field is skipped.
        pos += INT_SIZE + 1

        if (!hasBytes(data, pos, INT_SIZE)) return invalidLength()
        var returnedReqCbId: Int = readLittleEndianInt(data, pos)
        Log.d(TAG, "parseParam, returned data id=$returnedReqCbId, requestId=$requestId")
        if (returnedReqCbId != requestId) {
            Log.e(TAG, "requestId error")
            // A mismatched id returns the same (null, false) as a malformed packet; only the log
            // tells them apart.
            return Pair(null, false)
        }
        if (!hasBytes(data, pos, tailOff)) return invalidLength()
        pos += tailOff

        if (!hasBytes(data, pos, INT_SIZE)) return invalidLength()
        tailOff = readLittleEndianInt(data, pos)
        pos += INT_SIZE + 1

        if (!hasBytes(data, pos, 1)) return invalidLength()
        // The picture count is the first content byte of this field.
        val picNum: Byte = data.get(pos)
        Log.d(TAG, "parseParam(): pic num = $picNum")

        if (!hasBytes(data, pos, tailOff)) return invalidLength()
        pos += tailOff
        if (!hasBytes(data, pos, INT_SIZE)) return invalidLength()
        tailOff = readLittleEndianInt(data, pos)
        pos += INT_SIZE + 1

        if (!hasBytes(data, pos, 1)) return invalidLength()
        val picCurrent: Byte = data.get(pos)
        Log.d(TAG, "parseParam(): pic current = $picCurrent")

        if (!hasBytes(data, pos, tailOff)) return invalidLength()
        pos += tailOff
        if (!hasBytes(data, pos, INT_SIZE)) return invalidLength()
        tailOff = readLittleEndianInt(data, pos)
        Log.d(TAG, "parseParam(): pic frameLength = $tailOff")
        pos += INT_SIZE + 1

        // frame content
        if (!hasBytes(data, pos, tailOff)) return invalidLength()
        val bodyLen: ByteArray = data.copyOfRange(pos, pos + tailOff)

        avData = AvData()
        avData.setDeviceId(deviceId)
        avData.setCh_no(chno)
        avData.setData(bodyLen)
        avData.setData_type(DataType.VIDEO_DATA)
        avData.setKey_frame(1)
        // The size is the whole received buffer, header included, not the frame length.
        avData.setSize(dataSize)
        avData.setTime_stamp(picCurrent.toLong())
        avData.setData_code(DataCode.H265)
        avData.setType(1)
        // 一次完整的response，结束这个过程
        if (picNum == picCurrent) {
            isFinished = true
        }
        return Pair(avData, isFinished)
    }

    private fun hasBytes(data: ByteArray, pos: Int, count: Int): Boolean {
        // Comparing against size - count avoids overflow in pos + count. Negative lengths read
        // from the data are rejected. With size 10 and pos 6, count 4 passes and count 5 fails.
        return pos >= 0 && count >= 0 && pos <= data.size - count
    }

    private fun invalidLength(): Pair<AvData?, Boolean> {
        Log.e(TAG, "parseParam, length out of range")
        return Pair(null, false)
    }
}
