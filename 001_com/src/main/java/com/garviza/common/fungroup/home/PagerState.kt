package com.garviza.common.fungroup.home

/**
 * Pager states tagged 0 to 5. The two SD variants also carry an isStandardSD flag that defaults to
 * -1.
 */
sealed class PagerState<out T>(val tag: Int) {
    class Idle : PagerState<Int>(0)
    class StandardSdState(val isStandardSD: Int = -1) : PagerState<Int>(1)
    class Loading : PagerState<Int>(2)

    class Failed : PagerState<Int>(4)

    class NonStandardSdState(val isStandardSD: Int = -1) : PagerState<Int>(3)
    class Completed : PagerState<Int>(5)
}
