/*
 * Defines the base OpenGL ES 2.0 renderer for a fisheye view, plus the enums and config holder its
 * API uses. Loading the class loads the native library, and create() returns the FishEyeRenderImpl
 * subclass that implements the abstract controls. The constructor must run before the
 * GLSurfaceView gets its renderer, because it sets the context version. The GL callbacks here only
 * set fixed state, clear the screen and record the surface size. The setters raise volatile flags
 * that another thread can poll.
 */
package com.galvotra.fisheye.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.Surface;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import util.Checks;

public abstract class FishEyeRender implements GLSurfaceView.Renderer {
    /**
     * Null until the first onSurfaceChanged. After that it holds the surface width and height as
     * floats.
     */
    public PointF viewSize;
    public String configText;
    /**
     * Set by requestRefresh and never cleared here. It is volatile so a write on the UI thread is
     * seen by the GL thread.
     */
    public volatile boolean refreshRequested;
    /**
     * Raised by both setConfigText and requestRefresh. The code in this class never lowers it.
     */
    public volatile boolean configChanged;
    /**
     * Plain field, not volatile, so it gives no cross-thread visibility guarantee on its own.
     */
    public TextCallback textCallback;
    public FrameCallback frameCallback;
    public Context appContext;

    static {
        // Loads the native library named fisheye when the class is first initialized, before any
        // instance or native call can exist.
        System.loadLibrary("fisheye");
    }

    public FishEyeRender(GLSurfaceView glSurfaceView) {
        // Keeps the application context rather than the view's own context, so the renderer does
        // not keep the view's context alive.
        appContext = glSurfaceView.getContext().getApplicationContext();
        Checks.checkNotNull(glSurfaceView);
        // Asks GLSurfaceView for an OpenGL ES 2.0 context; GLSurfaceView requires this before
        // setRenderer is called.
        glSurfaceView.setEGLContextClientVersion(2);
    }

    public static FishEyeRender create(GLSurfaceView glSurfaceView) {
        return new FishEyeRenderImpl(glSurfaceView);
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * 设置帧回调，接收渲染后的图像帧
     *
     * @param frameCallback
     */
    public void setFrameCallback(FrameCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    /**
     * 设置文本回调，接收渲染后的文本信息
     *
     * @param textCallback
     */
    public void setTextCallback(TextCallback textCallback) {
        this.textCallback = textCallback;
    }

    /**
     * 设置配置文本，并标记配置已改变
     *
     * @param configText
     */
    public void setConfigText(String configText) {
        // The text is written before the volatile flag. A thread that reads configChanged as true
        // therefore also sees this new text.
        this.configText = configText;
        configChanged = true;
    }

    /**
     * 请求刷新，并标记配置已改变
     */
    public void requestRefresh() {
        // Raises both flags, so a refresh also counts as a config change for anything that checks
        // configChanged.
        configChanged = true;
        refreshRequested = true;
    }

    /**
     * 是否镜像显示
     *
     * @param mirror
     */
    public abstract void setMirror(boolean mirror);

    /**
     * 打开数据源
     *
     * @param dataSourceType 数据源类型
     */
    public abstract void openDataSource(DataSourceType dataSourceType, String source);

    /**
     * 输入视频帧
     *
     * @param y
     * @param u
     * @param v
     * @param width
     * @param height
     */
    public abstract void feedYuvFrame(byte[] y, byte[] u, byte[] v, int width, int height);

    /**
     * 设置显示场景
     *
     * @param displayScene
     */
    public abstract void setDisplayScene(DisplayScene displayScene);

    /**
     * 设置切割圆半径尺寸
     *
     * @param px 像素
     */
    public abstract void setCutRadiusPx(int px);

    /**
     * 获取切割圆半径尺寸
     *
     * @return int
     */
    public abstract int getCutRadiusPx();

    /**
     * 设置 角度view 模式角度
     *
     * @param roll 横滚角
     * @param yaw  偏航角
     * @param view 视角
     */
    public abstract void setAngles(int roll, int yaw, int view);

    /**
     * 设置 ViewMode（角度view or 展开view）
     *
     * @param viewMode ViewMode
     */
    public abstract void setViewMode(ViewMode viewMode);

    /**
     * 获取 当前视图模式
     *
     * @return ViewMode
     */
    public abstract ViewMode getViewMode();

    /**
     * 设置 实物模式
     *
     * @param objectMode
     */
    public abstract void setObjectMode(ObjectMode objectMode);

    /**
     * 获取 现在物体模式
     *
     * @return ObjectModel
     */
    public abstract ObjectMode getObjectMode();

    /**
     * @param cameraType
     */
    public abstract void setCameraType(CameraType cameraType);

    /**
     * @return 返回当前镜头类型
     */
    public abstract CameraType getCameraType();

    /**
     * 加载配置文件
     *
     * @param configName
     */
    public abstract boolean loadConfig(String configName);

    /**
     * @return 返回当前配置json字符串
     */
    public abstract String getCurrConfigText();

    /**
     * 获取绘制刷新是否在运行
     *
     * @return 是否在运行
     */
    public abstract boolean isRunning();

    /**
     * 设置绘制刷新暂停
     *
     * @param pause 是否暂停
     */
    public abstract void setPaused(boolean pause);

    /**
     * 处理触摸事件
     *
     * @param motionEvent
     * @return
     */
    public abstract boolean handleTouch(MotionEvent motionEvent);

    /**
     * 设置缩放
     *
     * @param zoom
     */
    public abstract void setZoom(float zoom);

    /**
     * 获得缩放
     *
     * @return
     */
    public abstract float getZoom();

    /**
     * 设置数据源
     *
     * @param dataSourceType
     * @param renderConfig
     */
    public abstract void setDataSource(
            DataSourceType dataSourceType,
            RenderConfig renderConfig);

    /**
     * 获取展示场景
     *
     * @return DisplayScene
     */
    public abstract DisplayScene getDisplayScene();

    /**
     * 获取当前旋转角度
     */
    public abstract int getRotationAngle();

    /**
     * 获取渲染输出Surface
     *
     * @return Surface
     */
    public abstract Surface getSurface();

    /**
     * 启动渲染
     */
    public abstract void start();

    /**
     * 停止渲染
     */
    public abstract void stop();

    /**
     * surface改变时调用
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport covers the whole surface. For example, 1080x1920 maps GL coordinates to all
        // 1080x1920 pixels, and viewSize becomes (1080.0, 1920.0).
        GLES20.glViewport(0, 0, width, height);
        /* 清除屏幕 */
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        viewSize = new PointF(width, height);
    }

    /**
     * 第一次glsurfaceview的onSurfaceCreated时调用
     */
    @Override
    public void onSurfaceCreated(javax.microedition.khronos.opengles.GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {
        /* 设置背景色 */
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        /* 背面剔除 */
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        // With culling on and the default GL_BACK cull face, triangles wound clockwise on screen
        // are kept and counter-clockwise ones are dropped. Meshes must use clockwise winding for
        // their visible side.
        GLES20.glFrontFace(GLES20.GL_CW);
    }

    /**
     * 绘制每一帧时调用，清除屏幕
     *
     * @param gl
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // The base draws nothing. It clears colour and depth to the opaque black set in
        // onSurfaceCreated.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    /**
     * 渲染后，显示纹理回调接口定义
     */
    public interface FrameCallback {
        void onBitmapReady(final Bitmap bitmap);
    }

    /**
     * 渲染后，文字信息回调接口定义
     */
    public interface TextCallback {
        void onTextReady(final String text);
    }

    /**
     * 渲染视图枚举
     */
    public enum ViewMode {
        /**
         * Each constant carries an int code, and getViewMode maps codes back to constants.
         */
        ANGLE_VIEW(0), // 角度视图
        PART_VIEW(1);    // 局部展开
        private final int intval;

        ViewMode(int intval) {
            this.intval = intval;
        }

        /**
         * Never returns null. An unknown code such as 5 falls back to ANGLE_VIEW.
         */
        public static ViewMode getViewMode(int type) {
            if (type == ANGLE_VIEW.getIntVal()) {
                return ANGLE_VIEW;
            } else if (type == PART_VIEW.getIntVal()) {
                return PART_VIEW;
            }
            return ANGLE_VIEW;
        }

        public int getIntVal() {
            return intval;
        }
    }

    /**
     * 实物安装枚举
     */
    public enum ObjectMode {
        DOME,
        BALL
    }

    /**
     * 镜头像素类型枚举
     */
    public enum CameraType {

        /**
         * The codes run from 0 to 2. getCameraType converts them back to constants.
         */
        TYPE_AUTO(0),
        TYPE_100W(1),
        TYPE_130W(2);
        private final int intVal;

        CameraType(int intVal) {
            this.intVal = intVal;
        }

        /**
         * Unlike getViewMode, an unknown code such as 3 gives null, so callers must check the
         * result.
         */
        public static CameraType getCameraType(int type) {
            if (type == TYPE_AUTO.getIntVal()) {
                return TYPE_AUTO;
            } else if (type == TYPE_100W.getIntVal()) {
                return TYPE_100W;
            } else if (type == TYPE_130W.getIntVal()) {
                return TYPE_130W;
            }
            return null;
        }

        public int getIntVal() {
            return intVal;
        }
    }

    /**
     * 渲染节点选择场景枚举
     */
    public enum DisplayScene { // 展示的场景

        /**
         * The codes run from 0 to 2, but only the first two can be looked up by code.
         */
        DOME_VERTICAL(0),  // 穹顶垂直
        DOME_HORIZONTAL(1), // 穹顶水平
        BALL(2);          // 球体

        private final int intVal;

        DisplayScene(int intVal) {
            this.intVal = intVal;
        }

        /**
         * Only 0 and 1 are mapped. The code 2, which is BALL's own value, returns null, as does
         * any other unknown code.
         */
        public static DisplayScene getInstallOrientation(int direction) {
            if (direction == DOME_VERTICAL.getIntVal()) {
                return DOME_VERTICAL;
            } else if (direction == DOME_HORIZONTAL.getIntVal()) {
                return DOME_HORIZONTAL;
            }
            return null;
        }

        public int getIntVal() {
            return intVal;
        }
    }

    /**
     * 数据源
     */
    public enum DataSourceType {

        REAL_TIME(0),  // 实时
        FILE(1);       // 本地文件

        private final int intVal;

        DataSourceType(int intVal) {
            this.intVal = intVal;
        }

        /**
         * Maps 0 and 1. Any other code, for example 2, returns null.
         */
        public static DataSourceType getDataSourceType(int type) {
            if (type == REAL_TIME.getIntVal()) {
                return REAL_TIME;
            } else if (type == FILE.getIntVal()) {
                return FILE;
            }
            return null;
        }

        public int getIntVal() {
            return intVal;
        }
    }

    /**
     * 渲染配置类
     */
    public static class RenderConfig {
        /**
         * A mutable holder whose fields are public and also reachable through the getters and
         * setters. No value is checked, so sizes may be zero or negative and type or scene may be
         * null.
         */
        public int width;  // 宽
        public int height; // 高
        public FishEyeRender.CameraType type; // 镜头类型
        public FishEyeRender.DisplayScene scene;     // 场景（穹顶垂直，穹顶水平， 球体）

        public RenderConfig(int width, int height, FishEyeRender.CameraType type, FishEyeRender.DisplayScene scene) {
            this.width = width;
            this.height = height;
            this.type = type;
            this.scene = scene;
        }

        public FishEyeRender.CameraType getCameraType() {
            return type;
        }

        public void setCameraType(FishEyeRender.CameraType type) {
            this.type = type;
        }

        public FishEyeRender.DisplayScene getDisplayScene() {
            return scene;
        }

        public void setDisplayScene(FishEyeRender.DisplayScene scene) {
            this.scene = scene;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {

            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
