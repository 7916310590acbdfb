/*
 * Empty marker interface with no methods, extended by ApSearchView.
 */
package com.velravik.video.aplink.view;

public interface ApBaseView {
}
