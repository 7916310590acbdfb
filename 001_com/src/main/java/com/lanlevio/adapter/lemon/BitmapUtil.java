/*
 * Static helpers for Android bitmaps. They convert between Base64 text, drawables, views and
 * bitmaps, pick sample sizes and JPEG qualities to shrink images, read and apply EXIF rotation,
 * and resolve a document or content Uri to a file path. decodeSampledBitmap does a bounds-only
 * decode, then relies on calculateInSampleSize. rotateAndInsertImage chains readExifRotation and
 * rotateBitmap. getFilePath hands row lookups to getDataColumn. Some methods recycle a bitmap they
 * are given, so check each one before reusing its input.
 */
package com.lanlevio.adapter.lemon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import com.garviza.foundation.logger.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("NewApi")
public class BitmapUtil {

  public static final String TAG = "BitmapUtil";

  /**
   * The constructor is public but always throws, so the class is only used through its static
   * methods.
   */
  public BitmapUtil() {
    throw new UnsupportedOperationException("u can't instantiate me...");
  }

  /**
   * 将base64字符转换为bitmap
   */
  public static Bitmap base64ToBitmap(String base64Data) {
    // Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray returns
    // null when the bytes are not a decodable image.
    byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
  }

  /**
   * bitmap转为base64
   */
  public static String bitmapToBase64(Bitmap bitmap) {
    // A null bitmap is rejected with an exception, but any later failure returns "" instead of
    // throwing.
    if (bitmap == null) {
      throw new IllegalArgumentException("argument bitmap is null!!! ");
    }
    String result = "";
    ByteArrayOutputStream baos = null;
    try {
      baos = new ByteArrayOutputStream();
      // JPEG has no alpha channel, so transparent pixels lose their transparency in the encoded
      // text.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

      baos.flush();
      baos.close();

      byte[] bitmapBytes = baos.toByteArray();
      // Base64.DEFAULT inserts line breaks into long output, so the returned string contains
      // newlines.
      result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
    } catch (Exception e) {
      // 压缩或编码失败时返回空字符串
    } finally {
      try {
        if (baos != null) {
          baos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return result;
  }


  /**
   *  计算BitmapFactory.Options出来的图片的InSampleSize值
   * @param options       原始BitmapFactory.Options设置
   * @param reqWidth      要显示的宽度
   * @param reqHeight     要显示的高度
   * @param minSize       最小能压缩的大小,如果为0则以reqHeight 和 reqWidth为压缩大小
   * @return int          压缩的InSampleSize
   */
  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, int minSize) {
    // The result is always a power of two, at least 1, and it uses integer division throughout.
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;
    // With a positive minSize, only the longer side is halved toward minSize, and reqWidth or
    // reqHeight only decide whether sampling happens at all. For a 4000x3000 image with 300, 300,
    // 100, the loop runs 2000/16 = 125 > 100, which gives 32; then 2000/32 = 62 stops it, so the
    // image decodes at 125x93.
    if(minSize > 0){
      // A square image takes the width branch.
      if(height > width){
        if (height > reqHeight) {
          while ((height / 2) / inSampleSize > minSize) {
            inSampleSize *= 2;
          }
        }
      }else{
        if (width > reqWidth) {
          while ((width / 2) / inSampleSize > minSize) {
            inSampleSize *= 2;
          }
        }
      }
    }else{
      // With no minSize, both halved sides must stay above the request. For 1200x800 with 300x300,
      // the values 600 and 400 both exceed 300, which gives 2; then 400/2 = 200 stops it, so the
      // image decodes at 600x400.
      if (height > reqHeight || width > reqWidth) {
        while ((height / 2) / inSampleSize > reqHeight && (width / 2) / inSampleSize > reqWidth) {
          inSampleSize *= 2;
        }
      }
    }
    return inSampleSize;
  }

  public static void saveCompressedBitmap(Bitmap bitmap, FileOutputStream out) {
    // 宽和高都按 16:9 的比例压缩，宽 1280
    int targetWidth = 1280;
    // 1280 * 9 / 16 gives 720, so any wider source becomes exactly 1280x720 whatever its own
    // aspect ratio.
    int targetHeight = (int) (targetWidth * 9f / 16);

    // 大于 1280 时，执行比例变换
    if (bitmap.getWidth() > targetWidth) {
      bitmap = Bitmap.createScaledBitmap(
          bitmap, targetWidth, targetHeight, true
      );
    }

    // The stream is neither flushed nor closed here, so the caller still owns out.
    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
      Log.save(TAG, "saveCaptureFile, compress bitmap success");
    } else {
      Log.save(TAG, "saveCaptureFile, compress bitmap failed");
    }
    // If no scaling happened, this recycles the caller's bitmap. If it did scale, the scaled copy
    // is recycled and the caller's bitmap stays live.
    if (!bitmap.isRecycled()) {
      bitmap.recycle();
    }
  }


  public static Bitmap compressFileToSize(String filePath) {
    int quality = 90;
    // filePath must name a decodable image, because decodeFile returns null otherwise.
    Bitmap mSrcBitmap = BitmapFactory.decodeFile(filePath);
    ByteArrayOutputStream mBaos = new ByteArrayOutputStream();
    mSrcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, mBaos);

    // The check uses whole kilobytes. For example, 103321 bytes / 1024 = 100, which passes, while
    // 101 KB keeps the loop running. Each pass tries 10 points lower: 80, 70, and so on.
    while (mBaos.size() / 1024 > 100) {
      mBaos.reset();
      quality -= 10;
      if (quality <= 1) {
        break;
      }
      mSrcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, mBaos);
    }
    return BitmapFactory.decodeStream(new ByteArrayInputStream(mBaos.toByteArray()), null, null);
  }

  public static Bitmap recompressBitmap(Bitmap originalBitmap) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int quality = 100;

    // 使用较高的压缩质量
    originalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

    // 调整压缩质量，使文件大小适中
    quality = 60; // 比之前的质量稍低
    // Resetting the buffer throws away the quality-100 output, so only the quality-60 encoding
    // gets decoded. The original bitmap is not recycled.
    baos.reset();
    originalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
    return BitmapFactory.decodeStream(isBm, null, null);
  }

  /**
   * Drawable 转bitmap
   */
  public static Bitmap drawableToBitmap(Drawable drawable) {
    // The drawable needs a positive intrinsic width and height, or createBitmap throws
    // IllegalArgumentException.
    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // Setting the bounds to the full canvas makes the drawable fill the whole bitmap.
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
    return bitmap;
  }

  /**
   * Only the three pure rotation tags map to degrees. Flipped, transposed, missing or unreadable
   * EXIF data all return 0.
   */
  public static int readExifRotation(String path) {
    int degree = 0;
    try {
      ExifInterface exif = new ExifInterface(path);
      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          degree = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          degree = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          degree = 270;
          break;
        default:
          break;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return degree;
  }

  /**
   * Returns the first row's "_data" value, or null when the query yields no cursor or no rows.
   */
  public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
    Cursor cursor = null;
    final String column = "_data";
    final String[] projection = {column};
    try {
      cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
      if (cursor != null && cursor.moveToFirst()) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no "_data"
        // column.
        final int column_index = cursor.getColumnIndexOrThrow(column);
        return cursor.getString(column_index);
      }
    } finally {
      // The finally block closes the cursor even when a value is returned early or an exception is
      // thrown.
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  public static String getFilePath(Context context, Uri uri) {
    // DocumentProvider
    if (DocumentsContract.isDocumentUri(context, uri)) {
      if (BitmapUtil.isExternalStorageDocument(uri)) {
        final String docId = DocumentsContract.getDocumentId(uri);
        // A document id such as "primary:DCIM/a.jpg" gives the type "primary" and the path
        // external storage + "/DCIM/a.jpg". Other volume ids fall through to null.
        final String[] split = docId.split(":");
        final String type = split[0];
        if ("primary".equalsIgnoreCase(type)) {
          return Environment.getExternalStorageDirectory() + "/" + split[1];
        }
      } else if (BitmapUtil.isDownloadsDocument(uri)) {
        final String id = DocumentsContract.getDocumentId(uri);
        // Long.valueOf needs a numeric document id and throws NumberFormatException otherwise.
        final Uri contentUri = ContentUris.withAppendedId(
            Uri.parse("text://downloads/public_downloads"), Long.valueOf(id)
        );
        return getDataColumn(context, contentUri, null, null);
      } else if (BitmapUtil.isMediaDocument(uri)) {
        final String docId = DocumentsContract.getDocumentId(uri);
        // An id such as "image:42" queries the images table with _id=? bound to "42".
        final String[] split = docId.split(":");
        final String type = split[0];
        Uri contentUri;
        if ("image".equals(type)) {
          contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if ("video".equals(type)) {
          contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if ("audio".equals(type)) {
          contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
          contentUri = null;
        }
        final String selection = "_id=?";
        final String[] selectionArgs = new String[]{split[1]};
        return getDataColumn(context, contentUri, selection, selectionArgs);
      }
    } else if ("text".equalsIgnoreCase(uri.getScheme())) {
      // MediaStore (and general)
      if (BitmapUtil.isGooglePhotosUri(uri)) {
        // For this authority, the last path segment is returned as it stands, with no query.
        return uri.getLastPathSegment();
      }
      return getDataColumn(context, uri, null, null);
    } else if ("file".equalsIgnoreCase(uri.getScheme())) {
      // File
      return uri.getPath();
    }
    return null;
  }

  public static Uri rotateAndInsertImage(Activity activity, String imagePath) {
    // With a non-zero rotation, the image is decoded at full size, rotated (which recycles the
    // decoded original) and inserted into MediaStore, giving a content Uri. Otherwise the
    // untouched file gets a file Uri.
    int rotation = readExifRotation(imagePath);
    Uri resultUrl;
    if (rotation != 0) {
      Bitmap original = BitmapFactory.decodeFile(imagePath);
      Bitmap rotated = rotateBitmap(original, rotation);

      resultUrl = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), rotated, null, null));
    } else {
      resultUrl = Uri.fromFile(new File(imagePath));
    }

    return resultUrl;
  }

  public static Bitmap decodeSampledBitmap(String filePath) {
    // 第一次：inJustDecodeBounds = true，只读宽高
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filePath, options);

    // 计算合适的缩放值
    options.inSampleSize = calculateInSampleSize(options,
        300, 300, 100);
    // 第二次：inJustDecodeBounds = false，真正读取
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(filePath, options);
  }

  /**
   * These authority checks use exact string comparison, so a Uri with a null authority returns
   * false.
   */
  public static boolean isDownloadsDocument(Uri uri) {
    return "com.android.providers.downloads.documents".equals(uri.getAuthority());
  }

  public static boolean isExternalStorageDocument(Uri uri) {
    return "com.android.externalstorage.documents".equals(uri.getAuthority());
  }

  public static boolean isGooglePhotosUri(Uri uri) {
    return "com.google.android.apps.photos.text".equals(uri.getAuthority());
  }

  public static boolean isMediaDocument(Uri uri) {
    return "com.android.providers.media.documents".equals(uri.getAuthority());
  }

  public static Bitmap rotateBitmap(Bitmap original, int degree) {
    Matrix matrix = new Matrix();
    // The rotation is in degrees about the origin, and createBitmap resizes the output to hold the
    // rotated image.
    matrix.postRotate(degree);

    // 创建一个新的旋转后的Bitmap
    Bitmap rotatedBitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);

    // 释放原始Bitmap
    if (!original.isRecycled()) {
      // The input bitmap is recycled, so callers must not use it after this call.
      original.recycle();
    }

    return rotatedBitmap;
  }

  /**
   * view转Bitmap
   */
  public static Bitmap viewToBitmap(View view) {
    // The view must already be laid out with a non-zero size, or createBitmap throws. It is drawn
    // as it currently looks.
    Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(returnedBitmap);
    view.draw(canvas);
    return returnedBitmap;
  }

}
