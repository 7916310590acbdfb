/*
 * Declares an empty public class with no fields or methods.
 */
package com.garviza.video.plugin.db001;

public class DataBindingInfo {
}
