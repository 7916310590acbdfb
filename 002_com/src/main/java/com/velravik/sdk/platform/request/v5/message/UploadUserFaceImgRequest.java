/*
 * Builds the HQfrsImportFaceImage request carrying a Base64 image string and its type. The
 * constructor takes no seq parameter, and image_type is what the superclass receives in that
 * position.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UploadUserFaceImgRequest extends V5BaseRequest {
    public Body body;
    public UploadUserFaceImgRequest(String image_base64, int image_type){
        super("HQfrsImportFaceImage", image_type);
        body = new Body();
        body.image_base64 = image_base64;
        body.image_type = image_type;
    }


    public class Body {
        String image_base64;
        int image_type;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
