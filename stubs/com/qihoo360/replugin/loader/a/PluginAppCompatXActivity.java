/* Stand-in for RePlugin's plugin base Activity (not served on Maven Central): plugins run inside
 * the host here, so it is a plain AppCompatActivity. */
package com.qihoo360.replugin.loader.a;

import androidx.appcompat.app.AppCompatActivity;

public class PluginAppCompatXActivity extends AppCompatActivity {
}
