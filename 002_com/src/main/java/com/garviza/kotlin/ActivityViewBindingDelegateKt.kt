@file:JvmName("ActivityViewBindingDelegateKt")

package com.garviza.kotlin

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding

/**
 * 在 Activity 的 ViewBinding 上使用 reified 函数进行延迟初始化
 */
inline fun <reified T : ViewDataBinding> AppCompatActivity.viewBindings() =
    ActivityViewBindingDelegate(T::class.java, this)
