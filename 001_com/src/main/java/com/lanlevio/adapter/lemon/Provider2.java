/*
 * Interface whose single method offer returns a ProgressIndicator of type T.
 */
package com.lanlevio.adapter.lemon;

/**
 * 进度指示器提供者。
 */
public interface Provider2<T extends ProgressIndicator> {

  T offer();
}
