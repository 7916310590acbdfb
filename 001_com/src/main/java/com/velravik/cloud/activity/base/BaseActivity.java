package com.velravik.cloud.activity.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the cloud-service pages (order history, order detail); they use only the plain
 * Activity lifecycle and views.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
