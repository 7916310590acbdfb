/*
 * Converts a response listing face users into DevMsgAbxIdsModel objects, one per face user, each
 * holding the user's name and a new list of face entries copied field by field (user id, image id
 * and url). The output list is created only if it is still null, and a null response or body
 * leaves it empty rather than null.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.DevMsgAbxIdsModel;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbxIdsResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDevMsgAbxIdsResult extends PlatformApiResult<GetDevMsgAbxIdsResponse> {

    public List<DevMsgAbxIdsModel> devMsgAbxIdsUserList;

    public GetDevMsgAbxIdsResult(GetDevMsgAbxIdsResponse r) {
        super(r);
        createBy(r);
    }

    @Override
    public void createBy(GetDevMsgAbxIdsResponse response) {
        // Because the list is reused when present, calling createBy again appends to the earlier
        // entries instead of replacing them.
        if (devMsgAbxIdsUserList == null) {
            devMsgAbxIdsUserList = new ArrayList<>();
        }
        if (response != null && response.body != null) {
            for (GetDevMsgAbxIdsResponse.FaceUser user : response.body.face_users) {
                DevMsgAbxIdsModel model = new DevMsgAbxIdsModel();
                model.setFace_user_name(user.face_user_name);
                // Each user gets its own fresh list, so models never share face entry lists with
                // each other or with the response.
                List<DevMsgAbxIdsModel.FaceUserAbs> abss = new ArrayList<>();
                for (GetDevMsgAbxIdsResponse.FaceAbs abs : user.face_user_abs) {
                    DevMsgAbxIdsModel.FaceUserAbs absNew = new DevMsgAbxIdsModel.FaceUserAbs();
                    absNew.setFace_user_id(abs.face_user_id);
                    absNew.setFace_image_id(abs.face_image_id);
                    absNew.setFace_url(abs.face_url);
                    abss.add(absNew);
                }
                model.setFaceUserAbs(abss);
                devMsgAbxIdsUserList.add(model);
            }
        }
    }
}
