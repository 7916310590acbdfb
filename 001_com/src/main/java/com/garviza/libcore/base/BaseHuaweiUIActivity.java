package com.garviza.libcore.base;

/**
 * Base of the host's screens.
 */
public abstract class BaseHuaweiUIActivity extends BaseCoreActivity {
}
