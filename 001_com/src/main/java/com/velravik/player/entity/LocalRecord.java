/*
 * Mutable holder for a locally stored record: an id, its content Uri, a file path and the Context
 * it belongs to, each with plain getters and setters. toString prints the id, Uri and path but
 * leaves out the Context.
 */
package com.velravik.player.entity;

import android.content.Context;
import android.net.Uri;

public class LocalRecord {
    public String id;
    public Uri uri;
    public String filePath;

    public Context context;

    public String getFilePath() {
        return filePath;
    }

    public String getId() {
        return id;
    }

    public Uri getUri() {
        return uri;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public String toString() {
        return "LocalRecord{" +
                "id='" + id + '\'' +
                ", uri=" + uri +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
