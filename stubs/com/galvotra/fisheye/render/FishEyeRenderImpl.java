/* Stand-in for the galvotra fisheye library's FishEyeRenderImpl (vendor, not served on Maven Central):
 * the renderer FishEyeRender.create() returns. It draws through one installation picked from the
 * object mode and the data source (dome with YUV frames, dome with a video surface, ball with YUV
 * frames) under a matrix made from the angles, zoom and mirror; a drag turns the view, a pinch
 * zooms it; a requested refresh hands the drawn picture to the FrameCallback. */
package com.galvotra.fisheye.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.Surface;

import com.galvotra.fisheye.install.BallYuvInstaller;
import com.galvotra.fisheye.install.DomeMediaPlayerInstaller;
import com.galvotra.fisheye.install.DomeYuvInstaller;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

import listener.CameraTypeListener;
import pipeline.FrameSource;
import pipeline.Renderer;

public class FishEyeRenderImpl extends FishEyeRender implements CameraTypeListener {
    private Renderer installer;
    private boolean fresh;
    private int viewW, viewH;
    private ViewMode viewMode = ViewMode.ANGLE_VIEW;
    private ObjectMode objectMode = ObjectMode.DOME;
    private DisplayScene scene = DisplayScene.DOME_VERTICAL;
    private CameraType cameraType = CameraType.TYPE_AUTO;
    private DataSourceType sourceType = DataSourceType.REAL_TIME;
    private int cutRadius, roll, yaw, viewAngle;
    private float zoom = 1f, lastX, lastY, lastSpan;
    private volatile boolean mirror, paused, running;
    private String fileSource;
    private MediaPlayer mediaPlayer;
    private Surface surface;

    public FishEyeRenderImpl(GLSurfaceView glSurfaceView) {
        super(glSurfaceView);
    }

    private synchronized Renderer installer() {
        if (installer == null) {
            installer = objectMode == ObjectMode.BALL ? new BallYuvInstaller()
                    : sourceType == DataSourceType.FILE ? new DomeMediaPlayerInstaller() : new DomeYuvInstaller(this);
            installer.setCameraType(cameraType);
            installer.setCutRadiusPx(cutRadius);
            fresh = true;
        }
        return installer;
    }

    private synchronized void reinstall() {
        if (installer != null) {
            final Renderer old = installer;
            installer = null;
            old.destroy();
        }
    }

    @Override
    public void onCameraTypeChanged(CameraType type) {
        cameraType = type;
    }

    @Override
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public void openDataSource(DataSourceType dataSourceType, String source) {
        if (sourceType != dataSourceType) {
            sourceType = dataSourceType;
            reinstall();
        }
        fileSource = dataSourceType == DataSourceType.FILE ? source : null;
    }

    @Override
    public void feedYuvFrame(byte[] y, byte[] u, byte[] v, int width, int height) {
        Renderer r = installer();
        if (r instanceof FrameSource) {
            ((FrameSource) r).update(y, u, v, width, height);
        }
    }

    @Override
    public void setDisplayScene(DisplayScene displayScene) {
        if (displayScene != null) scene = displayScene;
    }

    @Override
    public void setCutRadiusPx(int px) {
        cutRadius = px;
        installer().setCutRadiusPx(px);
    }

    @Override
    public int getCutRadiusPx() {
        return cutRadius;
    }

    @Override
    public void setAngles(int roll, int yaw, int view) {
        this.roll = roll;
        this.yaw = yaw;
        this.viewAngle = view;
    }

    @Override
    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public ViewMode getViewMode() {
        return viewMode;
    }

    @Override
    public void setObjectMode(ObjectMode objectMode) {
        if (objectMode != null && this.objectMode != objectMode) {
            this.objectMode = objectMode;
            reinstall();
        }
    }

    @Override
    public ObjectMode getObjectMode() {
        return objectMode;
    }

    @Override
    public void setCameraType(CameraType cameraType) {
        if (cameraType == null) return;
        this.cameraType = cameraType;
        installer().setCameraType(cameraType);
    }

    @Override
    public CameraType getCameraType() {
        return cameraType;
    }

    /** Reads a configuration as getCurrConfigText() writes it: width_height_cameraType_x. */
    @Override
    public boolean loadConfig(String configName) {
        String[] parts = configName == null ? new String[0] : configName.trim().split("_");
        try {
            int w = Integer.parseInt(parts[0]), h = Integer.parseInt(parts[1]);
            CameraType type = CameraType.getCameraType(Integer.parseInt(parts[2]));
            if (type != null) setCameraType(type);
            if (w > 0 && h > 0) installer().resetFrameSize(w, h);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public String getCurrConfigText() {
        Renderer r = installer;
        return r != null ? r.getConfig() : configText;
    }

    @Override
    public boolean isRunning() {
        return running && !paused;
    }

    @Override
    public void setPaused(boolean pause) {
        paused = pause;
    }

    @Override
    public boolean handleTouch(MotionEvent e) {
        if (e.getPointerCount() > 1) {
            float span = (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE && lastSpan > 0) {
                setZoom(zoom * span / lastSpan);
            }
            lastSpan = span;
            return true;
        }
        lastSpan = 0;
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            yaw += (int) ((e.getX() - lastX) / 4);
            roll = Math.max(-90, Math.min(90, roll + (int) ((e.getY() - lastY) / 4)));
        }
        lastX = e.getX();
        lastY = e.getY();
        return true;
    }

    @Override
    public void setZoom(float zoom) {
        this.zoom = Math.max(0.5f, Math.min(4f, zoom));
    }

    @Override
    public float getZoom() {
        return zoom;
    }

    @Override
    public void setDataSource(DataSourceType dataSourceType, RenderConfig renderConfig) {
        if (dataSourceType != null && sourceType != dataSourceType) {
            sourceType = dataSourceType;
            reinstall();
        }
        if (renderConfig == null) return;
        setDisplayScene(renderConfig.getDisplayScene());
        setCameraType(renderConfig.getCameraType());
        if (renderConfig.getWidth() > 0 && renderConfig.getHeight() > 0) {
            installer().resetFrameSize(renderConfig.getWidth(), renderConfig.getHeight());
        }
    }

    @Override
    public DisplayScene getDisplayScene() {
        return scene;
    }

    @Override
    public int getRotationAngle() {
        return yaw;
    }

    /** The video surface of a file source; null until the GL surface exists. */
    @Override
    public Surface getSurface() {
        Renderer r = installer;
        if (surface == null && r instanceof DomeMediaPlayerInstaller && !fresh) {
            surface = new Surface(((DomeMediaPlayerInstaller) r).getSurfaceTexture());
        }
        return surface;
    }

    @Override
    public void start() {
        running = true;
        paused = false;
    }

    @Override
    public void stop() {
        running = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        installer().onSurfaceCreated();
        fresh = false;
        surface = null;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        viewW = width;
        viewH = height;
        installer().onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
        Renderer r = installer();
        if (fresh) {
            r.onSurfaceCreated();
            r.onSurfaceChanged(viewW, viewH);
            fresh = false;
            surface = null;
        }
        if (configChanged) {
            configChanged = false;
            if (configText != null) loadConfig(configText);
        }
        if (fileSource != null && mediaPlayer == null && getSurface() != null) {
            playFile();
        }
        if (paused && !refreshRequested) return;
        r.draw(matrix());
        if (refreshRequested) {
            refreshRequested = false;
            if (frameCallback != null) frameCallback.onBitmapReady(readPixels());
            if (textCallback != null) textCallback.onTextReady(getCurrConfigText());
        }
    }

    private void playFile() {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(fileSource);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            util.Logger.error("openDataSource " + fileSource + ": " + e);
        }
    }

    private float[] matrix() {
        float[] proj = new float[16], look = new float[16], model = new float[16], mvp = new float[16];
        float aspect = viewH > 0 ? (float) viewW / viewH : 1f;
        float fov = (viewMode == ViewMode.PART_VIEW ? 60f : 90f) / zoom;
        android.opengl.Matrix.perspectiveM(proj, 0, fov, aspect, 0.1f, 100f);
        android.opengl.Matrix.setLookAtM(look, 0, 0, 0, viewMode == ViewMode.PART_VIEW ? 0.1f : 3f, 0, 0, 0, 0, 1, 0);
        android.opengl.Matrix.setIdentityM(model, 0);
        if (scene == DisplayScene.DOME_HORIZONTAL) android.opengl.Matrix.rotateM(model, 0, 90, 1, 0, 0);
        android.opengl.Matrix.rotateM(model, 0, roll + viewAngle, 1, 0, 0);
        android.opengl.Matrix.rotateM(model, 0, yaw, 0, 0, 1);
        if (mirror) android.opengl.Matrix.scaleM(model, 0, -1, 1, 1);
        android.opengl.Matrix.multiplyMM(mvp, 0, look, 0, model, 0);
        android.opengl.Matrix.multiplyMM(mvp, 0, proj, 0, mvp, 0);
        return mvp;
    }

    private Bitmap readPixels() {
        int w = Math.max(1, viewW), h = Math.max(1, viewH);
        ByteBuffer buf = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.copyPixelsFromBuffer(buf);
        Matrix flip = new Matrix();
        flip.preScale(1, -1);
        return Bitmap.createBitmap(b, 0, 0, w, h, flip, false);
    }
}
