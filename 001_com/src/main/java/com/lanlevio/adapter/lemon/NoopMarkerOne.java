package com.lanlevio.adapter.lemon;

/**
 * 占位类
 */
public final class NoopMarkerOne { }
