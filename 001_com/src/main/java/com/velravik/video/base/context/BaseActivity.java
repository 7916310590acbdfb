package com.velravik.video.base.context;

/**
 * Base of the older com.velravik.video screens; they share BaseMVPActivity's behaviour.
 */
public abstract class BaseActivity extends BaseMVPActivity {
}
