/*
 * Model contract that sets the account portrait from a file path, emitting the result as an
 * Observable.
 */
package com.velravik.video.personalcenter.model.setportrait;

import com.velravik.sdk.platform.result.v5.userinfo.SetAccountPortraitResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface ISetPortraitModel extends IBaseModel {

    Observable<SetAccountPortraitResult> setPortrait(String filePath);
}
