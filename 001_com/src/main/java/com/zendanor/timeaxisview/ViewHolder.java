/*
 * Holds the image, icon and text views of one inflated item view, each looked up once by resource
 * id in the constructor so callers can reuse them.
 */
package com.zendanor.timeaxisview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.veiws.R;

public class ViewHolder {
    public ImageView img;
    public ImageView icon;
    public TextView msgTypeTxt;
    public TextView mergedMsgSizeLabel;
    public TextView displayDuration;
    public TextView debugTxt;

    /**
     * Any id absent from convertView leaves its field null.
     */
    public ViewHolder(View convertView) {
        img = convertView.findViewById(R.id.img);
        icon = convertView.findViewById(R.id.icon);
        msgTypeTxt = convertView.findViewById(R.id.msgTypeTxt);
        mergedMsgSizeLabel = convertView.findViewById(R.id.mergedMsgSizeLabel);
        displayDuration = convertView.findViewById(R.id.duration);
        debugTxt = convertView.findViewById(R.id.debugTxt);
    }
}
