package com.velravik.video.localfile;

public class HqGalleryExplore extends com.zendanor.video.localfile.GalleryExplore {
}
