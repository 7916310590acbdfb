package com.lanlevio.adapter.lemon;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.cache.ContentMetadata;

/**
 * {@link ContentMetadata} 的常用值读取工具类。
 * 提供了从缓存内容元数据中读取内容总长度和重定向 URI 的工具方法。
 */
public final class ContentMetadataUtil {

    /**
     * 获取缓存内容的总长度（字节）。
     *
     * @param metadata 内容元数据
     * @return 内容总长度，未知时返回 -1
     */
    public static long getContentLength(ContentMetadata metadata) {
        // Reads the length under ExoPlayer's own cache key. The default of -1 marks an unknown
        // length.
        return metadata.get("exo_len", -1L);
    }

    /**
     * 获取缓存内容的重定向 URI（如有）。
     *
     * @param metadata 内容元数据
     * @return 重定向 URI，无重定向时返回 null
     */
    @Nullable
    public static Uri getRedirectUri(ContentMetadata metadata) {
        // A null default tells an absent key apart from a stored URI.
        String uriString = metadata.get("exo_redir", (String) null);
        return uriString != null ? Uri.parse(uriString) : null;
    }
}
