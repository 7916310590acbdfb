/*
 * Asks the cloud service for signed security tokens and turns them into streams of CalreRioItem.
 * Each item carries a download URL made by joining the token's URL prefix, the entry name, the
 * token's URL suffix and the entry signature. There are three request paths: by block IDs, by
 * alarm time for cloud records, and by alarm time plus offset for message records. The two
 * time-based paths also write the response's offset into the shared offset field. Every path fails
 * the stream with EMPTY_LIST_MESSAGE when the first token's first sign entry is missing or
 * unsuccessful.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken
import com.velravik.sdk.platform.entity.cloud.SignInfo
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult
import com.velravik.sdk.platform.service.CloudService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Fetches signed record tokens and turns each usable signed entry into a CalreRioItem.
 */
class CalreRioDownloadService {

    companion object {
        const val TAG = "CloudRecodeDownloadService"

        /**
         * Fixed text of the Exception raised by every empty-result gate, so the empty case always
         * carries this one message.
         */
        const val EMPTY_LIST_MESSAGE = "message list is empty"
    }

    // offset reported by the last token response
    var offset: Long = -1
    /**
     * Builds a token request from the channel, device id, prefix and block IDs, with no time or
     * count, and hands the response to CloudTokensMapper. Items from here always have the flag
     * false and channel 0, and offset is left as it was.
     */
    fun requestAppendRecords(
        params: CalreRioParams,
        deviceBindShared: Boolean,
        cloudChanNum: Int,
        cloudProvider: String,
        blockIds: List<String>
    ): Observable<CalreRioItem> {
        Log.w(TAG, "requestCloudRecodeAppendServer deviceid=${params.getDeviceIdentity()} chanNum=$cloudChanNum")

        val request: GetCloudSecurityTokensRequest.Request = GetCloudSecurityTokensRequest.Request()
        request.setChan_no(cloudChanNum)
        request.setDevice_id(params.getDeviceIdentity())
        request.setPrefix(cloudProvider)
        request.setItems(blockIds)

        return CloudService.getService()
            .getCloudSecurityTokens(1001, request, true)
            .flatMap { result -> CloudTokensMapper.toRecords(result) }
    }

    /**
     * Requests one token (setNum(1)) at the alarm time from params. When the result is not empty,
     * every returned token becomes one item whose flag is bindShared and whose channel is 0, built
     * from that token's first sign entry only.
     */
    fun requestRecords(
        params: CalreRioParams,
        bindShared: Boolean,
        cloudChanNum: Int
    ): Observable<CalreRioItem> {

        Log.w(TAG, "requestCloudRecodeServer deviceid=${params.getDeviceIdentity()} chanNum=$cloudChanNum")

        val request: GetCloudSecurityTokensRequest.Request = GetCloudSecurityTokensRequest.Request()
        request.setNum(1)
        val curTime: Long = params.getAlarmTimeMillis()
        request.setCur_time(curTime)
        request.setChan_no(cloudChanNum)
        request.setDevice_id(params.getDeviceIdentity())

        val result: Observable<CalreRioItem> =
            CloudService.getService().getCloudSecurityTokens(1001, request, true)
                .flatMap { result ->
                    val signInfo = result.getCloudSecurityTokens()[0].getSign_info()
                    // The offset is stored before the emptiness check, so it is updated even when
                    // the stream then fails with EMPTY_LIST_MESSAGE.
                    offset = result.getCloudSecurityTokens()[0].getOffset()
                    // Only the first token's first sign entry is checked. If the list is null or
                    // empty, or that entry's ret_code is not 0, the whole result becomes an error,
                    // even when later tokens hold entries.
                    if (signInfo == null
                        || signInfo.size == 0
                        || signInfo[0].getRet_code() != 0
                    ) {
                        Log.w(TAG, "Get cloud record is empty. chanNum=$cloudChanNum")
                        Observable.error<CalreRioItem>(
                            Exception(
                                EMPTY_LIST_MESSAGE
                            )
                        )
                    } else {
                        Observable.fromIterable(result.getCloudSecurityTokens())
                            .map(CloudTokenToRecordWithFlag(bindShared)::toRecord)
                    }
                }
        return result
    }


    /**
     * Asks for message tokens at the alarm time, starting from the offset value in params.
     * Subscription and downstream work run on the io scheduler, so offset is written from an io
     * thread.
     */
    fun requestMsgRecords(params: CalreRioParams, bindShared: Boolean, chanNum: Int): Observable<CalreRioItem> {

        return CloudService.getService()
            .getMsgSecurityTokensV2(
                chanNum,
                params.getDeviceIdentity(),
                params.getAlarmTimeMillis(),
                2,
                params.getOffsetValue(),
                120000L,
                true
            )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .flatMap { result ->
                val signInfo = result.getMsgSecurityTokens()[0].getSign_info()
                offset = result.getMsgSecurityTokens()[0].getOffset()
                if (signInfo == null
                    || signInfo.size == 0
                    || signInfo[0].getRet_code() != 0
                ) {
                    Log.w(
                        TAG,
                        "Get message video list is empty"
                    )
                    Observable.error<CalreRioItem>(
                        Exception(
                            EMPTY_LIST_MESSAGE
                        )
                    )
                } else {

                    // Unlike the cloud paths, each token can yield several items, because
                    // MsgTokenToRecordsMapper emits one item per sign entry whose ret_code is 0.
                    Observable.fromIterable(result.getMsgSecurityTokens())
                        .flatMap(MsgTokenToRecordsMapper(bindShared)::toRecords)
                }
            }
    }


    /**
     * Mutable holder of request inputs. As a data class, its equals and hashCode use all four
     * fields, so a setter call changes the hash of an instance already kept in a hash-based
     * collection.
     */
    data class CalreRioParams(
        private var deviceId: String,
        private var dir: String,
        private var alarmTime: Long,
        private var offSet: Long,
    ) {
        fun getDeviceIdentity(): String {
            return deviceId
        }

        fun setDeviceIdentity(deviceId: String) {
            this.deviceId = deviceId
        }

        fun getDirectory(): String {
            return dir
        }

        fun setDirectory(dir: String) {
            this.dir = dir
        }

        fun getAlarmTimeMillis(): Long {
            return alarmTime
        }

        fun setAlarmTimeMillis(alarmTime: Long) {
            this.alarmTime = alarmTime
        }

        fun getOffsetValue(): Long {
            return offSet
        }

        fun setOffsetValue(offSet: Long) {
            this.offSet = offSet
        }
    }



    object CloudTokensMapper {

        /**
         * Applies the same first-entry gate as requestRecords but leaves offset alone, then maps
         * each token to one item with flag false and channel 0.
         */
        fun toRecords(result: GetCloudSecurityTokensResult): Observable<CalreRioItem> {
            val signInfo = result.getCloudSecurityTokens()[0].getSign_info()
            return if (signInfo == null || signInfo.size == 0 || signInfo[0].getRet_code() != 0) {
                Log.w(TAG, "Get cloud record is empty")
                Observable.error(Exception(EMPTY_LIST_MESSAGE))
            } else {
                Observable.fromIterable(result.getCloudSecurityTokens())
                    .map(CloudTokenToRecord::toRecord)
            }
        }

        object CloudTokenToRecord {
            fun toRecord(token: CloudSecurityToken): CalreRioItem {
                val record: SignInfo = token.getSign_info()[0]
                // For example, prefix "p/", name "n1", suffix "?s=" and sign "x1" give the URL
                // "p/n1?s=x1".
                val url: String =
                    token.getUrl_prefix() + record.getName() + token.getUrl_suffix() + record.getSign()

                return CalreRioItem(
                    url,
                    record.getSize(),
                    false,
                    0,
                    record.isIs_last()
                )
            }
        }
    }

    /**
     * Does the same conversion as CloudTokenToRecord, except the flag comes from the constructor,
     * which lets requestRecords mark items with bindShared.
     */
    class CloudTokenToRecordWithFlag(private val flag: Boolean) {
        fun toRecord(token: CloudSecurityToken): CalreRioItem {
            val record: SignInfo = token.getSign_info()[0]
            val url: String =
                token.getUrl_prefix() + record.getName() + token.getUrl_suffix() + record.getSign()

            return CalreRioItem(
                url,
                record.getSize(),
                flag,
                0,
                record.isIs_last()
            )
        }
    }

    internal class MsgTokenToRecordsMapper(private  val flag: Boolean) {
        fun toRecords(token: MsgSecurityToken): Observable<CalreRioItem> {
            // Entries with a non-zero ret_code are dropped here instead of failing the stream, so
            // a token with no successful entries emits nothing.
            return Observable.fromIterable(token.getSign_info())
                .filter(SuccessSignInfoPredicate::isSuccessful)
                .map(SignInfoToRecordMapper(token, flag)::toRecord)
        }

        object SuccessSignInfoPredicate {
            fun isSuccessful(signInfo: SignInfo): Boolean {
                return signInfo.getRet_code() == 0
            }
        }

        internal class SignInfoToRecordMapper(private val token: MsgSecurityToken, private val flag: Boolean) {
            fun toRecord(signInfo: SignInfo): CalreRioItem {
                val url: String =
                    token.getUrl_prefix() + signInfo.getName() + token.getUrl_suffix() + signInfo.getSign()
                // The channel comes from the entry name, so the name "3" gives channel 3. A
                // non-numeric name makes toInt throw NumberFormatException, which map delivers as
                // an error that ends the stream.
                val ch: Int = signInfo.getName().toInt()
                return CalreRioItem(
                    url,
                    signInfo.getSize(),
                    flag,
                    ch,
                    signInfo.isIs_last()
                )
            }
        }
    }
}
