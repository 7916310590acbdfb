package com.lanlevio.adapter.lemon

/**
 * Events of a message list that its host screen handles. Only onItemClick is required; a host
 * overrides the other events it cares about.
 */
interface MsgItemListener<T> {
    fun onItemClick(item: T, position: Int)

    fun onItemLongClick(item: T) {}

    fun onItemDelete(item: T, position: Int) {}

    fun onItemRemoved(item: T) {}

    fun onItemSelected(item: T) {}

    fun onItemSelected(item: T, position: Int) = onItemSelected(item)

    fun onListCleared() {}

    fun onLoadMore() {}

    fun onLoadComplete() {}

    /** The row's picture was tapped. */
    fun onClickItemImage(item: T, position: Int) {}

    fun onItemImageClick(item: T, position: Int) = onClickItemImage(item, position)

    /** The downloading mark of a row was tapped: the running download is to be cancelled. */
    fun onCancelDownload() {}

    /** The row taps as the list adapters report them. */
    fun asItemActionListener(): ItemActionListener<T> = object : ItemActionListener<T> {
        override fun onItemClick(item: T, position: Int) = this@MsgItemListener.onItemClick(item, position)

        override fun onEditClick(item: T) {}

        override fun onItemLongClick(item: T, position: Int) = this@MsgItemListener.onItemLongClick(item)

        override fun onDownloadingClick() = onCancelDownload()
    }
}
