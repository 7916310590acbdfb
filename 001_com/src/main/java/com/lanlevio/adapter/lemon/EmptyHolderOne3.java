package com.lanlevio.adapter.lemon;

/**
 * 用于占位
 * */
public final class EmptyHolderOne3 {
}
