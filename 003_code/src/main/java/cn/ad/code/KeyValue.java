package cn.ad.code;

public class KeyValue {
    public String key;
    public String value;
}
