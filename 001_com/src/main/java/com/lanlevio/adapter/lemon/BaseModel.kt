package com.lanlevio.adapter.lemon

/**
 * Base of the device-control models. Each model frees what it holds in the hook its owner calls:
 * onCleared (view-model end), release or dispose; all are no-ops here.
 */
abstract class BaseModel {
    open fun onCleared() {}

    open fun release() {}

    open fun dispose() {}
}
