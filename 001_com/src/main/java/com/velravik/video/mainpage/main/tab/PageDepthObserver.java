/*
 * Interface with two callbacks, each taking a page type, for entering a child page or returning to
 * the root page.
 */
package com.velravik.video.mainpage.main.tab;

public interface PageDepthObserver {
    void enterChildPage(int pageType);
    void returnRootPage(int pageType);
}
