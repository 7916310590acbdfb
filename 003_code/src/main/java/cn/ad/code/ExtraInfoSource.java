package cn.ad.code;

import java.util.Map;

public interface ExtraInfoSource {
    Map<String, Object> getExtraInfo();

    String getAdSource();
}
