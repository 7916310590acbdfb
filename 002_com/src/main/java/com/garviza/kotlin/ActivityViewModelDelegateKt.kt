@file:JvmName("ActivityViewModelDelegateKt")

package com.garviza.kotlin

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel

/**
 * 在 Activity 上使用 reified 函数进行延迟初始化
 */
inline fun <reified T : ViewModel> AppCompatActivity.viewModels() =
    ActivityViewModelDelegate(T::class.java, this)
