/*
 * Runnable that forwards one alias-deletion result to the alias listener held by a
 * CatalogCategory. The constructor captures every argument, and run passes them on unchanged
 * together with a uid.
 */
package com.lanlevio.adapter.lemon;

import java.util.List;

/**
 * 把别名删除结果回调给 {@link CatalogCategory} 持有的监听器。
 */
public final class AliasDeleteTask implements Runnable {

    public final CatalogCategory catalogCategory;

    public final int requestType;

    public final List aliasesToDelete;

    public final List idsToDelete;

    public final String contextId;

    public AliasDeleteTask(CatalogCategory catalogCategory, int requestType, List aliasesToDelete, List idsToDelete, String contextId) {
        this.catalogCategory = catalogCategory;
        this.requestType = requestType;
        this.aliasesToDelete = aliasesToDelete;
        this.idsToDelete = idsToDelete;
        this.contextId = contextId;
    }

    @Override
    public final void run() {
        CatalogCategory catalogCategory = this.catalogCategory;
        // The uid comes from CatalogCategory.fetchCurrentUid when run executes, not when the task
        // is built.
        catalogCategory.aliasListener.onDelAlias(CatalogCategory.fetchCurrentUid(catalogCategory), requestType, aliasesToDelete, idsToDelete, contextId);
    }

}
