/*
 * Converts a GetAdListResponse into a list of AdInfo entities. The work happens in createBy, which
 * the constructor calls right after handing the response to PlatformApiResult. Entries are copied
 * field by field in response order, and only when the code is 0 and the body list exists. The file
 * also holds a SortBySys comparator over FileObject.
 */
package com.velravik.sdk.platform.result.app;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.FileObjectSortMethod;
import com.velravik.sdk.platform.entity.cloud.AdInfo;
import com.velravik.sdk.platform.entity.cloud.FileObject;
import com.velravik.sdk.platform.response.app.GetAdListResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GetAdListResult extends PlatformApiResult<GetAdListResponse> {
    /**
     * Null unless createBy built it. An empty body list gives an empty list.
     */
    private List<AdInfo> adList;

    public List<AdInfo> getAdList() {
        return adList;
    }

    /**
     * Replaces adList with the given list reference.
     */
    public void setFileObjectList(List<AdInfo> adList) {
        this.adList = adList;
    }

    public GetAdListResult(GetAdListResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetAdListResponse response) {
        List<GetAdListResponse.Body> adListResponseList = response.body;
        // A null response throws NullPointerException one step earlier, when response.body is
        // read. Any code other than 0 leaves adList null.
        if (response.getCode() == 0 && adListResponseList != null) {
            adList = new ArrayList<AdInfo>();
            for (GetAdListResponse.Body ad : adListResponseList) {

                AdInfo adInfo = new AdInfo();
                adInfo.setAd_img_url(ad.ad_img_url);
                adInfo.setAd_bg_img_url(ad.ad_bg_img_url);
                adInfo.setAd_position(ad.ad_position);
                adInfo.setAd_display_time(ad.ad_display_time);
                adInfo.setAd_link_action(ad.ad_link_action);
                adInfo.setAd_link_content(ad.ad_link_content);
                adInfo.setAd_start_time(ad.ad_start_time);
                adInfo.setAd_end_time(ad.ad_end_time);
                adInfo.setLast_modify(ad.last_modify);
                adList.add(adInfo);
            }

        }
    }

    private List<AdInfo> sortList(List<AdInfo> fileObjects, FileObjectSortMethod sortMethod) {
        FileObjectSortMethod method = FileObjectSortMethod.SORT_BY_SYS;
        return fileObjects;
    }

    /**
     * Orders FileObjects with higher type numbers first and, within one type, newer creation times
     * first.
     */
    public class SortBySys implements Comparator<FileObject> {
        @Override
        public int compare(FileObject arg0, FileObject arg1) {
            // Type numbers are compared first and the difference is negated. Example: nums 3 and 1
            // give cNum 2, which is returned as -2, so the type-3 object sorts first.
            int cNum = arg0.getFileType().getNum() - arg1.getFileType().getNum();
            if (cNum != 0) {
                // 因为数据是降序排列，所以要在这里加符号
                return -cNum;
            }

            // A tie on type falls back to createTime, larger first. Equal times return 0.
            if (arg0.getCreateTime() > arg1.getCreateTime()) {
                return -1;
            } else if (arg0.getCreateTime() < arg1.getCreateTime()) {
                return 1;
            } else {
                return 0;
            }
        }

    }

}
