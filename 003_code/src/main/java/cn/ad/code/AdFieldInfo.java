/*
 * Plain holder for one key/value string pair with an integer type tag.
 */
package cn.ad.code;

public class AdFieldInfo {
    public String key;
    public String value;
    public int type;
}
