package com.garviza.video.plugin.c314.face.presenter;

/**
 * 上传到云上的界面
 */

public interface IFaceUploadPresenter {

    /**
     * 人脸图片上传
     */
    void faceUpload2Platform(String imgUrl, int domainId);
}
