package com.lanlevio.adapter.lemon;

/**
 * Marker interface that the models behind presenters extend (as IBaseModel); it declares no methods.
 */
public interface BaseRegView {
}
