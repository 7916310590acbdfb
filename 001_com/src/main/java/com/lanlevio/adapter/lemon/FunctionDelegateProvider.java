package com.lanlevio.adapter.lemon;

@SinceVersion(version = "1.4")
public interface FunctionDelegateProvider {
    ResultType<?> getFunctionDelegate();
}
