/*
 * Declares an empty class with no members and no Plugin superclass.
 */
package com.velravik.video.plugin.constant;

public class Q1PluginInfo {

}
