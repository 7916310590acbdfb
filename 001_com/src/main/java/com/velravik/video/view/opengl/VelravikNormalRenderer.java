/*
 * Draws planar YUV video frames with OpenGL ES 2.0 through a RenderProgram, inside onDrawFrame on
 * the GL thread. Frames come in one of two ways: as three plane arrays copied straight into the
 * plane buffers under lockObj, or as one packed buffer queued for a YUVBufferThread that splits it
 * into those same buffers. update(width, height) reallocates the buffers whenever the frame size
 * changes. The viewport is placed at orBound plus bound and sized as rate times screen size.
 * screenShot only raises a flag; the next draw reads pixels back and a separate thread encodes and
 * writes the image.
 */
package com.velravik.video.view.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import com.lanlevio.adapter.lemon.ScreenshotUtil;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.player.ShowMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VelravikNormalRenderer implements VelravikRenderer
{
	private final String TAG = VelravikNormalRenderer.class.getSimpleName();

	// Horizontal viewport offset, chosen by device type
	private int SDK_21_WIDTH_OFFSET = 0;
	/**
	 * Built lazily on the GL thread, because GL calls need the current context that only that
	 * thread holds.
	 */
	private RenderProgram prog;

	/**
	 * -1 means no frame size yet, so the first real frame always differs and triggers allocation;
	 * stopRenderData resets both to -1 for the same reason.
	 */
	private int mVideoWidth = -1, mVideoHeight = -1;
	/**
	 * Defaults used until onSurfaceChanged stores the real surface size.
	 */
	private int mScreenWidth = 1024;
	private int mScreenHeight = 1280;

	/**
	 * Holds at most 10 packed frames; update(ByteBuffer, ...) uses offer, so when the queue is
	 * full the new frame is dropped rather than blocking the caller.
	 */
	private BlockingQueue<YUVBuffer> mBufQueue = new LinkedBlockingQueue<YUVBuffer>(
			10);

	/**
	 * Guards the plane buffers and scratch arrays, which producer threads, the worker thread and
	 * the GL thread all touch.
	 */
	private Object lockObj = new Object();
	/**
	 * A one-shot request: the next onDrawFrame clears instead of drawing and then resets it.
	 */
	private volatile boolean isClearCache = false;
	private volatile boolean startReceiveBuf = true;

	private ByteBuffer yPlaneBuffer;
	private ByteBuffer uPlaneBuffer;
	private ByteBuffer vPlaneBuffer;

	/**
	 * Scratch arrays sized like the plane buffers; the worker copies each packed frame into them
	 * before filling the plane buffers.
	 */
	private byte[] yByteArr;
	private byte[] uByteArr;
	private byte[] vByteArr;

	private GlSurfaceCallback surfaceCallback = null;

	/**
	 * Volatile because it is set by callers and by the screenshot thread, but read on the GL
	 * thread.
	 */
	private volatile boolean mScreenShotEnable = false;
	private String mScreenShotFilePath;
	private boolean mThumbnail;

	/**
	 * Pan offset in pixels, added to the zoom offset in getTransX and getTransY.
	 */
	float boundX;
	float boundY;

	/**
	 * Viewport size as a multiple of the surface size; 1 fills the surface exactly.
	 */
	private float wRate = 1f;
	private float hRate = 1f;

	/**
	 * Zoom offset that keeps the pivot point still. See changeRenderSize for how it is derived.
	 */
	float orBoundX;
	float orBoundY;

	private int transX = 0;
	private int transY = 0;

	private boolean mDrawBlack = true;

	private YUVBufferThread mYuvBufferThread = null;

	private SurfaceView mTargetSurface;

	/**
	 * Gates the forced render in changeRenderSize; only the worker thread sets it.
	 */
	private boolean mHasRendered = false;
	private ScreenshotUtil.ScreenshotCallback mScreenShotCallback;

	public VelravikNormalRenderer(SurfaceView v){
		prog = new RenderProgram(0);
	}

	private void saveOnYuvFrame(ByteBuffer arr, int w, int h){
		File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()
				+ File.separator + "yuv_" + w + "_" + h);
		if(file.exists()){
			return;
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			FileOutputStream write = new FileOutputStream(file);
			write.write(arr.array());
			write.flush();
			write.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void changeRenderBoundBy(float boundX, float boundY) {
		this.boundX += boundX;
		this.boundY += boundY;
		forceRender();
	}

	@Override
	public void changeRenderRoundTo(float boundX, float boundY) {
		// Absolute pan, unlike changeRenderBoundBy; it requests no render.
		this.boundX = boundX;
		this.boundY = boundY;
	}

	@Override
	public void changeRenderSize(float pointXRate, float pointYRate, float wRate, float hRate) {
		this.wRate = wRate;
		this.hRate = hRate;

		this.pointXRate = pointXRate;
		this.pointYRate = pointYRate;

		// Example: wRate 2, width 1000, pointXRate 0.5 gives -500, so the 2000-pixel viewport
		// spans -500 to 1500 and its midpoint stays at 500. The cast truncates toward zero.
		orBoundX = (int) (-1 * (this.wRate - 1f) * mScreenWidth * pointXRate);
		orBoundY = (int) (-1 * (this.hRate - 1f) * mScreenHeight * pointYRate);
		if (mHasRendered) {
			forceRender();
		}
	}

	@Override
	public void clearGlCache(boolean drawBlack) {
		isClearCache = true;
		mDrawBlack = drawBlack;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		
		if( !this.prog.isProgramBuilt() )
		{
			this.prog.buildProgram();
		}
		
			// A pending screenshot takes over this whole pass, which reads pixels instead of
			// drawing. The flag is cleared first, so each request reads only once.
			if (mScreenShotEnable) {

				mScreenShotEnable = false;
				final int mWidth = mScreenWidth;
				final int mHeight = mScreenHeight;
				// One array receives the raw GL pixels and the other the converted Bitmap pixels;
				// both hold width times height ints.
				int pixelsBuffer[] = new int[mWidth * mHeight];
				int bitmapBuffer[] = new int[mWidth * mHeight];
				IntBuffer buffer = IntBuffer.wrap(pixelsBuffer);
				buffer.position(0);
				GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA,
						GLES20.GL_UNSIGNED_BYTE, buffer);
				// Conversion and encoding run off the GL thread so drawing is not blocked.
				Thread test = new Thread(new ScreenShotRunnable(buffer, mWidth,
						mHeight, pixelsBuffer, bitmapBuffer,
						mScreenShotFilePath, mThumbnail));
				test.start();
			} else {
				synchronized (lockObj) {
					
					// Drawing waits until update(width, height) has allocated all three plane
					// buffers; stopRenderData nulls them, which stops drawing.
					if (!isClearCache) {
						if (yPlaneBuffer != null && uPlaneBuffer != null
								&& vPlaneBuffer != null) {
							transX  = getTransX();
							transY  = getTransY();
							
							// Example: transX 0, offset 7, wRate 1, width 1080 gives a viewport at
							// x -7 that is 1087 wide; the offset shifts it left and widens it by
							// the same amount.
							GLES20.glViewport(transX - SDK_21_WIDTH_OFFSET, transY, (int)(wRate * mScreenWidth) + SDK_21_WIDTH_OFFSET, (int)(hRate * mScreenHeight) + 1);

							// Producers leave the position at the end after put, so it is rewound
							// before the texture upload.
							yPlaneBuffer.position(0);
							uPlaneBuffer.position(0);
							vPlaneBuffer.position(0);
							prog.buildTextures(yPlaneBuffer, uPlaneBuffer,
									vPlaneBuffer, mVideoWidth, mVideoHeight);
							GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0f);
							GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
							prog.drawFrame();
						}
					} else {
						// With drawBlack false the last frame stays on screen; either way the
						// request is used up.
						if (mDrawBlack) {
							GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0f);
							GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
						}
						isClearCache = false;
					}
				}
			}
			
	}
	float pointXRate = 0 ;
	float pointYRate = 0 ;
	@Override
	public void onSurfaceChanged(GL10 gl10, int width, int height) {
		LogUtil.d("SurfaceChanged" ,"width: "+width+"  height:"+height);
		// Applies the same device offset as onDrawFrame across the full surface.
		GLES20.glViewport(- SDK_21_WIDTH_OFFSET , 0, width + SDK_21_WIDTH_OFFSET ,height);
		// Adjust the viewport based on geometry changes
		// such as screen rotation
		prog.buildScene(width, height);
		// The stored size drives the zoom offsets and the screenshot size; before the first
		// surface change the 1024x1280 defaults are used.
		mScreenHeight = height;
		mScreenWidth = width;
		if (surfaceCallback != null) {
			surfaceCallback.surfaceChanged(width, height);
		}
		forceRender();
	}

	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
		
		if( !this.prog.isProgramBuilt() )
		{
			this.prog.buildProgram();
		}
		
		if (surfaceCallback != null) {
			surfaceCallback.surfaceCreated();
		}
	}

	public class ScreenShotRunnable implements Runnable {

		private IntBuffer buffer;
		private int w;
		private int h;
		private int[] pixels;
		private int[] bitmap;
		private String screenShotFilePath;
		private boolean thumbnail;

		public ScreenShotRunnable(IntBuffer buffer, int w, int h,
				int[] pixels, int[] bitmapBuffer, String screenShotFilePath,
				boolean thumbnail) {
			this.buffer = buffer;
			this.w = w;
			this.h = h;
			this.pixels = pixels;
			this.bitmap = bitmapBuffer;
			this.screenShotFilePath = screenShotFilePath;
			this.thumbnail = thumbnail;
		}

		@Override
		public void run() {
			long currentTime = System.currentTimeMillis();

			// Flip vertically and swap the red and blue channels
			int i = 0, k = 0;
			for (i = 0; i < h; i++) {
				for (k = 0; k < w; k++) {
					// GL returns RGBA bytes, which read as ints give 0xAABBGGRR. Swapping the two
					// outer colour bytes gives 0xAARRGGBB, the ARGB int that Bitmap expects. Row i
					// goes to row h-i-1 because GL's origin is bottom-left.
					int pix = pixels[i * w + k];
					int pb = (pix >> 16) & 0xff;
					int pr = (pix << 16) & 0x00ff0000;
					int pix1 = pix & 0xff00ff00;
					bitmap[(h - i - 1) * w + k] = pix1 | pb | pr;
				}
			}
			currentTime = System.currentTimeMillis();

			currentTime = System.currentTimeMillis();
			// 生成Bitmap
			Bitmap bmp = Bitmap.createBitmap(bitmap, w, h, Bitmap.Config.ARGB_8888);
			currentTime = System.currentTimeMillis();
			FileOutputStream fos = null;
			ByteArrayOutputStream baos = null;
			try {
				// With no path nothing is written, but the bitmap is still recycled below.
				if (screenShotFilePath != null) {
					fos = new FileOutputStream(screenShotFilePath);
					baos = new ByteArrayOutputStream();
					if (bmp != null) {

						// The format follows the thumbnail value captured with this request: PNG
						// when it is set, JPEG otherwise.
						if (thumbnail) {
							bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
						} else {
							bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						}

						currentTime = System.currentTimeMillis();
						// Output of 10 KiB or less is not written. The retry reads the renderer's
						// current mScreenShotFilePath and mThumbnail at the next draw, not the
						// copies held by this runnable.
						if (baos.toByteArray().length > 10 * 1024) {
							baos.writeTo(fos);
							// The callback fires only after the bytes have reached the file.
							if (mScreenShotCallback != null) {
								mScreenShotCallback
										.onCaptured(screenShotFilePath);
							}
							currentTime = System.currentTimeMillis();
						} else {
							// Image too small, capture again
							mScreenShotEnable = true;
							forceRender();
						}
					}
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Recycling frees the bitmap's pixel memory right away instead of waiting for GC.
			if (bmp != null) {
				if (!bmp.isRecycled()) {
					bmp.recycle();
					Log.d("bugly#166504", "bitmap recycle()");
				}

			}

		}
	};

	@Override
	public void screenShot(String file, boolean thumbnail,
			boolean drawBlackMask) {
		// The capture happens on the next onDrawFrame, so a redraw has to occur for the file to be
		// written.
		mScreenShotFilePath = file;
		mThumbnail = thumbnail;
		mScreenShotEnable = true;
		forceRender();
	}

	@Override
	public void setCutRadiusPx(int cutRadiusPx) {

	}

	@Override
	public Surface getSurface() {
		return null;
	}

	@Override
	public void setShowMode(ShowMode showMode) {
	}

	@Override
	public void setDeviceType(DeviceType dType) {
		// The chosen offset is used by both glViewport calls.
		if (dType == DeviceType.IPC || dType == DeviceType.RING) {
			SDK_21_WIDTH_OFFSET = 12;
		} else {
			SDK_21_WIDTH_OFFSET = 7;
		}
	}

	public class YUVBuffer {
		/**
		 * ByteBuffer.wrap shares the source's backing array without copying, so the caller must
		 * not reuse it before the worker consumes it. A buffer without an accessible array makes
		 * array() throw.
		 */
		public YUVBuffer(ByteBuffer arr) {
			byte[] tmp = arr.array();
			buf = ByteBuffer.wrap(tmp);
		}

		public ByteBuffer buf;
	}

	public class YUVBufferThread extends Thread {
		private WeakReference<VelravikGlSurfaceView> mWeakrefSurfaceView;
		private YUVBuffer yuvBuf;

		public YUVBufferThread(VelravikGlSurfaceView view) {
			mWeakrefSurfaceView = new WeakReference<VelravikGlSurfaceView>(view);
		}

		@Override
		public void run() {
			// take blocks until a frame arrives; the loop ends when startReceiveBuf goes false or
			// the thread is interrupted.
			while (startReceiveBuf) {
				try {
					yuvBuf = mBufQueue.take();
					if (yuvBuf == null) {
						continue;
					}

					synchronized (lockObj) {
						if (yPlaneBuffer != null && uPlaneBuffer != null
								&& vPlaneBuffer != null) {
							yPlaneBuffer.clear();
							uPlaneBuffer.clear();
							vPlaneBuffer.clear();
							yuvBuf.buf.position(0);

							// The packed layout is the whole Y plane, then U, then V. Example:
							// 640x480 has 307200 Y bytes and 76800 each of U and V, 460800 in all.
							yuvBuf.buf.get(yByteArr, 0, yByteArr.length);
							yuvBuf.buf.get(uByteArr, 0, uByteArr.length);
							yuvBuf.buf.get(vByteArr, 0, vByteArr.length);

							yuvBuf.buf.position(0);
							yPlaneBuffer.put(yByteArr, 0, yByteArr.length);
							uPlaneBuffer.put(uByteArr, 0, uByteArr.length);
							vPlaneBuffer.put(vByteArr, 0, vByteArr.length);
						}

						if (mWeakrefSurfaceView != null
								&& mWeakrefSurfaceView.get() != null) {
							if (!mHasRendered) {
								mHasRendered = true;
							}
						}
					}
				} catch (InterruptedException e) {
					System.gc();
					break;
				}
			}
		}
	}

	@Override
	public int getCutRadiusPx() {
		return 0;
	}

	@Override
	public void stopDisplay(boolean drawBlack) {
		// Stops the data flow, asks the next draw to clear, and cancels any pending screenshot.
		stopRenderData(true);
		clearGlCache(drawBlack);
		clearGlCache(drawBlack);
		mScreenShotEnable = false;
		mScreenShotFilePath = null;
	}

	@Override
	public void stopRenderData(boolean clear) {
		if(clear){
			if (startReceiveBuf) {
				synchronized (lockObj) {
					// Nulling under lockObj means the worker and the GL thread see either all
					// three buffers or none.
					startReceiveBuf = false;
					yPlaneBuffer = null;
					uPlaneBuffer = null;
					vPlaneBuffer = null;
					mVideoWidth = -1;
					mVideoHeight = -1;
				}

			}
			if (mYuvBufferThread != null)
				mYuvBufferThread.interrupt();

			if (mBufQueue != null)
				mBufQueue.clear();
		}
	}

	@Override
	public void update(int width, int height) {
		// Sizes of zero or less are ignored, leaving the buffers and the quad untouched.
		if ((width <= 0) || (height <= 0)) {
			return;
		}
		float w = width;
		float h = height;
		if (mScreenWidth > 0 && mScreenHeight > 0) {
			final float heightRatio = h / w;
			// the ratio compared against is the video's own ratio
			final float screenRatio = heightRatio;
			if (heightRatio == screenRatio) {
				prog.createBuffers(RenderProgram.squareVertices);
			} else if (heightRatio < screenRatio) {
				float recScale = screenRatio / heightRatio;
				prog.createBuffers(new float[] { -recScale, -1.0f, recScale,
						-1.0f, -recScale, 1.0f, recScale, 1.0f });
			} else {
				float recScale = heightRatio / screenRatio;
				prog.createBuffers(new float[] { -1.0f, -recScale, 1.0f,
						-recScale, -1.0f, recScale, 1.0f, recScale });
			}
		}
		if (width != mVideoWidth || height != mVideoHeight) {
			mVideoWidth = width;
			mVideoHeight = height;
			// Each chroma plane is a quarter of the luma plane: 640x480 gives 307200 and 76800.
			final int yBufSize = mVideoWidth * mVideoHeight;
			final int uvBufSize = yBufSize / 4;
			synchronized (this) {
				if (yPlaneBuffer != null) {
					yPlaneBuffer.clear();
					yPlaneBuffer = null;
				}
				if (uPlaneBuffer != null) {
					uPlaneBuffer.clear();
					uPlaneBuffer = null;
				}
				if (vPlaneBuffer != null) {
					vPlaneBuffer.clear();
					vPlaneBuffer = null;
				}
				// If allocation fails, including OutOfMemoryError, which Throwable catches, the
				// code runs gc and tries once more; a second failure propagates. The finally block
				// allocates the scratch arrays either way.
				try {
					yPlaneBuffer = ByteBuffer.allocate(yBufSize);
					uPlaneBuffer = ByteBuffer.allocate(uvBufSize);
					vPlaneBuffer = ByteBuffer.allocate(uvBufSize);
				} catch (Throwable t) {
					System.gc();
					yPlaneBuffer = ByteBuffer.allocate(yBufSize);
					uPlaneBuffer = ByteBuffer.allocate(uvBufSize);
					vPlaneBuffer = ByteBuffer.allocate(uvBufSize);
				} finally {
					yByteArr = new byte[yBufSize];
					uByteArr = new byte[uvBufSize];
					vByteArr = new byte[uvBufSize];
				}
			}

		}
		// 需要清掉之前分配的内存
		System.gc();
	}

	@Override
	public float getBoundX() {
		return boundX;
	}

	@Override
	public float getBoundY() {
		return boundY;
	}

	@Override
	public void update(byte[] yByteArr, byte[] uByteArr, byte[] vByteArr,
			int yStride, int uvStride, int width, int height) {
		synchronized (lockObj) {
			// A size change reallocates the buffers and replaces the worker before the copy. Each
			// array must fit its plane buffer, or put throws BufferOverflowException.
			if (width != mVideoWidth || height != mVideoHeight) {
				update(width, height);
				startReceiveBuf = true;
				if (mYuvBufferThread != null)
					mYuvBufferThread.interrupt();
				mYuvBufferThread = new YUVBufferThread(null);
				mYuvBufferThread.start();
			}
			yPlaneBuffer.clear();
			uPlaneBuffer.clear();
			vPlaneBuffer.clear();
			yPlaneBuffer.put(yByteArr, 0, yByteArr.length);
			uPlaneBuffer.put(uByteArr, 0, uByteArr.length);
			vPlaneBuffer.put(vByteArr, 0, vByteArr.length);
		}
	}

	@Override
	public void update(ByteBuffer buf, int width, int height) {
		// Only the reallocation takes the lock; the frame is then queued for the worker.
		if(width != mVideoWidth || height != mVideoHeight){
			synchronized (lockObj) {
				update(width, height);
				startReceiveBuf = true;
				if (mYuvBufferThread != null)
					mYuvBufferThread.interrupt();
				mYuvBufferThread = new YUVBufferThread(null);
				mYuvBufferThread.start();
			}
		}
		mBufQueue.offer(new YUVBuffer(buf));
	}

	@Override
	public void destory() {

	}

	@Override
	public void forceRender() {

	}

	@Override
	public String getCurrConfigText() {
		return null;
	}

	@Override
	public int getTransX() {
		// Also stores the result in transX, which onDrawFrame then reads back.
		transX = (int) (orBoundX + boundX);
		return transX;

	}

	@Override
	public int getTransY() {
		transY = (int) (orBoundY + boundY);
		return transY;
	}
	
	/**
	 * Rotation is handled entirely by RenderProgram.
	 */
	public void rotate(float degree) {
		prog.rotate(degree);
	}

	@Override
	public void setScreenShotCallback(ScreenshotUtil.ScreenshotCallback callback) {
		this.mScreenShotCallback = callback;
	}
}
