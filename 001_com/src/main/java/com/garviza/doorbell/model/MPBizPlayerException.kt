/*
 * Carries a numeric code alongside the message. The codes are negative and grouped in blocks:
 * OASIS_ERR from -4000 to -4499, OCVR_ERR from -4500 to -4599 and OSTREAM from -4600 to -4699.
 * Each RANGE_END constant marks the last value of its block.
 */
package com.garviza.doorbell.model

class MPBizPlayerException(val code: Int, message: String) : Exception(message) {

    companion object {
        const val OASIS_ERR_UNEXPECTED = -4000
        const val OASIS_ERR_MEMORY_ALLOCATION = -4001
        const val OASIS_ERR_NOT_SUPPORT = -4002
        const val OASIS_ERR_INVALID_PARAM = -4003
        const val OASIS_ERR_EMPTY_PARAM = -4004
        const val OASIS_ERR_HTTP_REQUEST = -4005
        const val OASIS_ERR_ILLEGAL_NAME = -4006
        const val OASIS_ERR_CONN_NOT_OWNER = -4007
        const val OASIS_ERR_RANGE_END = -4499

        const val OCVR_ERR_SIGN_INVALID_CONF = -4500
        const val OCVR_ERR_SIGN_HTTP = -4501
        const val OCVR_ERR_SIGN_EMPTY = -4502
        const val OCVR_ERR_DOWNLOAD_HTTP = -4503
        const val OCVR_ERR_RANGE_END = -4599

        const val OSTREAM_SEEK_OUT_OF_RANGE = -4600
        const val OSTREAM_SEEK_NOT_SEEKABLE = -4601
        const val OSTREAM_ERR_RANGE_END = -4699
    }
}
