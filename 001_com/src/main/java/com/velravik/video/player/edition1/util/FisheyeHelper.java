/*
 * Declares an empty helper class with no fields or methods.
 */
package com.velravik.video.player.edition1.util;

public class FisheyeHelper {
}
