package cn.ad.code;

import java.util.Map;

/**
 * A loaded ad as the public ad objects see it.
 */
public interface AdDelegate {
    void destroy();

    int getInteractionType();

    int getEcpm();

    int getUnionType();

    Map<String, Object> getExtraInfo();
}
