package cn.ad.code;

public interface ConfigListener {
    void onEvent(int event, int type);
}
