/*
 * Builds a ball-shaped mesh from the video frame size. A native call produces it, and the
 * vertices, texture coordinates, indices and index count are copied into the inherited fields.
 * setFrameSize must supply a positive width and height first; otherwise the build logs an error
 * and returns false.
 */
package com.galvotra.fisheye.skeleton;

import base.SkeletonBase;
import util.Logger;

import com.galvotra.fisheye.object.ModelData;

public class BallSkeleton extends SkeletonBase {
    public int frameWidth;
    public int frameHeight;

    @Override
    public synchronized boolean buildSkeleton() {
        // A width or height of 0, for example 0x1080, is rejected.
        if (frameWidth > 0 && frameHeight > 0) {
            // All four inherited fields are replaced from one ModelData while holding the instance
            // lock.
            ModelData modelData = nativeBuildSkeleton(frameWidth, frameHeight);
            textureCoords = modelData.getTextureCoords();
            indices = modelData.getIndices();
            indexCount = modelData.getIndexCount();
            vertices = modelData.getVertices();
            return true;
        }
        Logger.error(getClass().getName() + " buildSkeleton with frameWidth <= 0 || frameHeight <= 0");
        return false;
    }

    private native ModelData nativeBuildSkeleton(int frameWidth, int frameHeight);

    public void setFrameSize(int frameWidth, int frameHeight) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }
}
