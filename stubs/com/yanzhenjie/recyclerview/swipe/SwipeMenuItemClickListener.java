/* Stand-in for SwipeRecyclerView's SwipeMenuItemClickListener (com.yanzhenjie, not usable here). */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
