package com.garviza.common.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.foundation.logger.Log;

/**
 * GridLayoutManager that survives the adapter changing while a layout pass runs: RecyclerView's
 * "Inconsistency detected" IndexOutOfBoundsException is logged instead of crashing.
 */
public class MyGridLayoutManager extends GridLayoutManager {
    private static final String TAG = "MyGridLayoutManager";

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "onLayoutChildren " + e.getMessage());
        }
    }
}
