/*
 * Presenter contract for setting the account portrait, plus checks on camera usability and on a
 * runtime permission.
 */
package com.velravik.video.personalcenter.presenter.setportrait;

import android.content.Context;

import com.velravik.video.base.mvp.IBasePresenter;

public interface ISetPortraitPresenter extends IBasePresenter {

    void setPortrait(String filePath);


    boolean checkCameraCanUse();

    int checkSelfPermission(Context context, String permission, int pid, int uid, String packageName);
}
