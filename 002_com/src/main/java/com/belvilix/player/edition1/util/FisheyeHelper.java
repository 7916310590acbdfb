/*
 * Declares an empty helper class with no fields or methods.
 */
package com.belvilix.player.edition1.util;

public class FisheyeHelper {}
