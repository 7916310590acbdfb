/*
 * Mutable holder for one download segment: URL, tag, start time, last-segment flag, offset, total
 * size and duration. It has plain accessors except for fileName. toString builds a JSON-like
 * string that leaves out tag and fileName and places url between quotes as it is.
 */
package com.lanlevio.adapter.lemon;

public class DownloadInfo {

    public String url; //下载地址
    public String tag; //标志
    public long itemStartTime;//开始时间
    public boolean isLast;   //是否是最后一段
    public int offset; //偏移值
    public long totalSize;   //总大小
    public long totalTime; //总时长
    public String fileName;

    public String getUrl() { return url;}

    public void setUrl(String url) {this.url = url;}

    public String getTag() {return tag;}

    public void setTag(String tag) {this.tag = tag;}

    public long getItemStartTime() {return itemStartTime;}

    public void setItemStartTime(long itemStartTime) {this.itemStartTime = itemStartTime;}

    public boolean isLast() {return isLast;}

    public void setLast(boolean last) {isLast = last;}

    public int getOffset() {return offset;}

    public void setOffset(int offset) {this.offset = offset;}

    public long getTotalSize() {return totalSize;}

    public void setTotalSize(long totalSize) {this.totalSize = totalSize;}

    public long getTotalTime() {return totalTime;}

    public void setTotalTime(long totalTime) {this.totalTime = totalTime;}
    @Override
    public String toString() {
        return "{\"mDownLoadUrl\":\"" + url + "\""
                + ",\"mTotalTime\":" + totalTime
                + ",\"mTotalSize\":" + totalSize
                + ",\"item_start_time\":" + itemStartTime
                + ",\"isLast\":" + isLast
                + ",\"mOffset\":" + offset
                + "}";
    }
}
