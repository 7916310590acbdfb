/*
 * Replaces fixed placeholder tokens in a template with numeric values, skipping any token whose
 * argument holds the unset value so that token stays in the output.
 */
package com.lanlevio.adapter.lemon;

public class TemplateFiller {
    public static String fillPlaceholders(String input, int spaceWidth, int spaceHeight, int clickDownX,
                                          int clickDownY, int clickUpX, int clickUpY, long time, int isFinished, long and) {
        if (input == null || input.isEmpty()) {
            return input;
        }

        // 替换space宽度
        if (spaceWidth != 0) {
            // Each replace swaps every occurrence; a zero argument leaves its token untouched,
            // e.g. spaceWidth 0 keeps __SPACE_WIDTH__ in the result.
            input = input.replace("__SPACE_WIDTH__", String.valueOf(spaceWidth));
        }
        // 替换space高度
        if (spaceHeight != 0) {
            input = input.replace("__SPACE_HEIGHT__", String.valueOf(spaceHeight));
        }
        // 替换down-x
        if (clickDownX != 0) {
            input = input.replace("__CLICK_DOWN_X__", String.valueOf(clickDownX));
        }
        // 替换down-y
        if (clickDownY != 0) {
            input = input.replace("__CLICK_DOWN_Y__", String.valueOf(clickDownY));
        }
        // 替换up-x
        if (clickUpX != 0) {
            input = input.replace("__CLICK_UP_X__", String.valueOf(clickUpX));
        }
        // 替换up-y
        if (clickUpY != 0) {
            input = input.replace("__CLICK_UP_Y__", String.valueOf(clickUpY));
        }

        if (time != 0) {
            // Divided by 1000 with truncation: 1999 gives "1".
            input = input.replace("__TIME__", String.valueOf(time / 1000));
        }

        // Here -1 is the unset value, so 0 is written out, unlike the other arguments.
        if(isFinished != -1){
            input = input.replace("__IS_FINISHED__", String.valueOf(isFinished));
        }

        if(and != 0){
            // One value fills __TS__ unchanged and __TMS__ divided by 1000: 1234567 gives 1234567
            // and 1234.
            input = input.replace("__TS__", String.valueOf(and))
                    .replace("__TMS__", String.valueOf(and/1000));
        }

        return input;
    }
}
