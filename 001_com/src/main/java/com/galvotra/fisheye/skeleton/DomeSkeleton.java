/*
 * Builds a dome-shaped mesh from the frame size and a sphere radius by a native call, with the
 * maximum angle fixed at 90. The result fills the inherited geometry fields. setParams must supply
 * all three values as positive numbers, or the build logs an error and returns false.
 */
package com.galvotra.fisheye.skeleton;

import base.SkeletonBase;
import util.Logger;

import com.galvotra.fisheye.object.ModelData;

public class DomeSkeleton extends SkeletonBase {
    public int frameWidth;
    public int frameHeight;
    public int sphereRadius;

    @Override
    public boolean buildSkeleton() {
        // All three must be positive. For example, a radius of 0 fails even with a valid frame
        // size.
        if (frameWidth > 0 && frameHeight > 0 && sphereRadius > 0) {
            // The lock covers only the native build and the four assignments. The parameter check
            // above runs outside it.
            synchronized (this) {
                final float maxhAngle = 90.0f;

                final ModelData data = nativeBuildSkeleton(maxhAngle, frameWidth, frameHeight, sphereRadius);

                indexCount = data.getIndexCount();
                textureCoords = data.getTextureCoords();
                indices = data.getIndices();
                vertices = data.getVertices();

                return true;
            }
        }
        Logger.error(getClass().getSimpleName() + " build skeleton failed because parameters not set!");
        return false;
    }

    private native ModelData nativeBuildSkeleton(float maxAngle, int frameWidth, int frameHeight, int sphereRadius);

    public void setParams(int frameWidth, int frameHeight, int sphereRadius) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.sphereRadius = sphereRadius;
    }

    /**
     * Does nothing; the parameters and the built geometry stay as they were.
     */
    public void reset() {
    }
}
