package cn.ad.code;

/**
 * Key and token the config request is signed with.
 */
public class AdSettings implements RequestListener {
    public final String key;
    public final String token;

    public AdSettings(String key, String token) {
        this.key = key;
        this.token = token;
    }
}
