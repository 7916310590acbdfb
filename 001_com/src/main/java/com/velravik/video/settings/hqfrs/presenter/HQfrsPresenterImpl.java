/*
 * Runs each face-user request through the HQfrsService singleton and reports results to the
 * HqFrsView given at construction. Each method wraps the id it gets in a one-element list where
 * the service wants a list, and passes the constant 123 as the first argument of every call. Each
 * method moves results to the Android main thread so the callbacks can touch the view. Only the
 * list, delete and rename paths call the view on success, and only the list path reports a
 * failure. The status read and write results are discarded.
 */
package com.velravik.video.settings.hqfrs.presenter;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.entity.v5.FaceUserInfo;
import com.velravik.sdk.platform.result.v5.message.GetDeleteFaceUserResult;
import com.velravik.sdk.platform.result.v5.message.GetFaceUserListResult;
import com.velravik.sdk.platform.result.v5.message.GetFaceUserRStatusResult;
import com.velravik.sdk.platform.result.v5.message.GetUpdateFaceUserResult;
import com.velravik.sdk.platform.result.v5.message.GetUpdateFaceUserRstatusResult;
import com.velravik.sdk.platform.service.v5.HQfrsService;
import com.velravik.video.settings.hqfrs.HqFrsView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HQfrsPresenterImpl implements HQfrsPresenter {

      /**
       * Receives every callback this presenter makes; it is set once in the constructor and never
       * replaced.
       */
      HqFrsView hqFrsView;

      public HQfrsPresenterImpl(HqFrsView hqFrsView){
          this.hqFrsView=hqFrsView;
      }

    @Override
    public void getHQfrsStatus(String faceUserId) {
          // The status query takes a list of ids, so the single id becomes a one-element list.
          List<String> faceUserIds=new ArrayList<>();
          faceUserIds.add(faceUserId);
        // The constant 123 leads every service call in this class; observeOn puts both callbacks
        // on the main thread.
        HQfrsService.getService().HQfrsGetFaceRStatus(123,faceUserIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetFaceUserRStatusResult>() {
                    @Override
                    public void call(GetFaceUserRStatusResult getFaceUserRStatusResult) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    @Override
    public void setHqfrsStatus(String faceUserId, int status) {
        HQfrsService.getService().HQfrsUpdateFaceRStatus(123,faceUserId,status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetUpdateFaceUserRstatusResult>() {
                    @Override
                    public void call(GetUpdateFaceUserRstatusResult getUpdateFaceUserRstatusResult) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void getFaceUserList() {
         HQfrsService.getService().getHQfrsListFaceUsers(123)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Action1<GetFaceUserListResult>() {
                     @Override
                     public void call(GetFaceUserListResult getFaceUserListResult) {
                         // Sorts the returned list in place, so the view gets the same list object
                         // already ordered by face_user_name.
                         Collections.sort(getFaceUserListResult.faceUserInfoList, new Comparator<FaceUserInfo>() {
                        @Override
                        public int compare(FaceUserInfo s, FaceUserInfo t1) {
                            // A Chinese-locale Collator orders names by that locale's collation
                            // rather than by raw char codes, and a fresh instance is fetched for
                            // each comparison.
                            Collator differentStyle = Collator.getInstance(Locale.CHINA);
                            return differentStyle.compare(s.face_user_name,t1.face_user_name);
                        }
                    });

                        // The view receives the list already sorted, never the order the service
                        // returned.
                        hqFrsView.ShowFaceUserList(getFaceUserListResult.faceUserInfoList);
                     }
                 }, new Action1<Throwable>() {
                     @Override
                     public void call(Throwable throwable) {
                         // The view drops the loading indicator it started for this request.
                         hqFrsView.showError(HQApplication.mContext.getString(R.string.get_face_failed));
                     }
                 });
    }

    @Override
    public void deleteFaceUser(FaceUserInfo faceUserInfo,int pos) {
          List<String>  faceUserIds=new ArrayList<>();
          // Deletion is keyed by a one-element id list, and the user's name is passed alongside
          // it.
          faceUserIds.add(faceUserInfo.getFace_user_id());
          HQfrsService.getService().HQfrsDelFaceUser(123,faceUserInfo.getFace_user_name(),faceUserIds)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<GetDeleteFaceUserResult>() {
                      @Override
                      public void call(GetDeleteFaceUserResult getDeleteFaceUserResult) {

                          // pos is passed through unchanged, so it is the caller's row index from
                          // when the request was made, and the view drops that row only after the
                          // service reports success.
                          hqFrsView.ShowDeleteView(pos);
                      }
                  }, new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {

                      }
                  });
    }

    @Override
    public void HQfrsUpdateFaceUser(String faceUserId,String faceUserName) {

          // The rename call also takes the id as a one-element list.
          List<String> strings=new ArrayList<>();
          strings.add(faceUserId);
          HQfrsService.getService().HQfrsUpdateFaceUser(123,strings,faceUserName)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<GetUpdateFaceUserResult>() {
                      @Override
                      public void call(GetUpdateFaceUserResult getUpdateFaceUserResult) {
                             // Only an empty code_msg counts as success; the view then shows
                             // faceUserName, the name from the method argument, not a value from
                             // the result.
                             if(getUpdateFaceUserResult.code_msg.isEmpty())
                                 hqFrsView.ShowUpdateFaceUserView(faceUserName);
                      }
                  }, new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {

                      }
                  });
    }
}
