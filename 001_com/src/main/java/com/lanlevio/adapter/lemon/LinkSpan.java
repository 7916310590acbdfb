/*
 * A clickable text span that hands its context and three stored strings to
 * DownloadDispatcher.openLink when tapped, and draws its text underlined in a fixed colour.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkSpan extends ClickableSpan{
    public final Context context ;
    public final String linkArg;
    public final String secondArg;
    public final String thirdArg;
    @Override
    public final void onClick(View view) {
        DownloadDispatcher.openLink(context,linkArg,secondArg,thirdArg);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // The colour is a packed ARGB int, which is the form TextPaint.setColor expects.
        textPaint.setColor(-1511690);
        textPaint.setUnderlineText(true);
    }

    public LinkSpan(Context context,String linkArg,String secondArg,String thirdArg){
        this.context = context;
        this.linkArg = linkArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }
}
