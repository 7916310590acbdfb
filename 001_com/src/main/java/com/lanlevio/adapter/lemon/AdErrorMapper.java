/*
 * Maps raw ad error codes onto a smaller set of grouped codes with Chinese messages and passes
 * them to an AdLoadListener. Two static tables are filled once at class load: groupedErrorCodes
 * lists the raw codes each grouped code covers, and errorMessages holds the text for each code.
 * resolveErrorCode does the grouping and falls back to 60010. reportLoadError and getErrorMessage
 * build on it, while reportDirectError skips grouping and looks the code up as given.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AdErrorMapper {

    /**
     * Keys are grouped codes and values are the raw codes they cover. No raw code appears in two
     * lists, so the HashMap's unspecified iteration order cannot change which group
     * resolveErrorCode picks.
     */
    public static final HashMap<Integer, List<Integer>> groupedErrorCodes = new HashMap<>();
    /**
     * Also holds codes such as 10002, 60008 and the 7000x range, which no group list maps to. Only
     * reportDirectError reaches those, because resolveErrorCode returns only group keys or 60010.
     */
    public static final HashMap<Integer, String> errorMessages = new HashMap<>();

    static {
        List<Integer> list10001 = Arrays.asList(3, 4);
        List<Integer> list60001 = Arrays.asList(1, 10, 12, 13, 14, 15, 18, 19, 22, 23, 24, 25, 26,
                27, 29, 30, 31, 32, 33, 36);
        List<Integer> list60012 = Arrays.asList(28);
        List<Integer> list60002 = Arrays.asList(2, 21);
        List<Integer> list60003 = Arrays.asList(20);
        List<Integer> list60004 = Arrays.asList(11);
        List<Integer> list60005 = Arrays.asList(5);
        List<Integer> list60007 = Arrays.asList(34);
        List<Integer> list60006 = Arrays.asList(35);
        List<Integer> list60009 = Arrays.asList(16);
        List<Integer> list60010 = Arrays.asList(17);

        groupedErrorCodes.put(10001, list10001);
        groupedErrorCodes.put(60001, list60001);
        groupedErrorCodes.put(60012, list60012);
        groupedErrorCodes.put(60002, list60002);
        groupedErrorCodes.put(60003, list60003);
        groupedErrorCodes.put(60004, list60004);
        groupedErrorCodes.put(60005, list60005);
        groupedErrorCodes.put(60007, list60007);
        groupedErrorCodes.put(60006, list60006);
        groupedErrorCodes.put(60009, list60009);
        groupedErrorCodes.put(60010, list60010);

        errorMessages.put(10001, "初始化失败");
        errorMessages.put(10002, "sdk已经初始化");
        errorMessages.put(10003, "sdk未初始化");
        errorMessages.put(60001, "无广告填充");
        errorMessages.put(60012, "应用配置不存在");
        errorMessages.put(60002, "应用ID或代码位ID不存在");
        errorMessages.put(60003, "代码位ID为空");
        errorMessages.put(60004, "应用或代码位ID不合法");
        errorMessages.put(60005, "代码位ID不合法");
        errorMessages.put(60006, "应用或代码位ID不匹配");
        errorMessages.put(60007, "代码位类型不匹配");
        errorMessages.put(60008, "代码位请求尺寸不能为空");
        errorMessages.put(60009, "加载超时");
        errorMessages.put(60010, "其他异常，请联系技术人员");
        errorMessages.put(60011, "AdListener对象为空");
        errorMessages.put(70001, "viewGroup为空");
        errorMessages.put(70002, "广告超时");
        errorMessages.put(70003, "请将原生广告添加到viewGroup中");
        errorMessages.put(70004, "原生广告容器太小，无法展示");
        errorMessages.put(70005, "广告已被销毁");
        errorMessages.put(70006, "广告已展示");
        errorMessages.put(70007, "广告渲染类型不匹配");
        errorMessages.put(70008, "请将激励视频广告添加到Activity中");
        errorMessages.put(70009, "Activity已销毁");
    }

    /**
     * Scans every group list in turn. For example, raw 21 is found in the list under 60002, so
     * 60002 is returned. Raw 6, 0 or any negative value is in no list, so 60010 is returned.
     */
    public static int resolveErrorCode(int errorCode) {
        Set<Integer> keySet = groupedErrorCodes.keySet();
        for (Integer code : keySet) {
            List<Integer> errorCodes = groupedErrorCodes.get(code);
            if (errorCodes != null && errorCodes.contains(errorCode)) {
                return code;
            }
        }
        return 60010;
    }

    public static void reportLoadError(int errorCode, AdLoadListener adLoadListener) {
        int resolvedErrorCode = resolveErrorCode(errorCode);
        String errorMessage = errorMessages.get(resolvedErrorCode);
        adLoadListener.onLoadError(resolvedErrorCode, errorMessage);
    }

    public static String getErrorMessage(int errorCode) {
        int resolvedErrorCode = resolveErrorCode(errorCode);
        String errorMessage = errorMessages.get(resolvedErrorCode);
        // Every code resolveErrorCode can return has an entry, so this fallback, which matches the
        // 60010 text, applies only if the table has been changed to lack the key or to hold an
        // empty string.
        return TextUtils.isEmpty(errorMessage) ? "其他异常，请联系技术人员" : errorMessage;
    }

    public static void reportDirectError(int errorCode, AdLoadListener adLoadListener) {
        // The code is used unchanged, so a code absent from errorMessages passes a null message. A
        // null listener makes this call do nothing, whereas reportLoadError calls its listener
        // without a check.
        String errorMessage = errorMessages.get(errorCode);
        if (adLoadListener != null) {
            adLoadListener.onLoadError(errorCode, errorMessage);
        }
    }

}
