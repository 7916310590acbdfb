/*
 * Renders frames from a SurfaceTexture onto a DomeSkeleton mesh with a MediaPlayerProgram. Frame
 * size, camera type and cut radius feed calculateRadius. Each change that alters the geometry
 * clears ready, and the next draw rebuilds the skeleton once size and radius are positive.
 * getSurfaceTexture wraps the texture id created by program.build in onSurfaceCreated. renderFrame
 * latches the newest image after each native draw. destroy releases the native side and the
 * SurfaceTexture, while the YUV update path is empty, so frames arrive only through the texture.
 */
package com.galvotra.fisheye.install;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.galvotra.fisheye.program.MediaPlayerProgram;
import com.galvotra.fisheye.render.FishEyeRender;
import com.galvotra.fisheye.scene.SceneMode;
import com.galvotra.fisheye.skeleton.DomeSkeleton;

import pipeline.FrameSource;
import pipeline.Renderer;

public class DomeMediaPlayerInstaller implements Renderer, FrameSource {
    public DomeSkeleton skeleton;
    public MediaPlayerProgram program;

    public int frameWidth,frameHeight;
    public SurfaceTexture surfaceTexture;

    public FishEyeRender.CameraType cameraType= FishEyeRender.CameraType.TYPE_AUTO;
    public int radius;
    public Context context;
    /**
     * Pixels subtracted from the half-width or half-height in calculateRadius.
     */
    public int cutRadius=0;

    /**
     * Cleared whenever the size, camera type or cut radius changes. draw rebuilds the skeleton and
     * stores the result of build here.
     */
    public volatile boolean ready=false;

    public DomeMediaPlayerInstaller(){
        skeleton =new DomeSkeleton();
        program=new MediaPlayerProgram();
    }


    @Override
    public void draw(float[] matrixT) {
        // The unlocked precheck avoids synchronizing on every frame, and ready is checked again
        // under the lock so only one thread rebuilds. If build returns false, ready stays false
        // and the build is retried on the next draw.
        if(!ready&&frameWidth>0&&frameHeight>0&&radius>0){
            synchronized (this){
                if(!ready){
                    this.skeleton.setParams(
                            frameWidth,
                            frameHeight,
                            radius);
                    ready=skeleton.build();
                }
            }
        }
        // Runs even when not ready; renderFrame itself skips the draw until the skeleton arrays
        // exist.
        renderFrame(matrixT);
    }

    @Override
    public String getConfig() {
        // Formats as width_height_type_0, for example 1920_1080_t_0, where t is
        // cameraType.getIntVal().
        return String.format("%d_%d_%d_%d",frameWidth,frameHeight,cameraType.getIntVal(),0);
    }

    @Override
    public void setCameraType(FishEyeRender.CameraType type) {
        if(type==null){
            throw new IllegalArgumentException(getClass().getName()+" resetCameraType null params");
        }
        // Passing the current type does nothing. A new radius that is not positive is ignored: the
        // old radius and the ready state stay, although the type still changes.
        if(this.cameraType!=type){
            this.cameraType =type;
            int r=calculateRadius();
            if(this.radius !=r){
                if(r>0){
                    this.radius =r;
                    ready=false;
                }
            }
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void onSurfaceCreated() {
        program.build();
    }

    @Override
    public void onSurfaceChanged(int w, int h) {

    }

    @Override
    public void setSceneMode(SceneMode mode) {

    }

    @Override
    public void resetFrameSize(int frameW, int frameH) {
        if(frameH<=0||frameH<=0){
            throw new IllegalArgumentException(getClass().getName()+" resetFrameSize frameH <= 0 || frameH <= 0");
        }
        // An unchanged size keeps the built skeleton. A new size recomputes the radius from the
        // current camera type and forces a rebuild.
        if(this.frameWidth!=frameW||this.frameHeight!=frameH){
            this.frameWidth=frameW;this.frameHeight=frameH;
            this.radius=calculateRadius();
            ready=false;
        }
    }

    @Override
    public void update(byte[] y, byte[] u, byte[] v, int w, int h) {

    }

    @Override
    public void setCutRadiusPx(int cutRadius) {
        this.cutRadius = cutRadius;
        // The new cut reaches radius only when calculateRadius runs again, which happens on a
        // change of size or camera type.
        ready=false;
    }

    @Override
    public void destroy(){
        nativeDestroy();
        if(surfaceTexture!=null){
            surfaceTexture.release();
            surfaceTexture=null;
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        // Created once from the texture built in onSurfaceCreated and reused until destroy
        // releases it.
        if(surfaceTexture==null){
            surfaceTexture=new SurfaceTexture(program.getTextureId());
        }
        return surfaceTexture;
    }

    public final int calculateRadius(){
        int r=0;
        // Example for a 1920x1080 frame with cutRadius 20: AUTO or 130W gives 1080/2-20 = 520, and
        // 100W gives 1920/2-20 = 940. A type not listed here yields 0.
        switch (cameraType){
            case TYPE_AUTO:
            case TYPE_130W:
                r=frameHeight/2-cutRadius;
                break;
            case TYPE_100W:
                r=frameWidth/2-cutRadius;
                break;
        }
        return r;
    }


    public final void renderFrame(float[] matrixT){
        if(skeleton.getIndices()!=null
                &&skeleton.getTexCoords()!=null
                &&skeleton.getVertices()!=null){
            nativeRender(
                    skeleton.getHandle(),
                    program.getProgramHandle(),
                    program.getTextureId(),
                    program.getMvpMatrixHandle(),
                    matrixT,
                    program.getPositionHandle(),
                    skeleton.getVertices(),
                    program.getTexCoordHandle(),
                    skeleton.getTexCoords(),
                    skeleton.getIndices());
            // The image is latched after the draw, so each draw shows the image latched at the end
            // of the previous one.
            if(this.surfaceTexture !=null){
                surfaceTexture.updateTexImage();
            }
        }
    }


    /**
     * Both natives are synchronized on this, the same monitor that draw holds while it rebuilds
     * the skeleton.
     */
    private synchronized native void nativeDestroy();
    private synchronized native void nativeRender(long skeletonHandle,
                                     int programHandle,
                                     int texId,
                                     int mvpMatrixHandle,
                                     float[] matrixT,
                                     int positionHandle,
                                     float[] vertexs,
                                     int texCoordHandle,
                                     float[] texCoords,
                                     short[] indices);
}
