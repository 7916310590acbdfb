/*
 * Shows system messages in a RecyclerView, followed by one trailing footer row for loading more.
 * setDataSet replaces the list and sorts it, and the two insert methods add sorted batches at the
 * head or tail and notify the inserted range. Each row shows a date header only when its date
 * differs from the previous row's date. Messages that ask for agreement show agree and reject
 * buttons; a tap rewrites the message content locally and reports the choice to the registered
 * listener. The footer is always counted as the last position, and footerVisible only toggles
 * whether its root is shown.
 */
package com.velravik.video.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.smarthome.R;
import com.garviza.app.beans.message.model.SystemMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SystemMessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View type codes returned by getItemViewType and checked again in onCreateViewHolder.
   */
  private static final int NORMAL_ITEM = 0;
  private static final int FOOTER_ITEM = 1;
  private Context context;
  private List<SystemMessage> messages;
  private OnHandleSharedDeviceListener mOnHandleSharedDeviceListener;
  private DateFormat formatter;
  /**
   * Set to true when at least six messages are present after setDataSet or insertItemsFromTail,
   * and reset by setFooterVisible.
   */
  private boolean footerVisible = false;

  public interface OnHandleSharedDeviceListener {
    void onHandleSharedDevice(String deviceId, String messageId, boolean isAgree, int position);
  }

  public SystemMessageRecyclerViewAdapter(Context context) {
    this.context = context;

    // The single hyphen in this pattern lets getFormatDate and checkToday split the result into a
    // date part and a time part.
    formatter = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == NORMAL_ITEM) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message_recyclerview, parent, false);
      return new SystemMessageViewHolder(itemView);
    } else if (viewType == FOOTER_ITEM) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false);
      return new FooterViewHolder(itemView);
    } else {
      // Unreachable for the two types that getItemViewType returns.
      return null;
    }
  }


  /**
   * Collections.sort reorders the caller's list in place, because the adapter keeps that same
   * list. For example, 6 items show the footer and 5 hide it.
   */
  public synchronized void setDataSet(List<SystemMessage> items) {
    messages = items;
    Collections.sort(messages);

    if (messages.size() >= 6) {
      footerVisible = true;
    } else {
      footerVisible = false;
    }

    notifyDataSetChanged();
  }

  /**
   * Does nothing until setDataSet has supplied a list. Only the new batch is sorted, so the
   * combined list is not re-sorted, and the footer flag is left unchanged.
   */
  public synchronized void insertItemsFromHead(List<SystemMessage> items) {
    if (messages != null) {
      Collections.sort(items);
      messages.addAll(0, items);
      notifyItemRangeInserted(0, items.size());
    }
  }

  /**
   * positionStart is the old size; for example, with 4 messages and 3 new ones, it notifies
   * positions 4 to 6 and then shows the footer because there are now 7.
   */
  public synchronized void insertItemsFromTail(List<SystemMessage> items) {
    if (messages != null) {
      Collections.sort(items);

      int positionStart = messages.size();
      int itemCount = items.size();
      messages.addAll(items);
      notifyItemRangeInserted(positionStart, itemCount);
      if (messages.size() >= 6) {
        setFooterVisible(true);
      } else {
        setFooterVisible(false);
      }
    }
  }

  // splits "yyyy/MM/dd-HH:mm" into date and time parts
  private String[] getFormatDate(long utcTime) {
    // For example, a result of "2020/01/02-13:05" yields ["2020/01/02", "13:05"].
    String strDate = formatter.format(new Date(utcTime));

    return strDate.split("-");
  }

  static class SystemMessageViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_reject)
    TextView tvReject;
    @BindView(R.id.rl_body)
    RelativeLayout rlBody;
    @BindView(R.id.tv_time)
    TextView tvTime;

    SystemMessageViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public static class FooterViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.footer_load_more)
    RelativeLayout root;
    @BindView(R.id.tv_footer_load_more)
    TextView tvLoadMore;

    public FooterViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public void setFooterVisible(boolean footerVisible) {
    this.footerVisible = footerVisible;
    // The footer is always the last position, so only that row is rebound.
    notifyItemChanged(getItemCount() - 1);
  }

  public boolean isFooterVisible() {
    return footerVisible;
  }

  private String checkToday(String date) {
    // Takes the date part of the current time in the same format, so it can be compared directly
    // with a row's date string.
    String today = formatter.format(new Date()).split("-")[0];
    if (today.equals(date)) {
      return context.getResources().getString(R.string.warn_message_today);
    }
    return date;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int positions) {
    if (holder instanceof SystemMessageViewHolder) {

      SystemMessageViewHolder systemMessageViewHolder = (SystemMessageViewHolder) holder;
      // The position is copied into a local, which the agree listener below captures.
      int position = positions;
      final SystemMessage message = messages.get(position);


      // Index 0 is the date shown in the header; index 1 is the time of day shown on the row.
      String date = getFormatDate(message.getUtcTime())[0];
      String time = getFormatDate(message.getUtcTime())[1];

      // The first row always starts a date group.
      if (position == 0) {
        systemMessageViewHolder.tvDate.setVisibility(View.VISIBLE);
        systemMessageViewHolder.tvDate.setText(checkToday(date));
      } else {
        // A header appears only when this row's date differs from the row above; for example, two
        // messages on the same day show one header.
        String otherMessageDate = getFormatDate(messages.get(position - 1).getUtcTime())[0];

        if (!date.equals(otherMessageDate)) {
          systemMessageViewHolder.tvDate.setVisibility(View.VISIBLE);
          systemMessageViewHolder.tvDate.setText(checkToday(date));
        } else {
          systemMessageViewHolder.tvDate.setVisibility(View.GONE);
        }
      }

      systemMessageViewHolder.tvTime.setText(time);

      systemMessageViewHolder.ivIcon.setImageDrawable(message.getIcon());
      systemMessageViewHolder.tvTitle.setText(message.getTitle());
      systemMessageViewHolder.tvState.setText(message.getState());
      systemMessageViewHolder.tvContent.setText(message.getContent());
      // The message's flag decides whether the agree and reject buttons appear, and the click
      // handlers clear it.
      if (message.isShowAgreeReject()) {
        systemMessageViewHolder.tvAgree.setVisibility(View.VISIBLE);
        systemMessageViewHolder.tvReject.setVisibility(View.VISIBLE);
        if (mOnHandleSharedDeviceListener != null) {
          systemMessageViewHolder.tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Flags the application to refresh its device data after a share is accepted.
              HQApplication.get().setNeedRefreshDevice(true);
              if (message.isShowAgreeReject()) {
                message.setShowAgreeReject(false);
                // The new content reuses the first and third space-separated words of the old
                // content, so the content needs at least three words or indexing throws.
                String[] contents = message.getContent().split(" ");
                message.setContent(
                    context.getResources().getString(R.string.system_message_i_agree)
                        + " "
                        + contents[0]
                        + " "
                        + context.getResources().getString(R.string.system_message_shared)
                        + " "
                        + contents[2]);
              }
              // Reports the position captured at bind time and does not call notifyItemChanged,
              // unlike the reject path.
              mOnHandleSharedDeviceListener.onHandleSharedDevice(message.getDeviceId(), message.getId(), true, position);
            }
          });
          systemMessageViewHolder.tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Reads the holder's current adapter position and gives up if the holder is no
              // longer attached to an adapter position.
              int currentPosition = systemMessageViewHolder.getAdapterPosition();
              if (currentPosition == RecyclerView.NO_POSITION) {
                return;
              }
              message.setShowAgreeReject(false);
              String content[] = message.getContent().split(" ");
              message.setContent(
                  context.getResources().getString(R.string.system_message_i_reject)
                      + " "
                      + content[0]
                      + " "
                      + context.getResources().getString(R.string.system_message_shared)
                      + " "
                      + content[2]);
              mOnHandleSharedDeviceListener.onHandleSharedDevice(message.getDeviceId(), message.getId(), false, currentPosition);
              // Rebinding this row hides the buttons, because the message flag is now false.
              notifyItemChanged(currentPosition);
            }
          });
        } else {
          // Clears listeners that may remain from an earlier bind, because holders are recycled.
          systemMessageViewHolder.tvAgree.setOnClickListener(null);
          systemMessageViewHolder.tvReject.setOnClickListener(null);
        }
      } else {
        systemMessageViewHolder.tvAgree.setVisibility(View.GONE);
        systemMessageViewHolder.tvReject.setVisibility(View.GONE);
      }

    } else if (holder instanceof FooterViewHolder) {
      // The footer row always exists; only its root's visibility follows the flag.
      if (footerVisible) {
        ((FooterViewHolder) holder).root.setVisibility(View.VISIBLE);
      } else {
        ((FooterViewHolder) holder).root.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public int getItemCount() {
    // Adds one for the footer, so 3 messages give 4 rows. A null list gives 0 rows, with no
    // footer.
    return messages != null ? messages.size() + 1 : 0;
  }

  @Override
  public int getItemViewType(int position) {
    // The last position is the footer; for example, with 3 messages, position 3 is FOOTER_ITEM.
    if (position + 1 == getItemCount()) {
      return FOOTER_ITEM;
    }
    return NORMAL_ITEM;
  }

  public void setOnHandleSharedDeviceListener(OnHandleSharedDeviceListener onHandleSharedDeviceListener) {
    mOnHandleSharedDeviceListener = onHandleSharedDeviceListener;
  }

}
