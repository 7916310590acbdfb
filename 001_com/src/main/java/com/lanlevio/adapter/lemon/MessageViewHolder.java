/*
 * Caches the child views of one message item, looking each up by id once in the constructor so
 * later binding can reuse the references.
 */
package com.lanlevio.adapter.lemon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.veiws.R;

public class MessageViewHolder {
    public ImageView imageView;
    public ImageView iconView;
    public TextView msgTypeText;
    public TextView mergedMsgSizeText;
    public TextView durationText;
    public TextView debugText;

    /**
     * Any field is null when the given view has no child with that id.
     */
    public MessageViewHolder(View view) {
        imageView = view.findViewById(R.id.img);
        iconView = view.findViewById(R.id.icon);
        msgTypeText = view.findViewById(R.id.msgTypeTxt);
        mergedMsgSizeText = view.findViewById(R.id.mergedMsgSizeLabel);
        durationText = view.findViewById(R.id.duration);
        debugText = view.findViewById(R.id.debugTxt);
    }
}
