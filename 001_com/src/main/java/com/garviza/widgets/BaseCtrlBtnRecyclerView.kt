/*
 * Shows a row or grid of control buttons as a RecyclerView over the shared items list, and places
 * popup windows beside a button. Each XML constructor reads btnType and spanCount first. initView
 * then asks the subclass for its layout manager and views, and builds the adapter over items.
 * Binding passes clicks to onItemClick and ends with the onItemBound hook. Partial updates read
 * the Bundle keys that ButtonDiffCallback writes, and the tracked orientation decides how a popup
 * is placed.
 */
package com.garviza.widgets

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.RecyclerView
import com.garviza.foundation.logger.Log
import com.garviza.veiws.R
import com.lanlevio.adapter.lemon.OrientationHelper
import com.lanlevio.adapter.lemon.ScreenUtil
import com.zhy.adapter.recyclerview.CommonAdapter

abstract class BaseCtrlBtnRecyclerView : RecyclerView {

    companion object {
        const val TYPE_ICON = 0
        const val TYPE_TEXT = 1
    }

    @JvmField
    var items: MutableList<CtrlBtnItem> = mutableListOf()

    var btnType : Int = TYPE_ICON
    /**
     * Starts as ORIENTATION_UNDEFINED and changes only in onConfigurationChanged, so until the
     * first change OrientationHelper alone picks the landscape placement in showPopWindow.
     */
    @JvmField
    var orientation: Int = Configuration.ORIENTATION_UNDEFINED
    /**
     * Stays 4 with the one-argument constructor; the XML constructors overwrite it with the
     * spanCount attribute, or 0 when it is absent.
     */
    var spanCount: Int = 4
    @JvmField
    var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }
    /**
     * loadAttributes runs before initView, so setLayoutManagerReal and setupViews already see the
     * XML values.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(attrs)
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        loadAttributes(attrs, defStyle)
        initView(context)
    }

    private fun initView(context: Context) {
        setLayoutManagerReal(context)

        setupViews()

        overScrollMode = OVER_SCROLL_NEVER
        adapter = object:CommonAdapter<CtrlBtnItem>(context, getItemLayout(), items) {
            override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder, ctrlItem: CtrlBtnItem, position: Int) {
                val imageView = holder.getView<ImageView>(R.id.img_item)
                imageView.setImageResource(ctrlItem.imgResId)
                imageView.isSelected = ctrlItem.selected

                val itemLayout = holder.getView<View>(R.id.ll_item)
                // An item with null or empty text shows only its icon, and enabled, alpha and the
                // click go on the image. Otherwise they go on the whole row layout, and the text
                // colour follows selected.
                if (TextUtils.isEmpty(ctrlItem.text)) {
                    imageView.isEnabled = ctrlItem.enabled
                    imageView.alpha = ctrlItem.alpha
                    holder.setVisible(R.id.tv_item, false)
                    imageView.setOnClickListener{ onItemClick(it, ctrlItem)}

                } else {
                    itemLayout.isEnabled = ctrlItem.enabled
                    itemLayout.alpha = ctrlItem.alpha
                    holder.setVisible(R.id.tv_item, true)
                    holder.setText(R.id.tv_item, ctrlItem.text)
                    holder.setTextColor(R.id.tv_item, resources.getColor(if (ctrlItem.selected) {R.color.hm_primary_blue} else {R.color.hm_main_text_second_color}))
                    itemLayout.setOnClickListener{ onItemClick(it, ctrlItem)}
                }

                onItemBound(ctrlItem, holder.convertView)
            }

            // Handles partial rebinds by reading the first payload as the Bundle from
            // getChangePayload. It applies only the keys present to the item view and leaves
            // image, text and listener as they are.
            override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder, item: CtrlBtnItem?, position: Int, payloads: MutableList<Any>) {
                val bundle = payloads[0] as Bundle
                if (bundle.containsKey("isEnabled")) {
                    val isEnabled = bundle.getBoolean("isEnabled")
                    holder.itemView.isEnabled = isEnabled
                }
                if (bundle.containsKey("alpha")) {
                    val alpha = bundle.getFloat("alpha")
                    holder.itemView.alpha = alpha
                    Log.i(simpleClassName(), "convert alpha $alpha")
                }
            }
        }
        setAdapter(adapter)
    }

    /**
     * Centres the popup horizontally over the view's measured width. In landscape it uses window
     * coordinates: a view at x=100 with width 60 and a popup 200 wide gives x=100-100+30=30, and
     * the popup's bottom sits 28dp below the view's top. Otherwise the popup drops down from the
     * view, raised 28dp and then moved by yOffset.
     */
    fun showPopWindow(popupWindow: PopupWindow, view: View, yOffset: Int) {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || OrientationHelper.instance.check()) {
            val lx = location[0] - popupWindow.width / 2 + view.measuredWidth / 2
            val ly = location[1] - popupWindow.height + ScreenUtil.dpToPxContext(context, 28f)
            Log.d(simpleClassName(), "showPopWindow, land, locationX=$lx, locationY=$ly")
            popupWindow.showAtLocation(view,  Gravity.START or Gravity.TOP, lx, ly)
        } else {
            val lx = -popupWindow.width / 2 + view.measuredWidth / 2
            val ly = -ScreenUtil.dpToPxContext(context, 28f) + yOffset
            Log.d(simpleClassName(), "showPopWindow, locationX=$lx, locationY=$ly")
            PopupWindowCompat.showAsDropDown(popupWindow, view, lx, ly, Gravity.START)
        }
    }

    open fun onItemBound(ctrlItem: CtrlBtnItem, itemView: View?) {}

    fun loadAttributes(attrs: AttributeSet?, defStyle: Int = 0) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseCtrlBtnRecyclerView, defStyle, 0)
            try {
                btnType = typedArray.getInt(R.styleable.BaseCtrlBtnRecyclerView_btnType, TYPE_ICON)
                spanCount = typedArray.getInt(R.styleable.BaseCtrlBtnRecyclerView_spanCount, 0)
            } finally {
                typedArray.recycle()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        orientation = newConfig.orientation
    }

    abstract fun setupViews()
    abstract fun onItemClick(view: View, ctrlItem: CtrlBtnItem)
    abstract fun getItemLayout(): Int
    abstract fun setLayoutManagerReal(context: Context?)
}

/** Log tag for [T], shortened to 23 characters before API 24. */
private inline fun <reified T : Any> T.simpleClassName(): String {
    // T is the receiver's static type, so calls in showPopWindow log as BaseCtrlBtnRecyclerView,
    // which is exactly 23 characters, even from subclasses; anonymous classes keep the last 23
    // characters of their full name.
    return if (!T::class.java.isAnonymousClass) {
        val name = T::class.java.simpleName
        if (name.length > 23 && Build.VERSION.SDK_INT < 24) name.substring(0, 23) else name
    } else {
        val name = T::class.java.name
        if (name.length > 23 && Build.VERSION.SDK_INT < 24) name.substring(name.length - 23, name.length) else name
    }
}
