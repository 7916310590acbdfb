package cn.ad.code;

/**
 * Server settings of one ad slot; delay postpones its load callback in milliseconds.
 */
public class SlotConfig {
    public int type;
    public String key;
    public int weight;
    public int delay;
}
