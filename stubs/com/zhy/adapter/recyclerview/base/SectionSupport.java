/* Stand-in for base-rvadapter's SectionSupport (not served on Maven Central): describes the section
 * headers of a SectionAdapter; a null title means the item starts no section. */
package com.zhy.adapter.recyclerview.base;

public interface SectionSupport<T> {
    int sectionHeaderLayoutId();

    int sectionTitleTextViewId();

    String getTitle(T t);
}
