package com.velravik.video.base.context;

import com.velravik.video.widget.SimpleToolbar;

/**
 * Base of the older com.velravik.video screens; they share BaseMVPActivity's behaviour.
 */
public abstract class BaseActivity extends BaseMVPActivity {

    /** The screen's title bar, for screens whose layout has one (R.id.toolbar). */
    protected SimpleToolbar mToolbar;
}
