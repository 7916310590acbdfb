package com.lanlevio.adapter.lemon;

/**
 * 空占位类
 */
public final class PlaceholderHolder3 {}
