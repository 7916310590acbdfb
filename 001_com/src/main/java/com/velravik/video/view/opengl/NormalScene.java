/*
 * An empty class with no fields or methods; it holds no state.
 */
package com.velravik.video.view.opengl;

public class NormalScene {
}
