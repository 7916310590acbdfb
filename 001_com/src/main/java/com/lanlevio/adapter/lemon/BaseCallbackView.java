/*
 * Contract for views that show or hide loading and return dependencies.
 */
package com.lanlevio.adapter.lemon;

/**
 * 回调视图接口：加载状态的显示/取消，以及通过 {@link #getComponents()} 返回组件。
 */
public interface BaseCallbackView {
    void cancelLoading();

    AppDependencies getComponents();

    void loading();
}
