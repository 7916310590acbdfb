/*
 * Renders YUV frames on the mesh of a BallSkeleton, with a YuvProgram that holds the shader and
 * the plane textures. Frames arrive through update. The first valid frame sizes and builds the
 * skeleton, and that frame and every later one pass their planes to the program. draw runs on the
 * render thread and renders only after that first frame. Both paths share lock and the volatile
 * initialized flag. onSurfaceCreated builds the program that supplies the handles draw passes to
 * native code. Most of the other overrides are empty.
 */
package com.galvotra.fisheye.install;

import com.galvotra.fisheye.render.FishEyeRender;
import com.galvotra.fisheye.scene.SceneMode;
import com.galvotra.fisheye.skeleton.BallSkeleton;

import com.galvotra.fisheye.program.YuvProgram;
import pipeline.FrameSource;
import pipeline.Renderer;

public class BallYuvInstaller implements Renderer, FrameSource {
    public BallSkeleton skeleton=new BallSkeleton();
    public YuvProgram processor=new YuvProgram();
    /**
     * Keeps the skeleton build and the program update in update from running at the same time as
     * the render in draw.
     */
    public final Object lock=new Object();
    public volatile boolean initialized=false;

    @Override
    public void draw(float[] matrixT) {
        // The unlocked check skips the lock until a frame has arrived. The check is repeated under
        // the lock, so rendering never overlaps the skeleton build.
        if(initialized){
            synchronized (lock){
                if(initialized){
                    renderFrame(matrixT);
                }
            }
        }
    }

    @Override
    public String getConfig() {
        return null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onSurfaceChanged(int w, int h) {

    }

    @Override
    public void clear() {

    }

    @Override
    public void setCameraType(FishEyeRender.CameraType type) {

    }

    @Override
    public void onSurfaceCreated() {
        processor.build();
    }

    @Override
    public void setSceneMode(SceneMode mode) {

    }

    @Override
    public void resetFrameSize(int frameW, int frameH) {

    }

    public final void renderFrame(float[] matrixT){
        // Skips the draw until the skeleton has all three arrays, so nativeRender is never handed
        // a null array.
        if(skeleton.getVertices()!=null
                &&skeleton.getIndices()!=null
                &&skeleton.getTexCoords()!=null){
            // Uploads any pending plane data to the textures before the draw, so the frame uses
            // the latest planes.
            processor.onBuilt();
            nativeRender(skeleton.getHandle(),
                  processor.getProgramHandle(),
                  processor.getMvpMatrixHandle(),
                  matrixT,
                  processor.getPositionHandle(),
                  skeleton.getVertices(),
                  processor.getTexCoordHandle(),
                  skeleton.getTexCoords(),
                  processor.getTextureY(),processor.getYHandle(),
                  processor.getTextureU(),processor.getUHandle(),
                  processor.getTextureV(),processor.getVHandle(),
                  skeleton.getIndices());
        }
    }
    @Override
    public void setCutRadiusPx(int cutR) {

    }

    @Override
    public void update(byte[] y, byte[] u, byte[] v, int w, int h) {
        // Frames with a missing plane or a non-positive size are dropped; nothing is built or
        // updated for them.
        if(y!=null&&u!=null&&v!=null&&w>0&&h>0){
            synchronized (lock){
                // Only the first valid frame sets the skeleton size. Later frames of another size
                // keep using the mesh built for that first size.
                if(!initialized){
                    skeleton.setFrameSize(w,h);
                    skeleton.build();
                    initialized=true;
                }
                if(initialized){
                    processor.update(y,u,v,w,h);
                }
            }
        }
    }


    private native void nativeRender(long skeletonHandle, int programHandle,int mvpMatrixHandle,float[] mvpMatrix,
                               int positionHandle,float[] vertexs,int texCoordHandle,float[] texCoords,int tY, int handleY,
                               int tU, int handleU,int tV, int handleV,short[] indices);


}
