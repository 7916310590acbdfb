package com.velravik.ui;

import android.net.Uri;

import com.zendanor.video.util.FileUtils;

import java.io.File;

/**
 * A photo or recording saved by the app, shown in the album.
 */
public class Media implements Comparable<Media> {
    private final Uri uri;
    private MediaType mediaType;
    private String name;
    private boolean selected;

    public Media(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return uri.getPath();
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** True for files in the old per-account folders (FileUtils.MainDir/account/...). */
    public boolean isLegacyMedia() {
        String path = getPath();
        return path != null && path.contains(File.separator + FileUtils.MainDir + File.separator);
    }

    /** Newest file first, like the day groups (MediaFiles.DateComparator). */
    @Override
    public int compareTo(Media o) {
        return Long.compare(new File(o.getPath()).lastModified(), new File(getPath()).lastModified());
    }

    @Override
    public String toString() {
        return "Media{" + mediaType + ", " + uri + "}";
    }
}
