/*
 * Standalone check that prints whether a sample SSID fully matches a fixed pattern; the pattern
 * allows one trailing character, so this prints ty = false.
 */
package com.velravik.video.adddevice.presenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestUtils {

    public static void main(String[] args) {
        String pattern = "Hi- Garviza-WiFiCamera-[0-9a-zA-Z]";
        String ssid = "Hi- Garviza-WiFiCamera-12C60E";

        // 创建 Pattern 对象
        Pattern r = Pattern.compile(pattern);

        // 现在创建 matcher 对象
        Matcher m = r.matcher(ssid);
        boolean ty = m.matches();

        System.out.println("ty = " + ty);
    }
}
