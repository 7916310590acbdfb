/*
 * Declares one method, count, through which implementers report an integer.
 */
package com.lanlevio.adapter.lemon;

/**
 * 时长提供者
 */
public interface DurationProvider {

    int count();
}
