/*
 * Builds presigned URLs for photos and videos stored in a user's OSS bucket. Both public methods
 * go through getCloudUrl. It picks the photo or video host from UserCloudInfo, gets an OSSClient
 * from the shared OssManager with the token's credentials, and signs the key formed from the site
 * path and the file name. A null result means missing input or a signing failure.
 */
package com.velravik.oss.util;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.velravik.oss.manager.OssManager;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudInfo;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudToken;

public class OSSUtil {
	
	//请求设备云存储(图片)的url
	public static String getPhotoUrl(Context ct, String cloudFileName, UserCloudToken cloudToken,
                                     UserCloudInfo cloudInfo, boolean isThumb){
		String pic_url;
		if(isThumb) {
			// Thumbnails sign a key with the "@50h" suffix appended. The log shows the file name,
			// not the URL.
			String cloud_file_name = cloudFileName + "@50h";
			pic_url = getCloudUrl(ct, cloud_file_name, cloudToken, cloudInfo, true);
			LogUtil.i("OSSUtil", "pic_url = " + cloud_file_name);
		} else {
			pic_url = getCloudUrl(ct, cloudFileName, cloudToken, cloudInfo, true);
			LogUtil.i("OSSUtil", "pic_url = " + cloudFileName);
		}
		return pic_url;
	}
	
	//请求设备云存储(视频)的url
	public static String getVideoUrl(Context ct, String cloudFileName, UserCloudToken cloudToken,
                                     UserCloudInfo cloudInfo){
		String video_url = getCloudUrl(ct, cloudFileName, cloudToken, cloudInfo, false);
		LogUtil.i("OSSUtil", "video_url = " + cloudFileName);
		
		return video_url;
	}
	
	
	
	private static String getCloudUrl(Context ct, String cloudFileName, UserCloudToken cloudToken, 
			UserCloudInfo cloudInfo, boolean isPicUrl){
		// If either argument is null, the method returns null before any client is created.
		if(cloudToken == null || cloudInfo == null)
			return null;
		
		String cloud_buket = cloudInfo.getCloudBucket();
		String host_name;
		// Photo URLs use the photo host and video URLs the cloud host, while both share the same
		// bucket.
		if(isPicUrl)
			host_name = cloudInfo.getPhotoUrl();
		else
			host_name = cloudInfo.getCloudUrl();
		String access_id = cloudToken.getCloudKeyId();
		String access_key = cloudToken.getCloudKeySecret();
		String token = cloudToken.getCloudToken();
		long expireTime = cloudToken.getCloudExpireTime();
		
		OssManager ossManager = OssManager.getInstance();
		OSSClient ossClient = ossManager.getOssClient(ct, access_id, access_key, token, 
				expireTime, host_name);
		
		String site_path = cloudInfo.getSitePath();
		// The leading character of the site path is dropped, as in the upload tasks, so a signed
		// key matches the key used at upload.
		String objectKey = site_path.substring(1) + cloudFileName;
		
		try {
			// The token's expire time is passed as the expiry argument; a ClientException is
			// printed and null is returned.
			String pic_url = ossClient.presignConstrainedObjectURL(cloud_buket, objectKey, expireTime);
			return pic_url;
			
		} catch (ClientException e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
