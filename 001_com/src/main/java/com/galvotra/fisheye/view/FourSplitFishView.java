/*
 * Shows one fisheye source as a 2x2 grid of GLSurfaceViews inside a vertical LinearLayout of two
 * horizontal rows, each surface driven by its own FishEyeRender. The renders get identical setup
 * except the second argument to setAngles, which is 0, 90, 180 or 270 per quadrant. The
 * constructor builds only the surfaces; initRenders must run afterwards to create the renders and
 * the RenderProxy. The proxy sends settings and frames to all four renders, reads settings back
 * from the top-left one, and can combine one frame from each render into a single JPEG.
 */
package com.galvotra.fisheye.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.galvotra.fisheye.render.FishEyeRender;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

/**
 * Render fields and renderProxy stay null until initRenders runs, so getRenderProxy returns null
 * before that.
 */
public class FourSplitFishView extends LinearLayout {
    public Context context;
    /**
     * Created by initViews: the first row holds topLeft and topRight, the second bottomLeft and
     * bottomRight.
     */
    public GLSurfaceView topLeftView;
    public GLSurfaceView topRightView;
    public GLSurfaceView bottomLeftView;
    public GLSurfaceView bottomRightView;

    /**
     * One render per surface, in the same quadrant order; most proxy methods skip or fall back
     * when one of them is null.
     */
    public FishEyeRender topLeftRender;
    public FishEyeRender topRightRender;
    public FishEyeRender bottomLeftRender;
    public FishEyeRender bottomRightRender;
    public RenderProxy renderProxy;

    public FourSplitFishView(Context context) {
        this(context, null);
    }

    public FourSplitFishView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the four surfaces exist right after construction while
     * the renders do not.
     */
    public FourSplitFishView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Assigns a new anonymous proxy whose frame buffers and snapshot bitmaps belong to that
     * instance; a second call drops the previous instance and its buffers.
     */
    public final void createRenderProxy() {
        renderProxy = new RenderProxy() {
            // Plane buffers for update, kept between calls and reallocated only when the frame
            // size changes.
            byte[] channel1Data = null;
            byte[] channel2Data = null;
            byte[] channel3Data = null;
            // Filled by each render's frame callback during takeSnapshot and recycled and cleared
            // again in its finally block.
            private Bitmap channel1Bitmap = null;
            private Bitmap channel2Bitmap = null;
            private Bitmap channel3Bitmap = null;
            private Bitmap channel4Bitmap = null;
            @Override
            public void setDataSource(FishEyeRender.DataSourceType dataSourceType, FishEyeRender.RenderConfig renderConfig) {
                if(getTopLeftRender(FourSplitFishView.this) != null){
                    getTopLeftRender(FourSplitFishView.this).setDataSource(dataSourceType,renderConfig);
                }
                if(getTopRightRender(FourSplitFishView.this) != null){
                    getTopRightRender(FourSplitFishView.this).setDataSource(dataSourceType,renderConfig);
                }
                if(getBottomLeftRender(FourSplitFishView.this) != null){
                    getBottomLeftRender(FourSplitFishView.this).setDataSource(dataSourceType,renderConfig);
                }
                if(getBottomRightRender(FourSplitFishView.this) != null){
                    getBottomRightRender(FourSplitFishView.this).setDataSource(dataSourceType,renderConfig);
                }
            }

            @Override
            public void feedYuvFrame(byte[] y, byte[] u, byte[] v, int w, int h) {
                if(getTopLeftRender(FourSplitFishView.this) != null){
                    getTopLeftRender(FourSplitFishView.this).feedYuvFrame(y,u,v,w,h);
                }
                if(getTopRightRender(FourSplitFishView.this) != null){
                    getTopRightRender(FourSplitFishView.this).feedYuvFrame(y,u,v,w,h);
                }
                if(getBottomLeftRender(FourSplitFishView.this) != null){
                    getBottomLeftRender(FourSplitFishView.this).feedYuvFrame(y,u,v,w,h);
                }
                if(getBottomRightRender(FourSplitFishView.this) != null){
                    getBottomRightRender(FourSplitFishView.this).feedYuvFrame(y,u,v,w,h);
                }
            }

            @Override
            public void openDataSource(FishEyeRender.DataSourceType dataSourceType, String url) {
                if(getTopLeftRender(FourSplitFishView.this) != null){
                    getTopLeftRender(FourSplitFishView.this).openDataSource(dataSourceType,url);
                }
                if(getTopRightRender(FourSplitFishView.this) != null){
                    getTopRightRender(FourSplitFishView.this).openDataSource(dataSourceType,url);
                }
                if(getBottomLeftRender(FourSplitFishView.this) != null){
                    getBottomLeftRender(FourSplitFishView.this).openDataSource(dataSourceType,url);
                }
                if(getBottomRightRender(FourSplitFishView.this) != null){
                    getBottomRightRender(FourSplitFishView.this).openDataSource(dataSourceType,url);
                }
            }

            @Override
            public void destory() {
                releaseViewRenders(FourSplitFishView.this);
            }

            @Override
            public void takeSnapshot(String dstFile, boolean forVideo, boolean asJpeg, SnapshotCallback callback) {
                // Nothing is captured and callback is not called unless all four renders exist.
                if(getTopLeftRender(FourSplitFishView.this) == null || getTopRightRender(FourSplitFishView.this) == null || getBottomLeftRender(FourSplitFishView.this) == null || getBottomRightRender(FourSplitFishView.this) == null) return;
                // All four surfaces must also be valid; returning here happens before any frame
                // callback is installed.
                if(!topLeftView.getHolder().getSurface().isValid() || !topRightView.getHolder().getSurface().isValid() || !bottomLeftView.getHolder().getSurface().isValid() || !bottomRightView.getHolder().getSurface().isValid()) return;
                // One countDown per render callback, so await returns after four frames have
                // arrived.
                CountDownLatch latch = new CountDownLatch(4);

                // The callback is installed before requestRefresh so the frame produced by that
                // refresh is delivered to it.
                getTopLeftRender(FourSplitFishView.this).setFrameCallback(bitmap -> {
                    channel1Bitmap = bitmap;
                    latch.countDown();
                });
                getTopLeftRender(FourSplitFishView.this).requestRefresh();

                getTopRightRender(FourSplitFishView.this).setFrameCallback(bitmap -> {
                    channel2Bitmap = bitmap;
                    latch.countDown();
                });
                getTopRightRender(FourSplitFishView.this).requestRefresh();

                getBottomLeftRender(FourSplitFishView.this).setFrameCallback(bitmap -> {
                    channel3Bitmap = bitmap;
                    latch.countDown();
                });
                getBottomLeftRender(FourSplitFishView.this).requestRefresh();

                getBottomRightRender(FourSplitFishView.this).setFrameCallback(bitmap -> {
                    channel4Bitmap = bitmap;
                    latch.countDown();
                });
                getBottomRightRender(FourSplitFishView.this).requestRefresh();

                FileOutputStream out = null;
                Bitmap result = null;
                try {
                    latch.await();
                    // The output is sized from the top-left frame: a 640x480 frame gives a
                    // 1280x960 result whose quadrants are 640x480 each.
                    int width = channel1Bitmap.getWidth() * 2;
                    int height = channel1Bitmap.getHeight() * 2;
                    result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);

                    if (channel1Bitmap != null) {
                        // Each frame is scaled from its full bounds into its quadrant, so a frame
                        // of another size is stretched to fit; this one goes to (0,0)-(640,480) in
                        // the 1280x960 example.
                        Rect src = new Rect(0, 0, channel1Bitmap.getWidth(), channel1Bitmap.getHeight());
                        Rect dst = new Rect(0, 0, width / 2, height / 2);
                        canvas.drawBitmap(channel1Bitmap, src, dst, null);
                    }
                    if (channel2Bitmap != null) {
                        Rect src = new Rect(0, 0, channel2Bitmap.getWidth(), channel2Bitmap.getHeight());
                        // Top-right quadrant; in the 1280x960 example (640,0)-(1280,480).
                        Rect dst = new Rect(width / 2, 0, width, height / 2);
                        canvas.drawBitmap(channel2Bitmap, src, dst, null);
                    }
                    if (channel3Bitmap != null) {
                        Rect src = new Rect(0, 0, channel3Bitmap.getWidth(), channel3Bitmap.getHeight());
                        // Bottom-left quadrant; in the 1280x960 example (0,480)-(640,960).
                        Rect dst = new Rect(0, height / 2, width / 2, height);
                        canvas.drawBitmap(channel3Bitmap, src, dst, null);
                    }
                    if (channel4Bitmap != null) {
                        Rect src = new Rect(0, 0, channel4Bitmap.getWidth(), channel4Bitmap.getHeight());
                        // Bottom-right quadrant; in the 1280x960 example (640,480)-(1280,960).
                        Rect dst = new Rect(width / 2, height / 2, width, height);
                        canvas.drawBitmap(channel4Bitmap, src, dst, null);
                    }

                    // A failed createNewFile is only logged; opening the stream below is what
                    // decides whether the write goes ahead.
                    File descFile = new File(dstFile);

                    if(!descFile.exists()){
                        try {
                            descFile.createNewFile();
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }
                    out = new FileOutputStream(descFile);
                    // onSaved runs only after compress and flush return; on a caught exception the
                    // trace is printed, nothing is rethrown and callback is not called.
                    result.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    if (callback != null) callback.onSaved(descFile.getAbsolutePath());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Recycles the result and every frame and nulls the fields, so the next call
                    // starts from empty fields and the bitmaps handed in by the renders cannot be
                    // used afterwards.
                    if (result != null) result.recycle();
                    if (channel1Bitmap != null) {
                        channel1Bitmap.recycle();
                        channel1Bitmap = null;
                    }
                    if (channel2Bitmap != null) {
                        channel2Bitmap.recycle();
                        channel2Bitmap = null;
                    }
                    if (channel3Bitmap != null) {
                        channel3Bitmap.recycle();
                        channel3Bitmap = null;
                    }
                    if (channel4Bitmap != null) {
                        channel4Bitmap.recycle();
                        channel4Bitmap = null;
                    }
                    // The stream is closed here whether or not the write succeeded.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void setCameraType(FishEyeRender.CameraType cameraType) {
                if(getTopLeftRender(FourSplitFishView.this) != null){
                    getTopLeftRender(FourSplitFishView.this).setCameraType(cameraType);
                }
                if(getTopRightRender(FourSplitFishView.this) != null){
                    getTopRightRender(FourSplitFishView.this).setCameraType(cameraType);
                }
                if(getBottomLeftRender(FourSplitFishView.this) != null){
                    getBottomLeftRender(FourSplitFishView.this).setCameraType(cameraType);
                }
                if(getBottomRightRender(FourSplitFishView.this) != null){
                    getBottomRightRender(FourSplitFishView.this).setCameraType(cameraType);
                }
            }

            @Override
            public void setDisplayScene(FishEyeRender.DisplayScene scene) {
                if(getTopLeftRender(FourSplitFishView.this) != null){
                    getTopLeftRender(FourSplitFishView.this).setDisplayScene(scene);
                }
                if(getTopRightRender(FourSplitFishView.this) != null){
                    getTopRightRender(FourSplitFishView.this).setDisplayScene(scene);
                }
                if(getBottomLeftRender(FourSplitFishView.this) != null){
                    getBottomLeftRender(FourSplitFishView.this).setDisplayScene(scene);
                }
                if(getBottomRightRender(FourSplitFishView.this) != null){
                    getBottomRightRender(FourSplitFishView.this).setDisplayScene(scene);
                }
            }

            @Override
            public String getCurrConfigText() {
                return getTopLeftRender(FourSplitFishView.this)!=null?getTopLeftRender(FourSplitFishView.this).getCurrConfigText():null;
            }

            @Override
            public FishEyeRender.DisplayScene getDisplayScene() {
               return getTopLeftRender(FourSplitFishView.this)!=null?getTopLeftRender(FourSplitFishView.this).getDisplayScene(): FishEyeRender.DisplayScene.DOME_VERTICAL;
            }

            @Override
            public void applyAngleConfig(String config) {
               if(!TextUtils.isEmpty(config)){
                    String[] valueSet = config.split("=");
                    Log.d("devtag","fisheye = "+config);
                    if(valueSet != null){
                        for(String value : valueSet){
                            String[] valueSet2 = value.split(":");
                            if(valueSet2.length == 2){
                                String index = valueSet2[0];
                                String configValue = valueSet2[1];
                                int i = Integer.parseInt(index);
                                float f = Float.parseFloat(configValue);
                                // Index to quadrant matches getAngleConfig: 1 top-left, 2
                                // top-right, 3 bottom-left, 4 bottom-right; any other index
                                // matches no case and is ignored.
                                switch (i){
                                    case 1:
                                        getTopLeftRender(FourSplitFishView.this).setZoom(f);
                                        Log.d("devtag","fisheye1 = "+f);
                                        break;
                                    case 2:
                                        getTopRightRender(FourSplitFishView.this).setZoom(f);
                                        Log.d("devtag","fisheye2 = "+f);
                                        break;
                                    case 3:
                                        getBottomLeftRender(FourSplitFishView.this).setZoom(f);
                                        Log.d("devtag","fisheye3 = "+f);
                                        break;
                                    case 4:
                                        getBottomRightRender(FourSplitFishView.this).setZoom(f);
                                        Log.d("devtag","fisheye4 = "+f);
                                        break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void setCutRadiusPx(int px) {
                if(getTopLeftRender(FourSplitFishView.this) != null){
                    getTopLeftRender(FourSplitFishView.this).setCutRadiusPx(px);
                }
                if(getTopRightRender(FourSplitFishView.this) != null){
                    getTopRightRender(FourSplitFishView.this).setCutRadiusPx(px);
                }
                if(getBottomLeftRender(FourSplitFishView.this) != null){
                    getBottomLeftRender(FourSplitFishView.this).setCutRadiusPx(px);
                }
                if(getBottomRightRender(FourSplitFishView.this) != null){
                    getBottomRightRender(FourSplitFishView.this).setCutRadiusPx(px);
                }
            }

            @Override
            public String getAngleConfig() {
                float topLeftZoom = getTopLeftRender(FourSplitFishView.this)!=null? getTopLeftRender(FourSplitFishView.this).getZoom(): 0f;
                float topRightZoom = getTopRightRender(FourSplitFishView.this)!=null? getTopRightRender(FourSplitFishView.this).getZoom(): 0f;
                float bottomLeftZoom = getBottomLeftRender(FourSplitFishView.this)!=null? getBottomLeftRender(FourSplitFishView.this).getZoom(): 0f;
                float bottomRightZoom = getBottomRightRender(FourSplitFishView.this)!=null? getBottomRightRender(FourSplitFishView.this).getZoom(): 0f;
                String config = "1:"+topLeftZoom +"="+"2:"+topRightZoom +"="+"3:"+bottomLeftZoom +"="+"4:"+bottomRightZoom;
                Log.d("devtag","CurrentAngleConfig = "+config);
                return config;
            }

            @Override
            public void update(ByteBuffer y, int w, int h) {
                int frameSize = w * h;
                // Reallocation depends only on w*h, so between size changes every render is handed
                // the same arrays each frame, overwritten by the next update.
                if (channel1Data == null || channel1Data.length != frameSize) {
                    channel1Data = new byte[frameSize];
                }
                if (channel2Data == null || channel2Data.length != frameSize / 4) {
                    channel2Data = new byte[frameSize / 4];
                }
                if (channel3Data == null || channel3Data.length != frameSize / 4) {
                    channel3Data = new byte[frameSize / 4];
                }
                // Order matters: the first get fills the luma plane, and each following get
                // continues where the previous one stopped.
                y.get(channel1Data, 0, channel1Data.length);
                y.get(channel2Data, 0, channel2Data.length);
                y.get(channel3Data, 0, channel3Data.length);

                // The split planes go to each non-null render with the original w and h.
                if(getTopLeftRender(FourSplitFishView.this) != null){
                    getTopLeftRender(FourSplitFishView.this).feedYuvFrame(channel1Data,channel2Data,channel3Data,w,h);
                }
                if(getTopRightRender(FourSplitFishView.this) != null){
                    getTopRightRender(FourSplitFishView.this).feedYuvFrame(channel1Data,channel2Data,channel3Data,w,h);
                }
                if(getBottomLeftRender(FourSplitFishView.this) != null){
                    getBottomLeftRender(FourSplitFishView.this).feedYuvFrame(channel1Data,channel2Data,channel3Data,w,h);
                }
                if(getBottomRightRender(FourSplitFishView.this) != null){
                    getBottomRightRender(FourSplitFishView.this).feedYuvFrame(channel1Data,channel2Data,channel3Data,w,h);
                }
            }
        };
    }

    /**
     * Stops each existing render; the references stay, so the getters and the proxy still return
     * stopped renders.
     */
    public final void releaseRenders() {
        if (topLeftRender != null) topLeftRender.stop();
        if (topRightRender != null) topRightRender.stop();
        if (bottomLeftRender != null) bottomLeftRender.stop();
        if (bottomRightRender != null) bottomRightRender.stop();
    }

    /**
     * Null until initRenders has run.
     */
    public RenderProxy getRenderProxy() {
        return renderProxy;
    }

    // 初始化四个GLSurfaceView和渲染器
    public void initRenders() {
        topLeftRender = createRender(topLeftView, 0);
        topRightRender = createRender(topRightView, 90);
        bottomLeftRender = createRender(bottomLeftView, 180);
        bottomRightRender = createRender(bottomRightView, 270);
        createRenderProxy();
    }

    // 创建四个GLSurfaceView 并添加到当前FourSplitView中
    public final void initViews() {
        // Each row has weight 1 in the vertical layout and each surface weight 1 in its row, so
        // leftover space is split evenly among the four surfaces.
        LayoutParams layoutParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        LayoutParams layoutParams1 = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        this.setOrientation(VERTICAL);
        LinearLayout topLL = new LinearLayout(context);
        topLL.setOrientation(HORIZONTAL);
        this.addView(topLL,layoutParams);

        topLeftView = new GLSurfaceView(context);
        topLL.addView(topLeftView,layoutParams1);
        topRightView = new GLSurfaceView(context);
        topLL.addView(topRightView,layoutParams1);

        LinearLayout bottomLL = new LinearLayout(context);
        topLL.setOrientation(HORIZONTAL);
        this.addView(bottomLL,layoutParams);

        bottomLeftView = new GLSurfaceView(context);
        bottomLL.addView(bottomLeftView,layoutParams1);
        bottomRightView = new GLSurfaceView(context);
        bottomLL.addView(bottomRightView,layoutParams1);
    }

    // 创建一个渲染器
    public final FishEyeRender createRender(GLSurfaceView view, int angle) {
        FishEyeRender render = FishEyeRender.create(view);
        render.setPaused(true);
        render.setObjectMode(FishEyeRender.ObjectMode.DOME);
        render.setViewMode(FishEyeRender.ViewMode.PART_VIEW);
        render.setDisplayScene(FishEyeRender.DisplayScene.DOME_VERTICAL);
        render.setAngles(0, angle, 0);
        render.setCameraType(FishEyeRender.CameraType.TYPE_130W);
        view.setRenderer(render);
        // Touches on a surface reach only its own render, and the listener reports the event
        // consumed exactly when handleTouch returns true.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return render.handleTouch(event);
            }
        });
        return render;
    }

    /**
     * The container's own visibility is set last, so GONE hides the whole grid as well as each
     * surface.
     */
    public void setFishViewVisibility(int visibility) {
        if(topLeftView != null) topLeftView.setVisibility(visibility);
        if(topRightView != null) topRightView.setVisibility(visibility);
        if(bottomLeftView != null) bottomLeftView.setVisibility(visibility);
        if(bottomRightView != null) bottomRightView.setVisibility(visibility);
        this.setVisibility(visibility);
    }

    /**
     * Static accessors used by the proxy; they read the field on every call, so the proxy sees the
     * current render rather than a captured one.
     */
    public static FishEyeRender getTopLeftRender(FourSplitFishView view){
        return view.topLeftRender;
    }
    public static FishEyeRender getTopRightRender(FourSplitFishView view){
        return view.topRightRender;
    }
    public static FishEyeRender getBottomLeftRender(FourSplitFishView view){
        return view.bottomLeftRender;
    }
    public static FishEyeRender getBottomRightRender(FourSplitFishView view){
        return view.bottomRightRender;
    }


    /**
     * Static entry point the proxy's destory uses to reach releaseRenders.
     */
    public static void releaseViewRenders(FourSplitFishView view) {
        view.releaseRenders();
    }

    /**
     * takeSnapshot calls this on its own calling thread once the JPEG has been written and
     * flushed.
     */
    public interface SnapshotCallback {
        /**
         * notified when snapshot has been successfully saved
         *
         * @param fileAbsolutePath absolute path of the snapshot file
         */
        void onSaved(String fileAbsolutePath);

    }

    /**
     * Controls the whole grid at once: setters go to all four renders, single-value getters read
     * the top-left render, and update splits one packed buffer into planes.
     */
    public interface RenderProxy {
        void setDataSource(FishEyeRender.DataSourceType type, FishEyeRender.RenderConfig config) ;
        void feedYuvFrame(byte[] y, byte[] u, byte[] v, int width, int height);
        void openDataSource(FishEyeRender.DataSourceType type,String url);
        void destory();

        void takeSnapshot(String path, boolean saveToAlbum, boolean addLogoAndInfo, SnapshotCallback callback);
        void setCameraType(FishEyeRender.CameraType cameraType);
        void setDisplayScene(FishEyeRender.DisplayScene scene);
        String getCurrConfigText();
        FishEyeRender.DisplayScene getDisplayScene();
        void applyAngleConfig(String config);
        void setCutRadiusPx(int px);
        /**
         * Expects width*height luma bytes followed by two quarter-size chroma planes in buffer.
         */
        void update(ByteBuffer buffer,int width,int height);
        String getAngleConfig();
    }

}
