package com.garviza.oasis.android.bean

/**
 * nas操作入参基类
 */
open class NasStateActionParamsBase {}
