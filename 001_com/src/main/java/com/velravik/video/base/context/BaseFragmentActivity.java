/*
 * Abstract activity base that adds nothing to BaseMVPActivity.
 */
package com.velravik.video.base.context;

public abstract class BaseFragmentActivity extends BaseMVPActivity {
}
