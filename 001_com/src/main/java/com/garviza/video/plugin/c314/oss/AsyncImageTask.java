/*
 * Loads an image for an ImageView off the calling thread. run() builds a cache path from the URL,
 * reuses the cached file if it exists, and otherwise fetches a Bitmap through GetFaceThumbTask and
 * writes it to that path as JPEG. It then posts a result code to AsyncHandler. The handler,
 * running on the thread that built the task, decodes the cached file with the sample size and
 * shows it as image or background, or shows the fail image. The view's tag, set to the task ID,
 * keeps a result from being drawn into a view now serving another task.
 */
package com.garviza.video.plugin.c314.oss;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AsyncImageTask implements Runnable {
	private final String TAG = "AsyncImageTask";
	
	/** 任务ID **/
	private String taskId;
	/** 目标地址 **/
	private String destUrl;
	/** 图片显示控件 **/
	private ImageView imageView;
	/** 异步更新UI的handler **/
	private AsyncHandler handler;
	/** 下载成功的缓存文件名后缀  **/
	private String cacheSuff = ".tmp";
	/** 图片下载失败时显示的默认图片 **/
	private int failImage  = -1;
	/** 图片下载中显示的默认图片  **/
	private int defaultImage = -1;
	/** 下载的图片采样比例，默认压缩为原图的1/2 **/
	private int sampleSize = 2;
	private Animation animation = null;
	/**  显示到背景  **/
	private boolean forBackground = false;
	/**
	 * When true, a successful result first switches the view to FIT_XY scaling.
	 */
	private boolean forHome = false;
	/** 任务是否已经被取消 **/
	private boolean canceled = false;
	/** 存储当前下载的bitmap对象 **/
	private Bitmap currBitmap;
	
	public AsyncImageTask(ImageView imageView,String destUrl ){
		this(null, imageView, destUrl);
	}
	
	
	/**
	 * Without a usable taskId, the ID becomes the cache file path. For destUrl "b.host/x/y.jpg",
	 * the prefix before the first '.' is "b" and the name from the last '/' is "/y.jpg", so the ID
	 * is the cache directory for "b" plus "/y.jpg.tmp". A destUrl with no '.' makes substring
	 * throw.
	 */
	public AsyncImageTask(String taskId,ImageView imageView,String destUrl ){
		if(taskId != null && taskId.trim().length() != 0){
			this.taskId = taskId;
		}else{
			int index = destUrl.indexOf(".");
			String fileName = destUrl.substring(destUrl.lastIndexOf("/"));
			String dir = FileUtil.getTemCacheDir(destUrl.substring(0, index)).getAbsolutePath();
			this.taskId = dir + fileName + cacheSuff;
		}
		if(imageView != null){
			this.imageView = imageView;
			// doSuccess compares this tag with taskId before drawing into the view.
			this.imageView.setTag(this.taskId);
		}
		this.destUrl = destUrl;
		// A no-argument Handler binds to the calling thread's Looper, so the constructor must run
		// on a thread that has one, normally the UI thread.
		handler = new AsyncHandler();
	}
	
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public boolean isForHome() {
		return forHome;
	}
	public void setForHome(boolean forHome) {
		this.forHome = forHome;
	}
	public int getDefaultImage() {
		return defaultImage;
	}
	public void setDefaultImage(int defaultImage) {
		this.defaultImage = defaultImage;
	}
	public int getFailImage() {
		return failImage;
	}
	public void setFailImage(int failImage) {
		this.failImage = failImage;
	}
	public int getSampleSize() {
		return sampleSize;
	}
	public void setSampleSize(int sampleSize) {
		// Zero or negative values are ignored, so the default of 2 stays.
		if(sampleSize>0){
			this.sampleSize = sampleSize;
		}
	}
	public boolean isForBackground() {
		return forBackground;
	}
	public void setForBackground(boolean forBackground) {
		this.forBackground = forBackground;
	}
	public boolean isCanceled() {
		return canceled;
	}
	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}
	public ImageView getImageView() {
		return imageView;
	}
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
	public String getDestUrl() {
		return destUrl;
	}
	public void setDestUrl(String destUrl) {
		this.destUrl = destUrl;
	}
	public AsyncHandler getHandler() {
		return handler;
	}
	public void setHandler(AsyncHandler handler) {
		this.handler = handler;
	}
	public Animation getAnimation() {
		return animation;
	}
	public void setAnimation(Animation animation) {
		this.animation = animation;
	}
	/**
	 * Result codes carried in Message.what from run() to AsyncHandler.
	 */
	public static final int OK = 1;
	public static final int FAIL = 2;
	public static final int EXSIT = 3;
	
		
	/**
	 * Does network and disk work, so it is meant for a worker thread. The cache path is rebuilt
	 * from destUrl, so a custom taskId does not change where the file lives.
	 */
	public void run() {
		String tempFileName = null;
		int index = this.destUrl.indexOf(".");
		String dir = FileUtil.getTemCacheDir(this.destUrl.substring(0, index)).getAbsolutePath();
		String fileName = this.destUrl.substring(this.destUrl.lastIndexOf("/"));
		tempFileName = dir + fileName + cacheSuff;
		File cacheFile = new File(tempFileName);
		Message msg = handler.obtainMessage();
		// An existing cache file is reused without any download.
		if (!cacheFile.exists()) {
			File tempFile = new File(tempFileName);
			if(download(destUrl, tempFileName)){
				tempFile.renameTo(cacheFile);
				msg.what = OK;
				msg.obj = tempFileName;
			}else{
				msg.what = FAIL;
				deleteTemp(tempFileName);
			}
		} else {
			msg.what = EXSIT;
			msg.obj = tempFileName;
		}
		
		// When canceled, no message is sent and the file is deleted, including a cache file found
		// from an earlier run.
		if(!canceled){
			handler.sendMessage(msg);
		}else{
			deleteTemp(tempFileName);
		}
		
	}
	
	
	
	private void deleteTemp(String tempFileName){
		File tempFile = new File(tempFileName);
		if(tempFile.exists()){
			tempFile.delete();
		}
	}
	
	
	/**
	 * Requires a non-null imageView for its Context. Any old file is removed first, and the bitmap
	 * is saved as JPEG at quality 100. Returns false when no bitmap comes back or writing throws.
	 */
	private boolean download(String url,String localFileName){
		deleteTemp(localFileName);
		currBitmap  = new GetFaceThumbTask(imageView.getContext(),url).startDownload();
		if (currBitmap != null) {
			FileOutputStream outStream = null;
			File file = new File(localFileName);
			try {
				outStream = new FileOutputStream(file);
				currBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if (outStream != null) {
						try {
							outStream.flush();
							outStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
			}
		}else {
			LogUtil.e("AsyncImageTask","download failed,the url is:"+url);
		}
		return false;
	}
	
	
	
	
	
	final class AsyncHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// OK and every other code, including EXSIT, take the success path. Only OK also starts
			// the animation below.
			switch (msg.what) {
			case OK:
					if( forHome){
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					}
					doSuccess(msg);
				break;
			case FAIL:
				doFail(msg);
				break;
			default:
					if( forHome){
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					}
					doSuccess(msg);
				break;
			}
		}

		private void doFail(Message msg) {
			// A failImage of -1 means nothing is shown on failure.
			if (forBackground&&failImage!=-1) { // 显示到背景
				imageView.setBackgroundResource(failImage);
			} else if(!forBackground&&failImage!=-1){
				imageView.setImageResource(failImage);
			}
		}

		private void doSuccess(Message msg) {
			String url = "file://" + msg.obj;
			Bitmap bm = null;
			try {
				InputStream is = new URL(url).openStream();
				try {
					bm = createBitmapFromStream(is);
				} finally{
					if(is != null){
						is.close();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			String currTag = (String)imageView.getTag();
			// A null tag counts as a match. Otherwise the result is dropped if the view now
			// carries another task's ID.
			boolean sameView = currTag == null || currTag.equals(taskId);
			//防止设置图片到错误的ImageView中
			if(sameView && bm == null){
				doFail(msg);
			}else if(sameView){
				if (forBackground) { // 显示到背景
				    imageView.setBackground(new BitmapDrawable(imageView.getContext().getResources(), bm));
					if(bm != null){
						bm.isRecycled();
					}
				} else if(!forBackground){
					imageView.setImageBitmap(bm);
					if(bm != null){
						bm.isRecycled();
					}
				}
				if(msg.what == OK && animation != null){
					imageView.setAnimation(animation);
					animation.start();
				}
							
			}
		}
		
		private Bitmap createBitmapFromStream(InputStream is) {
			// 使用设置的像素压缩比例，默认压缩为原图的1/2
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 2 halves each side, so an 800x600 file decodes to 400x300.
			options.inSampleSize = sampleSize;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			byte[] bt = toByteArray(is);
			return BitmapFactory.decodeByteArray(bt, 0, bt.length, options);
		}
		
		public byte[] toByteArray(InputStream in){
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n = 0;
			try {
				// Reads in 4096-byte chunks. On an IOException it returns whatever bytes were read
				// so far.
				while (-1 != (n = in.read(buffer))) {
					out.write(buffer, 0, n);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return out.toByteArray();
		}
		
	}

}
