/*
 * Empty class with no members; it does not extend Plugin.
 */
package com.garviza.libreplugin.constant;

public class Q1PluginInfo {
}
