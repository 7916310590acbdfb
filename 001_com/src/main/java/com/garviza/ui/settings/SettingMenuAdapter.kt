/*
 * Binds MenuItem objects to rows of a settings list, reusing BaseAdapter's data methods and
 * inflater. Each row shows a title, an optional description and value, a divider and an arrow. All
 * rows share one click listener, which must be set through setListener before binding. Each row's
 * tag holds its MenuItem, so that listener can tell which row was tapped.
 */
package com.garviza.ui.settings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garviza.smarthome.R
import com.garviza.ui.framework.BaseAdapter
import menu.MenuItem

/**
 * Since dataList is overridden, BaseAdapter's methods work on this list, not on the empty one made
 * by the one-argument constructor.
 */
class SettingMenuAdapter(context: Context, override val dataList: MutableList<MenuItem>) :
    BaseAdapter<MenuItem, SettingMenuAdapter.MenuViewHolder>(
        context
    ) {

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val menuItem = dataList[position]
        // The divider is dropped only on the last row: with three items, positions 0 and 1 show it
        // and position 2 does not. The !! throws if no listener was set.
        holder.bind(menuItem, itemViewClickListener!!,
            position != dataList.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val view = inflater.inflate(R.layout.li_menu_item, parent, false)
        return MenuViewHolder(view)
    }

    class MenuViewHolder(val itemView: View) : RecyclerView.ViewHolder(
        itemView) {
        fun bind(
            menu: MenuItem,
            itemClickListener: View.OnClickListener,
            showDivider: Boolean
        ) {
            itemView.findViewById<TextView>(R.id.menuText).text = menu.title
            // A null description or value hides its view with GONE, so the row collapses.
            if (menu.descriptionRes == null) {
                itemView.findViewById<TextView>(R.id.menuDesc).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.menuDesc).setText(menu.descriptionRes!!)
                itemView.findViewById<TextView>(R.id.menuDesc).visibility = View.VISIBLE
            }
            if (menu.value == null) {
                itemView.findViewById<TextView>(R.id.menuValue).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.menuValue).text = menu.value
                itemView.findViewById<TextView>(R.id.menuValue).visibility = View.VISIBLE
            }
            if (showDivider) {
                itemView.findViewById<View>(R.id.divider).visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the divider's space, so the last row has the same layout as the
                // others.
                itemView.findViewById<View>(R.id.divider).visibility = View.INVISIBLE
            }
            itemView.findViewById<ImageView>(R.id.arrowIcon).visibility =
                if (menu.showArrow) View.VISIBLE else View.INVISIBLE
            itemView.tag = menu
            itemView.setOnClickListener(itemClickListener)
        }
    }
}
