/*
 * Mutable data holder for one display item: a resource with its URL and description, a start and
 * end time, an action type with link and text, a background image, a keep-after-add flag and a
 * free service id. It can be built empty and filled through setters, built in one call with every
 * field, or produced by createWithDefaultValues, which fills fixed content and a 24-hour window
 * starting at the current time. No method checks or links fields, so keeping the times and other
 * values consistent is left to callers.
 */
package com.velravik.sdk.platform.entity.cloud;

public class AdAttentionInfo {
    /**
     * Identifier that toString prints under the key attention_id; the factory sets it to a fixed
     * literal.
     */
    private String attention_code;
    private int attention_type;
    private int resource_type;
    private String resource_url;
    /**
     * Start of the time window; createWithDefaultValues fills it from System.currentTimeMillis, so
     * there it is epoch milliseconds, while the setter stores any long unchecked.
     */
    private long attenion_start_time;
    /**
     * End of the window; nothing keeps it at or after the start, since the setters and the full
     * constructor store values as given.
     */
    private long attenion_end_time;
    private int class_code;
    private String resource_describe;

    private int action_type;
    private String action_link_url;
    private String action_describe;

    private String resource_bg_img_url;
    private int keep_after_add; // 添加完设备 是否继续显示
    /**
     * Public, yet also exposed through a getter and setter, so other code can change it directly
     * without going through setFree_service_id.
     */
    public String free_service_id;


    /**
     * Leaves every String null and every number zero until setters are called.
     */
    public AdAttentionInfo() {
    }

    /**
     * Stores all fourteen values exactly as given, with no null or range checks.
     */
    public AdAttentionInfo(String attention_code, int attention_type, int resource_type, String resource_url, long attenion_start_time, long attenion_end_time, int class_code, String resource_describe, int action_type, String action_link_url, String action_describe, String resource_bg_img_url, int keep_after_add, String free_service_id) {
        this.attention_code = attention_code;
        this.attention_type = attention_type;
        this.resource_type = resource_type;
        this.resource_url = resource_url;
        this.attenion_start_time = attenion_start_time;
        this.attenion_end_time = attenion_end_time;
        this.class_code = class_code;
        this.resource_describe = resource_describe;
        this.action_type = action_type;
        this.action_link_url = action_link_url;
        this.action_describe = action_describe;
        this.resource_bg_img_url = resource_bg_img_url;
        this.keep_after_add = keep_after_add;
        this.free_service_id = free_service_id;
    }

    /**
     * Builds a fully populated instance whose window opens now and closes 86,400,000 ms, 24 hours,
     * later; at a clock reading of 1,000 ms the window runs from 1,000 to 86,401,000. Every other
     * field is a fixed literal, so two calls differ only in their times.
     */
    public static AdAttentionInfo createWithDefaultValues() {
        // Read once so both times come from the same instant and the window is exactly 24 hours
        // long.
        long currentTimeMillis = System.currentTimeMillis();
        return new AdAttentionInfo(
                "default_attention_code_001", // attention_code
                1,                            // attention_type
                2,                            // resource_type
                "",                  // resource_url
                currentTimeMillis,            // attenion_start_time (current time)
                currentTimeMillis + 86400000L, // attenion_end_time (24 hours from now)
                60000,                        // class_code
                "默认广告资源描述",               // resource_describe
                2,                            // action_type
                "https://example.com/action", // action_link_url
                "立即购买",                     // action_describe
                "https://example.com/bg.jpg", // resource_bg_img_url
                1,                            // keep_after_add
                "free_service_001"            // free_service_id
        );
    }

    public String getAction_describe() {
        return action_describe;
    }

    public String getAction_link_url() {
        return action_link_url;
    }

    public int getAction_type() {
        return action_type;
    }

    public long getAttenion_end_time() {
        return attenion_end_time;
    }

    public long getAttenion_start_time() {
        return attenion_start_time;
    }

    public String getAttention_code() {
        return attention_code;
    }

    public int getAttention_type() {
        return attention_type;
    }

    public int getClass_code() {
        return class_code;
    }

    public String getFree_service_id() {
        return free_service_id;
    }

    public int getKeep_after_add() {
        return keep_after_add;
    }

    public String getResource_bg_img_url() {
        return resource_bg_img_url;
    }

    public String getResource_describe() {
        return resource_describe;
    }

    public int getResource_type() {
        return resource_type;
    }

    public String getResource_url() {
        return resource_url;
    }

    public void setAction_describe(String action_describe) {
        this.action_describe = action_describe;
    }

    public void setAction_link_url(String action_link_url) {
        this.action_link_url = action_link_url;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    /**
     * Accepts any value, including one earlier than the stored start time.
     */
    public void setAttenion_end_time(long attenion_end_time) {
        this.attenion_end_time = attenion_end_time;
    }

    public void setAttenion_start_time(long attenion_start_time) {
        this.attenion_start_time = attenion_start_time;
    }

    public void setAttention_code(String attention_code) {
        this.attention_code = attention_code;
    }

    public void setAttention_type(int attention_type) {
        this.attention_type = attention_type;
    }

    public void setClass_code(int class_code) {
        this.class_code = class_code;
    }

    public void setFree_service_id(String free_service_id) {
        this.free_service_id = free_service_id;
    }

    public void setKeep_after_add(int keep_after_add) {
        this.keep_after_add = keep_after_add;
    }

    public void setResource_bg_img_url(String resource_bg_img_url) {
        this.resource_bg_img_url = resource_bg_img_url;
    }

    public void setResource_describe(String resource_describe) {
        this.resource_describe = resource_describe;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    @Override
    public String toString() {
        // Prints attention_code under the label attention_id, wraps the int resource_type in
        // quotes, and leaves out resource_bg_img_url and free_service_id.
        return "AdAttentionInfo{" +
                "attention_id='" + attention_code + '\'' +
                ", attention_type=" + attention_type +
                ", resource_type='" + resource_type + '\'' +
                ", resource_url='" + resource_url + '\'' +
                ", attenion_start_time=" + attenion_start_time +
                ", attenion_end_time=" + attenion_end_time +
                ", class_code=" + class_code +
                ", resource_describe='" + resource_describe + '\'' +
                ", action_type=" + action_type +
                ", action_link_url='" + action_link_url + '\'' +
                ", action_describe='" + action_describe + '\'' +
                ", keep_after_add=" + keep_after_add +
                '}';
    }
}
