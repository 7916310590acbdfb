/*
 * Empty class whose only role is carrying the data binding build-info annotation.
 */
package com.lanlevio.adapter.lemon;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingMarker {
}
