/*
 * Shows stranger face images as fixed-size cards and asks its owner for more data as the user
 * nears the end. The adapter works directly on the MutableList passed in, so appendData,
 * replaceData, clearData and removeAt also change the caller's list, each followed by the matching
 * notify call. The owner sets loading while a fetch runs, because the adapter only reads it.
 * Clicks and load-more requests reach the owner through the two setter-registered lambdas.
 */
package com.garviza.doorbell.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.garviza.doorbell.R
import com.garviza.oasis.android.bean.StrangerFaceMessage
import com.lanlevio.adapter.lemon.GlideUtil
import java.io.File

class BellUnnotedFaceAdapter(
    private val context: Context,
    private var dataList: MutableList<StrangerFaceMessage>,
    private val itemSize: Int,
    private val itemMargin: Int
) : RecyclerView.Adapter<BellUnnotedFaceAdapter.ViewHolder>() {

    // 点击监听器
    private var itemClickListener: ((StrangerFaceMessage, Int) -> Unit)? = null

    // 加载更多监听器
    private var loadMoreListener: (() -> Unit)? = null
    /**
     * Read but never set here; while true, binding the trigger row does not call the load-more
     * listener.
     */
    var loading = false

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_face)
        val container: CardView = itemView.findViewById(R.id.container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_bell_unnoted_face, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bellUnnotedFace = dataList[position]
        // Every bind forces the card to an itemSize square with itemMargin on all four sides,
        // overriding the item layout's values.
        val layoutParams = holder.container.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.height = itemSize
        layoutParams.width = itemSize
        layoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin)
        holder.container.layoutParams = layoutParams
        // 加载图片
        val faceImagePath = bellUnnotedFace.faceImagePath
        // An empty path shows the default header image without calling Glide.
        if (faceImagePath.isEmpty()) {
            holder.imageView.setImageResource(R.drawable.default_header)
        } else {
            // 不以 http 开头且本地文件不存在时加上 http:// 前缀
            val path = if (
                faceImagePath.startsWith("http")
                        || File(faceImagePath).exists()
            ) {
                faceImagePath
            } else {
                "http://" + faceImagePath
            }
            GlideUtil.loadStringSimple(context, path, holder.imageView)
        }

        // 设置点击事件
        holder.itemView.setOnClickListener {
            // Reads the position at click time, so rows shifted by removeAt still report the right
            // item; NO_POSITION, as for a row being removed, is ignored.
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                itemClickListener?.invoke(dataList[currentPosition], currentPosition)
            }
        }

        // 加载更多逻辑（倒数第三个item时触发）
        if (position == dataList.size - 3 && !loading) {
            loadMoreListener?.invoke()
        }
    }

    /**
     * 移除指定位置的项目
     */
    fun removeAt(position: Int) {
        // Out-of-range positions are ignored rather than throwing.
        if (position >= 0 && position < dataList.size) {
            dataList.removeAt(position)
            notifyItemRemoved(position)
        }
    }


    override fun getItemCount(): Int = dataList.size

    /**
     * 追加数据
     */
    fun appendData(newData: List<StrangerFaceMessage>) {
        // The inserted range starts at the old size, e.g. 10 items plus 5 new ones notifies
        // positions 10 to 14.
        val startPosition = dataList.size
        dataList.addAll(newData)
        notifyItemRangeInserted(startPosition, newData.size)
    }

    /**
     * 替换全部数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun replaceData(newData: List<StrangerFaceMessage>) {
        dataList.clear()
        dataList.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * 清空数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearData() {
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * 设置点击监听器
     */
    fun setOnItemClickListener(listener: (StrangerFaceMessage, Int) -> Unit) {
        itemClickListener = listener
    }

    /**
     * 设置加载更多监听器
     */
    fun setOnLoadMoreListener(listener: () -> Unit) {
        loadMoreListener = listener
    }

    /**
     * 获取当前数据
     */
    fun getData(): List<StrangerFaceMessage> = dataList.toList()

    /**
     * 获取指定位置的数据
     */
    fun getItem(position: Int): StrangerFaceMessage? {
        // Returns null instead of throwing for an invalid position.
        return if (position >= 0 && position < dataList.size) dataList[position] else null
    }
}
