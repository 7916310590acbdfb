/*
 * Renders YUV frames onto a DomeSkeleton mesh with a YuvProgram, and works out the radius and
 * camera type from the incoming frames. update is the build path. While ready is false, it sets
 * the radius from the camera type (measuring it in auto mode), builds the skeleton, reports the
 * type to the listener, and then hands the planes to the program. draw renders only when ready is
 * set. setCameraType, resetFrameSize and setCutRadiusPx clear ready and call native rebuild, so
 * the next frame builds again. All of these share lock. destroy drops the program and skeleton and
 * sets released so rendering does not recreate the program.
 */
package com.galvotra.fisheye.install;

import android.opengl.GLES20;
import android.util.Log;

import com.galvotra.fisheye.program.YuvProgram;
import com.galvotra.fisheye.render.FishEyeRender;
import com.galvotra.fisheye.scene.SceneMode;
import com.galvotra.fisheye.skeleton.DomeSkeleton;
import com.galvotra.fisheye.util.Constant;

import listener.CameraTypeListener;
import logging.Logger;
import pipeline.FrameSource;
import pipeline.Renderer;
import surface.SurfaceHelper;

public class DomeYuvInstaller implements Renderer, FrameSource {
    public static final int STATE_NONE =0x00;
    public static final int STATE_ONE =0x01;
    public static final int STATE_TWO =0x02;

    public SurfaceHelper surfaceHelper;
    public final Object lock=new Object();
    public DomeSkeleton skeleton;
    public YuvProgram program;


    public CameraTypeListener listener;
    public FishEyeRender.CameraType cameraType= FishEyeRender.CameraType.TYPE_AUTO;
    public int radius;
    /**
     * False until update has built the skeleton for the current settings; renderFrame draws
     * nothing while it is false.
     */
    public volatile boolean ready=false;
    public int cutRadius=0;
    public SceneMode sceneMode= SceneMode.DOME1;
    /**
     * Set by destroy so renderFrame does not recreate the program. Cleared when onSurfaceCreated
     * or update sets things up again.
     */
    public boolean released=false;

    public DomeYuvInstaller(CameraTypeListener typeListener){
        program=new YuvProgram();
        skeleton =new DomeSkeleton();
        this.listener=typeListener;
    }


    @Override
    public void draw(float[] matrixT) {
        synchronized (lock){
            renderFrame(matrixT);
        }
    }

    @Override
    public String getConfig() {
        synchronized (lock){
            // After destroy there is no program, so the config is empty.
            if(program==null)return "";
            // Resolved against the last frame size given to the program, so this never reports
            // AUTO. With no frame yet, a radius and size of 0 give 130W.
            FishEyeRender.CameraType type=resolveCameraType(program.getWidth(),program.getHeight());
            return String.format("%d_%d_%d_%d",program.getWidth(),program.getHeight(),type.getIntVal(),0);
        }
    }

    @Override
    public void setCameraType(FishEyeRender.CameraType type) {
        synchronized (lock){
            // The type is stored even when the skeleton is gone, so the next build in update uses
            // it.
            this.cameraType=type;
            ready=false;
            if(skeleton ==null){
                return;
            }
            rebuild(skeleton.getHandle());
        }
    }

    @Override
    public void clear() {
        synchronized (lock){

        }
    }

    @Override
    public void onSurfaceCreated() {
        Log.d("dwj","DomeYuvInstaller onSurfaceCreated");
        synchronized (lock){
            if(program ==null){
                program=new YuvProgram();
            }
            if(program !=null){
                program.build();
            }
            // A new helper is made for each surface. onSurfaceChanged calls prepare on it, so
            // onSurfaceCreated has to run first.
            surfaceHelper=new SurfaceHelper();
            surfaceHelper.prepare();
            released=false;
        }
    }

    @Override
    public void onSurfaceChanged(int w, int h) {
        surfaceHelper.prepare();
    }

    @Override
    public void setSceneMode(SceneMode mode) {
        this.sceneMode=mode;
    }

    @Override
    public void resetFrameSize(int frameW, int frameH) {
        synchronized (lock){
            if(program ==null){
                return;
            }
            // Only a size that differs from the last frame given to the program forces a rebuild;
            // the new size itself comes from the next frame in update.
            if(frameW!= program.getWidth()
                    ||frameH!= program.getHeight()){
                synchronized (lock){
                    ready=false;
                    rebuild(skeleton.getHandle());
                }
            }
        }
    }

    @Override
    public void update(byte[] y, byte[] u, byte[] v, int w, int h) {
        // Invalid frames are logged and dropped before any lock is taken.
        if(w<=0||h<=0||y==null||u==null||v==null){
            Logger.log(getClass().getSimpleName()+" : update err params");
            return;
        }
        synchronized (lock){
            // Runs once after each settings change: the radius is chosen here, then the skeleton
            // is built with this frame's size.
            if(!ready){
                Logger.log(getClass().getName()+" "+cameraType);
                // Auto mode measures the radius from the planes and then replaces AUTO with the
                // resolved type, so later rebuilds use that type instead of measuring again.
                if(cameraType== FishEyeRender.CameraType.TYPE_AUTO){
                    radius= Constant.measureRadius(y,u,v,w,h)-cutRadius;
                    this.cameraType=resolveCameraType(w,h);
                    Log.d("dwj","width = "+w+" ; height =  "+h+"; r =  "+radius+"; mCameraType = "+cameraType);
                    Logger.log(getClass().getName()+" measureRadius "+w+" "+h+" "+radius);
                }else if(cameraType== FishEyeRender.CameraType.TYPE_100W){
                    // 100W fits the circle to the width: for w = 1920 and cutRadius 20, the radius
                    // is 960 - 20 = 940.
                    radius=w/2-cutRadius;
                    Log.d("dwj","TYPE_100W ; r =  "+radius);
                }else if(cameraType== FishEyeRender.CameraType.TYPE_130W){
                    // 130W fits the circle to the height: for h = 1080 and cutRadius 20, the
                    // radius is 540 - 20 = 520.
                    radius=h/2-cutRadius;
                    Log.d("dwj","TYPE_130W ; r =  "+radius);
                }
                // A frame that arrives after destroy recreates the skeleton, and released is
                // cleared below so rendering resumes.
                if(skeleton ==null){
                    skeleton =new DomeSkeleton();
                }
                skeleton.setParams(w,h,radius);
                skeleton.build();
                // The listener hears the type on every rebuild, not only when the type changes.
                listener.onCameraTypeChanged(cameraType);
                ready=true;
                released=false;
            }
            // After destroy the program is null, so planes are dropped until onSurfaceCreated
            // creates a new one.
            if(ready&& program !=null){
                program.update(y,u,v,w,h);
            }
        }
    }


    @Override
    public void destroy() {
        // Teardown happens under lock, so draw and update, which take the same lock, see the
        // fields either before or after it.
        synchronized (lock){
            if(program !=null){
                program.clear();
                program =null;
            }
            if(skeleton !=null){
                skeleton.reset();
                skeleton =null;
            }
            ready=false;
            nativeDestroy();
            System.gc();
            System.gc();
            released=true;
        }
    }

    // In auto mode, picks the type whose frame side is closer to the measured diameter
    public final FishEyeRender.CameraType resolveCameraType(int w,int h){
        // Example: radius 500 gives a diameter of 1000. For a 1280x960 frame, |1000-1280| = 280
        // and |1000-960| = 40, so the result is 130W. A tie also picks 130W.
        FishEyeRender.CameraType t= this.cameraType;
        if(t== FishEyeRender.CameraType.TYPE_AUTO){
            int x=radius*2;
            if(Math.abs(x-w)<Math.abs(x-h)){
                t= FishEyeRender.CameraType.TYPE_100W;
            }else{
                t= FishEyeRender.CameraType.TYPE_130W;
            }
        }
        return t;
    }


    public FishEyeRender.CameraType getCameraType(){
        return cameraType;
    }


    public final void renderFrame(float[] matrixT){
        // There is nothing to draw before update has built a skeleton, or after destroy.
        if (skeleton == null) {
            return;
        }
        // Recreates a dropped program unless destroy has set released.
        if (program == null) {
            if (released) return;
            program = new YuvProgram();
            program.build();
        }
        // Culling is enabled on every call, even when the draw below is skipped.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        if( skeleton.getVertices() !=null
                && skeleton.getTexCoords() !=null
                && skeleton.getIndices() !=null
                && ready){
            // Uploads any pending planes to the textures just before drawing.
            program.onBuilt();
            nativeRender(
                    skeleton.getHandle(),
                    program.getProgramHandle(),
                    program.getMvpMatrixHandle(),
                    matrixT,
                    program.getPositionHandle(),
                     skeleton.getVertices(),
                    program.getTexCoordHandle(),
                     skeleton.getTexCoords(),
                    program.getTextureY(),
                    program.getYHandle(),
                    program.getTextureU(),
                    program.getUHandle(),
                    program.getTextureV(),
                    program.getVHandle(),
                     skeleton.getIndices());
        }
    }



    @Override
    public void setCutRadiusPx(int cutRadius) {
        // Written outside the lock and used by the next build in update.
        this.cutRadius = cutRadius;
        synchronized (lock) {
            if (skeleton == null) {
                return;
            }
            ready = false;
            rebuild(skeleton.getHandle());
        }
    }

    private native void nativeRender(long skeletonHandle,
                                     int programHandle,
                                     int mvpMatrixHandle,
                                     float[] matrixT,
                                     int positionHandle,
                                     float[] vertexs,
                                     int texCoordHandle,
                                     float[] texCoords,
                                     int textureY,
                                     int yHandle,
                                     int textureU,
                                     int uHandle,
                                     int textureV,
                                     int vHandle,
                                     short[] indices);
    /**
     * Called with the current skeleton handle each time a settings change clears ready.
     */
    private native void rebuild(long skeletonHandle);
    private native void nativeDestroy();
}
