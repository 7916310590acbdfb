/*
 * Holds one static method that accepts a TimestampSeeker and does nothing.
 */
package com.lanlevio.adapter.lemon;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;

/**
 * 时间戳seeker工具类
 */
public final class TimestampSeekerUtils {

    public static void ignore(BinarySearchSeeker.TimestampSeeker seeker) {
    }

}
