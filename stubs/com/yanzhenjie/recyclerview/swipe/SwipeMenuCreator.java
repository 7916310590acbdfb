/* Stand-in for SwipeRecyclerView's SwipeMenuCreator (com.yanzhenjie, not usable here): fills the
 * left and right swipe menus of an item view type. */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
