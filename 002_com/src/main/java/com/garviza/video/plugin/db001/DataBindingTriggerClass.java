/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.garviza.video.plugin.db001;

public class DataBindingTriggerClass {
}
