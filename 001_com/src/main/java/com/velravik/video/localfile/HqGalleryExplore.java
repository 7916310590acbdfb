/*
 * Adds no members, so all behavior comes from the extended gallery explorer.
 */
package com.velravik.video.localfile;

public class HqGalleryExplore extends com.garviza.common.activity.setting.photos.GalleryExplore {
}
