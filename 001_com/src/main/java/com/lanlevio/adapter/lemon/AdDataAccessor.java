/*
 * Reads fields of an ad response held as ResponseData and exposes them as plain values, keeping a
 * Context alongside. Most getters reach the header or the first entry of list f through
 * ResultHelper. When any link in that chain is null, they fall back to an empty string or zero,
 * while getRequestId falls back to null. The has*Material checks combine the header's material
 * type with the image or video list of the first entry.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.sollalin.entity.AdsTemplate;
import com.sollalin.entity.BidRequestEntity;

import java.util.ArrayList;

public class AdDataAccessor {

    public final ResponseData adResponse;
    public final Context context;

    public AdDataAccessor(Context context, ResponseData adResponse) {
        this.context = context;
        this.adResponse = adResponse;
    }

    /**
     * Turns the hour count in status field a into milliseconds; e.g. 2 gives 2 × 3,600,000 =
     * 7,200,000. A missing response or status, or a result of zero or less, yields the one-hour
     * default of 3,600,000 ms.
     */
    public final long getRefreshIntervalMillis() {
        long defaultInterval = 60 * 60 * 1000;
        if (adResponse != null) {
            ResponseData.Status status = adResponse.e;
            long converted =
                    (status != null ? status.a : 0) * 60 * 60 * 1000L;
            if (converted > 0) {
                return converted;
            }
        }
        return defaultInterval;
    }

    /**
     * Takes field a of the first image in the first entry's detail; returns an empty string when
     * there is no detail or its image list is null or empty.
     */
    public final String getFirstMaterialUrl() {
        String str;
        ResponseData.Body2.EntryDetail firstDetail = ResultHelper.getFirstDetail(adResponse);
        if (firstDetail != null) {
            ArrayList images = firstDetail.d;
            if (images != null && !images.isEmpty()) {
                str = ((ResponseData.Body2.EntryDetail.Image) firstDetail.d.get(0)).a;
                return str;
            }
        }
        str = "";
        return str;
    }

    /**
     * Follows the first entry to its content and then to the content's title; any null link gives
     * an empty string.
     */
    public final String getFirstTitle() {
        String str;
        ResponseData.Body2 body2 = ResultHelper.getFirstEntry(adResponse);
        ResponseData.Body2.Content content = body2 != null ? body2.e : null;
        ResponseData.Body2.Content.Title title = content != null ? content.b : null;
        if (title != null) {
            str = title.a;
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Returns content field a of the first entry, or an empty string when the entry or its content
     * is null.
     */
    public final String getFirstDescription() {
        String str;
        ResponseData.Body2 body2 = ResultHelper.getFirstEntry(adResponse);
        ResponseData.Body2.Content content = body2 != null ? body2.e : null;
        if (content != null) {
            str = content.a;
        } else {
            str = "";
        }
        return str;
    }

    /**
     * The first entry's field a is narrowed to int by a cast; 0 is returned when
     * ResultHelper.hasEntries is false or list f is empty.
     */
    public final int getBidPrice() {
        ResponseData response = adResponse;
        if (!ResultHelper.hasEntries(response) || response.f.isEmpty()) {
            return 0;
        }
        return (int) ((ResponseData.Body2) response.f.get(0)).a;
    }

    public final String getRequestId() {
        ResponseData response = adResponse;
        if (response == null) {
            return null;
        }
        return response.c;
    }

    /**
     * Returns field l of the header from ResultHelper.getHeader, or an empty string when the
     * response or header is null.
     */
    public final String getCreativeTitle() {
        ResponseData response = adResponse;
        ResponseData.Detail header = response != null ? ResultHelper.getHeader(response) : null;
        return header != null ? header.l : "";
    }

    /**
     * Returns field p of the same header, or 0 when the response or header is null.
     */
    public final long getExpireTime() {
        ResponseData response = adResponse;
        ResponseData.Detail header = response != null ? ResultHelper.getHeader(response) : null;
        return header != null ? header.p : 0;
    }

    /**
     * Returns field a of field a of the first video in the first entry's detail. It returns an
     * empty string when ResultHelper.hasEntries is false, or when the detail or its video list is
     * null or empty.
     */
    public final String getFirstLandingUrl() {
        String landingUrl;
        ResponseData response = adResponse;
        if (!ResultHelper.hasEntries(response)) {
            return "";
        }
        ResponseData.Body2.EntryDetail entryDetail = ((ResponseData.Body2) response.f.get(0)).d;
        if (entryDetail == null) {
            landingUrl = "";
        } else if (entryDetail.e == null || entryDetail.e.isEmpty()) {
            landingUrl = "";
        } else {
            landingUrl = ((ResponseData.Body2.EntryDetail.Video) entryDetail.e.get(0)).a.a;
        }
        return landingUrl;
    }

    /**
     * Walks the same path as getFirstLandingUrl but returns field b of the first video itself.
     */
    public final String getFirstClickUrl() {
        String clickUrl;
        ResponseData response = adResponse;
        if (!ResultHelper.hasEntries(response)) {
            return "";
        }
        ResponseData.Body2.EntryDetail entryDetail = ((ResponseData.Body2) response.f.get(0)).d;
        if (entryDetail == null) {
            clickUrl = "";
        } else if (entryDetail.e == null || entryDetail.e.isEmpty()) {
            clickUrl = "";
        } else {
            clickUrl = ((ResponseData.Body2.EntryDetail.Video) entryDetail.e.get(0)).b;
        }
        return clickUrl;
    }

    /**
     * False when the header is null or its material type d equals VIDEO; otherwise true only if
     * the first entry's detail exists and its image list d is non-empty.
     */
    public final boolean hasImageMaterial() {
        ResponseData response = adResponse;
        ResponseData.Detail detail = response.d;
        ArrayList images = null;
        if (detail != null) {
            if (detail.d == AdsTemplate.MaterialType.VIDEO.getValue()) {
                return false;
            }
            ResponseData.Body2 body2 = (ResponseData.Body2) response.f.get(0);
            if (body2.d != null) {
                images = ((ResponseData.Body2) response.f.get(0)).d.d;
            }
            if (images == null || images.isEmpty()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * True only when the header's type d is VIDEO or IMAGE_AND_VIDEO and the first entry's detail
     * holds a non-empty video list e.
     */
    public final boolean hasVideoMaterial() {
        ResponseData response = adResponse;
        ResponseData.Detail detail = response.d;
        ArrayList videos = null;
        if (detail != null) {
            if (detail.d != AdsTemplate.MaterialType.VIDEO.getValue()
                    && detail.d != AdsTemplate.MaterialType.IMAGE_AND_VIDEO.getValue()) {
                return false;
            }
            ResponseData.Body2 body2 = (ResponseData.Body2) response.f.get(0);
            if (body2.d != null) {
                videos = ((ResponseData.Body2) response.f.get(0)).d.e;
            }
            if (videos == null || videos.isEmpty()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Compares ResultHelper.getFirstCount with the value of the feeds space scene.
     */
    public final boolean isFeedsScene() {
        return ResultHelper.getFirstCount(adResponse)
                == BidRequestEntity.SpaceScene.feeds.value;
    }
}
