package cn.ad.code;

public interface Trimmable {
    void trim();
}
