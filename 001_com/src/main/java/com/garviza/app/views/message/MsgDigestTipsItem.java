package com.garviza.app.views.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garviza.app.beans.TotalMessageV2;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.LayoutMsgDigestTipItemBinding;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.velravik.sdk.platform.response.message.v5.GetActivityMsgAbstractResponse;

/**
 * A digest row of the message center (the latest system or activity message).
 */
public class MsgDigestTipsItem extends LinearLayout {

    private final LayoutMsgDigestTipItemBinding binding;

    public MsgDigestTipsItem(Context context) {
        this(context, null);
    }

    public MsgDigestTipsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutMsgDigestTipItemBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setSystemMessage(TotalMessageV2 message) {
        binding.msgIcon.setImageResource(message.getIcon());
        binding.tvMsgType.setText(R.string.sys_message);
        show(message.getContent(), message.getUtcTime(), message.getUnreadCount());
    }

    public void setActivityMessage(GetActivityMsgAbstractResponse.ActivityLastMsg message) {
        binding.tvMsgType.setText(R.string.activity_message);
        show(message.getContent(), message.getCreateTime(), message.getUnreadCount());
    }

    /** Hides the unread count. */
    public void setRead() {
        binding.tvMsgNum.setVisibility(View.GONE);
    }

    private void show(String content, long time, int unreadCount) {
        binding.tvMsgDes.setText(content);
        binding.tvMsgDate.setText(DateDiffUtil.formatTime(getContext(), time));
        if (unreadCount > 0) {
            binding.tvMsgNum.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
            binding.tvMsgNum.setVisibility(View.VISIBLE);
        } else {
            setRead();
        }
    }
}
