/*
 * Groups a product's image resources into LED, voice, voice clone and network base guide lists,
 * each read through a getter on Body, and pairs the reply with ProductFeatureRequest.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.device.ImgResInfo;
import com.velravik.sdk.platform.request.device.ProductFeatureRequest;

import java.util.List;

public class GetProductStaticResourceReponse extends BaseResponse {

    public Body body;

    /**
     * Returns the field as is, so the result is null when no body was set.
     */
    public Body getBody() {
        return body;
    }

    @Override
    public Class<ProductFeatureRequest> getRelateRequestClass() {
        return ProductFeatureRequest.class;
    }

    public static final class Body {
        /**
         * Package-private lists, so code outside this package reads them only through the getters.
         */
        List<ImgResInfo> img_led;

        public List<ImgResInfo> getImg_led() {
            return img_led;
        }

        List<ImgResInfo> img_voice;
        List<ImgResInfo> img_voice_clone;

        /**
         * Returns img_net_base_guide; the getter name differs from the field name.
         */
        public List<ImgResInfo> getImg_netBase() {
            return img_net_base_guide;
        }

        List<ImgResInfo> img_net_base_guide;

        public List<ImgResInfo> getImg_voice() {
            return img_voice;
        }

        public List<ImgResInfo> getImg_voiceClone() {
            return img_voice_clone;
        }
    }
}
