/*
 * Builds SpannableStrings in which chosen substrings are recolored, optionally bolded, or made
 * clickable. Each public method copies the text, may paint all of it in normalColor, then adds
 * spans over matched substrings. The highlight helpers at the end forward to highlightParts with
 * defaults filled in. Clickable parts get a ClickableTextSpan that reports which list entry was
 * tapped.
 */
package com.lanlevio.adapter.lemon

import kotlin.jvm.JvmOverloads
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.ColorInt

/**
 * Span工具类
 * 统一处理高亮、点击文本与局部点击
 */
object SpanUtil {
    /**
     * 核心高亮应用，统一处理颜色和加粗
     */
    private fun applySpan(span: SpannableString, start: Int, end: Int, @ColorInt color: Int, bold: Boolean) {
        span.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold) {
            span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun highlightClickable(
        fullText: String,
        clickableText: String,
        @ColorInt clickableColor: Int,
        @ColorInt normalColor: Int? = null,
        onClick: () -> Unit
    ): SpannableString? = if (fullText.contains(clickableText)) {
        // Returns null when clickableText is absent; otherwise the list index passed back is
        // always 0 and is dropped.
        highlightClickableParts(fullText, listOf(clickableText), clickableColor, normalColor) { onClick() }
    } else null

    fun highlightClickableParts(
        fullText: String,
        clickableParts: List<String>,
        @ColorInt clickableColor: Int,
        @ColorInt normalColor: Int? = null,
        onClick: (index: Int) -> Unit
    ): SpannableString {
        val span = SpannableString(fullText)
        normalColor?.let { span.setSpan(ForegroundColorSpan(it), 0, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        clickableParts.forEachIndexed { index, part ->
            val start = fullText.indexOf(part)
            if (start == -1) return@forEachIndexed
            val end = start + part.length
            span.setSpan(ClickableTextSpan(clickableColor) { onClick(index) }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(ForegroundColorSpan(clickableColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }


    private class ClickableTextSpan(@ColorInt private val textColor: Int, private val onClick: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) = onClick.invoke()
        /**
         * Replaces ClickableSpan's default link color and underline with textColor and no
         * underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = textColor
            ds.isUnderlineText = false
        }
    }

    /**
     * 统一高亮部分文本：支持 String 或 List<String>
     * @param occurrence >0 用于 String 指定第几次出现，其他情况忽略
     */
    @JvmOverloads
    fun highlightParts(fullText: String, highlightParts: Any, @ColorInt highlightColor: Int, @ColorInt normalColor: Int? = null, occurrence: Int = 0, bold: Boolean = false): SpannableString? {
        // Empty text yields null before any span work; an unsupported highlightParts type also
        // yields null, after the copy is built.
        if (fullText.isEmpty()) return null
        val span = SpannableString(fullText)
        normalColor?.let { span.setSpan(ForegroundColorSpan(it), 0, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }

        val texts: List<String> = when (highlightParts) {
            is String -> listOf(highlightParts)
            is List<*> -> highlightParts.filterIsInstance<String>()
            else -> return null
        }
        // Empty strings are skipped, which the scan below needs: indexOf("", i) returns i, so
        // index would never advance.
        texts.forEach { highlight ->
            if (highlight.isEmpty()) return@forEach
            // occurrence applies only when a single String was passed; list entries always
            // highlight every match, and an nth match that does not exist leaves that text
            // unhighlighted.
            if (occurrence > 0 && highlightParts is String) {
                val index = findNthIndex(fullText, highlight, occurrence) ?: return@forEach
                applySpan(span, index, index + highlight.length, highlightColor, bold)
            } else {
                // Matches are non-overlapping because the search resumes after each match: "aa" in
                // "aaa" is highlighted once, at 0.
                var index = 0
                while (true) {
                    val idx = fullText.indexOf(highlight, index)
                    if (idx == -1) break
                    applySpan(span, idx, idx + highlight.length, highlightColor, bold)
                    index = idx + highlight.length
                }
            }
        }
        return span
    }

    /**
     * 查找第 occurrence 次出现
     */
    private fun findNthIndex(fullText: String, target: String, occurrence: Int): Int? {
        // Counting is non-overlapping too; for "ab" in "abab ab" with occurrence 3 the searches
        // find 0, 2 and 5, so 5 is returned, while occurrence 4 returns null.
        if (occurrence < 1) return null
        var count = 0
        var index = -1
        while (true) {
            index = fullText.indexOf(target, if (index == -1) 0 else index + target.length)
            if (index == -1) break
            count++
            if (count == occurrence) return index
        }
        return null
    }

    /**
     * 仅指定高亮颜色
     */
    @JvmOverloads
    fun highlight(fullText: String, highlightParts: Any, @ColorInt color: Int): SpannableString? = highlightParts(fullText, highlightParts, color)

    /**
     * 高亮颜色 + 全文颜色
     */
    @JvmOverloads
    fun highlightWithColor(fullText: String, highlightParts: Any, @ColorInt highlightColor: Int, @ColorInt normalColor: Int?): SpannableString? = highlightParts(fullText, highlightParts, highlightColor, normalColor)

    /**
     * 高亮颜色 + 全文颜色 + 指定出现次数
     */
    @JvmOverloads
    fun highlightWithOffset(fullText: String, highlightParts: Any, @ColorInt highlightColor: Int, @ColorInt normalColor: Int?, occurrence: Int): SpannableString? = highlightParts(fullText, highlightParts, highlightColor, normalColor, occurrence)
}
