/*
 * Adds a fixed gap after every RecyclerView item except the last: to the right when orientation is
 * 0, and below for any other value.
 */
package com.garviza.ipcdouble.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing; // 间距大小
    public int orientation; // 列表方向：0为横向，1为纵向

    // 构造函数
    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
        this.orientation = 0; // 默认为横向
    }

    public SpaceItemDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    public void setSpacing(int spacing){
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed reports NO_POSITION (-1), which equals the last index only when the
        // adapter is empty.
        int position = parent.getChildAdapterPosition(view); // 获取Item的位置

        // 判断是不是最后一个Item，如果不是最后一个Item才设置右边或底部的间距
        if (position != parent.getAdapter().getItemCount() - 1) {
            if (orientation == 0) { // 横向匹配
                outRect.right = spacing; // 设置右边的间距
                outRect.bottom = 0;
            } else { // 纵向匹配
                outRect.bottom = spacing; // 设置底部的间距
                outRect.right = 0;
            }
        }
    }
}
