/*
 * Collects panorama images from a response, pairing each image URL with its channel number and an
 * MD5 cut out of the URL. Entries with a null or empty URL are skipped. images is reset to an
 * empty list before the null check, so a null response gives an empty list.
 */
package com.velravik.sdk.platform.result.iotdevice;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.PanoramaImage;
import com.velravik.sdk.platform.response.iotdevice.GetDevicePanoramaV2Response;

import java.util.ArrayList;
import java.util.List;

public class GetDevicePanoramaV2Result extends PlatformApiResult<GetDevicePanoramaV2Response> {

    List<PanoramaImage> images;

    public GetDevicePanoramaV2Result(GetDevicePanoramaV2Response response) {
        super(response);
    }

    @Override
    public void createBy(GetDevicePanoramaV2Response response) {
        images = new ArrayList<>();
        if (response == null) {
            return;
        }
        for (GetDevicePanoramaV2Response.Body r : response.body) {
            String url = r.image_url;
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // the 32-character md5 follows the "md5=" marker in the url
            int start = url.indexOf("md5=") + 4;
            // For a URL ending in "?md5=" followed by 32 characters, indexOf finds the marker, and
            // adding its length of 4 lands on the first hash character. The substring stops 32
            // characters later, so any text after the hash is left out.
            String md5 = url.substring(start, start + 32);
            images.add(new PanoramaImage(url, r.chan_no, md5));
        }
    }


    public List<PanoramaImage> getImages() {
        return images;
    }
}
