package cn.ad.code;

public interface ConfigHandler {
    void handle(Object config);
}
