/*
 * Callback interface that receives a single text string through onText.
 */
package com.lanlevio.adapter.lemon;

public interface TextCallback {
    /**
     * 文本回调
     */
    void onText(String text);
}
