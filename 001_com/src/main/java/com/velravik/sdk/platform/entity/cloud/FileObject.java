package com.velravik.sdk.platform.entity.cloud;

/**
 * A file or folder in the user's cloud space.
 */
public class FileObject {
    private long createTime;
    private String dirId;
    private String fileName;
    private double fileSize;
    private FileType fileType;
    private String suffix;

    public long getCreateTime() {
        return createTime;
    }

    public String getDirId() {
        return dirId;
    }

    public String getFileName() {
        return fileName;
    }

    public double getFileSize() {
        return fileSize;
    }

    public FileType getFileType() {
        return fileType;
    }

    public String getSuffix() {
        return suffix;
    }

    public static class FileType {
        private int num;

        public int getNum() {
            return num;
        }
    }
}
