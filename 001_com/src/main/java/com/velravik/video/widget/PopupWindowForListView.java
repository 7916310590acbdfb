/*
 * Shows a list of integer channel numbers in a popup whose height is half the requested value and
 * marks the selected entry with an icon. The constructor stores the list and the current
 * selection, sets up outside-touch dismissal, then binds the views and listeners through initViews
 * and initEvents, in that order. The adapter reads the shared mDatas and mSelectChannel fields, so
 * a tap updates mSelectChannel, redraws the rows and passes the new value to the registered
 * listener. The popup stays open after a pick and closes on the back icon or a touch outside.
 */
package com.velravik.video.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garviza.smarthome.R;

import java.util.List;

public class PopupWindowForListView extends PopupWindow {

    protected Context context;
    protected View mContentView;
    protected List<Integer> mDatas;

    private ListView mListDir;
    private ImageView mBackIv;
    private PopupWinAdapter mPopupWinAdapter;
    private Integer mSelectChannel;
    private OnChannelSelectedListener listener;
    private Context mContext;


    public PopupWindowForListView(Context context, View contentView, int width, int height,
                           boolean focusable, List<Integer> datas, Integer selectedChannel) {

        // The height passed in is halved and truncated, so 801 becomes 400 pixels.
        super(contentView, width, (int)(height * 0.5F), focusable);
        mContext = context;
        mContentView = contentView;
        mSelectChannel = selectedChannel;
        // Two contexts are kept: this one comes from the content view, while the adapter inflates
        // rows with mContext from the caller.
        this.context = contentView.getContext();
        if (datas != null) {
            mDatas = datas;
        }
        // An empty background lets the window receive touches outside its bounds, which the
        // interceptor below turns into dismissal.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // initViews must run before initEvents, because initEvents attaches listeners to the list
        // and back icon that initViews looks up.
        initViews();
        initEvents();
    }

    public void initViews() {
        mBackIv = (ImageView) mContentView.findViewById(R.id.id_list_channel_num_back_iv);
        mListDir = (ListView) mContentView.findViewById(R.id.id_list_channel_num);
        mPopupWinAdapter = new PopupWinAdapter();
        mListDir.setAdapter(mPopupWinAdapter);
    }

    public void initEvents() {
        mListDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The selection becomes the value at the tapped position, not the position itself,
                // so with data [5, 9] a tap on row 1 selects 9.
                mSelectChannel = mDatas.get(position);
                // Redrawing the rows moves the marker icon to the new selection before the
                // listener is told.
                mPopupWinAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelected(mSelectChannel);
                }
            }
        });

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOnChannelSelectedListener(OnChannelSelectedListener listener){
        this.listener = listener;
    }

    public interface OnChannelSelectedListener{
        void onSelected(Integer selectChannel);
    }

    protected class PopupWinAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a recycled row already carries its looked-up views in its tag, so
            // findViewById runs only when a row is first inflated.
            ViewHoler holer = null;
            if(convertView == null){
                convertView = View.inflate(mContext, R.layout.item_channel_selected, null);
                holer = new ViewHoler();
                holer.channelTv = (TextView) convertView.findViewById(R.id.item_channel_num_tv);
                holer.channelIv = (ImageView) convertView.findViewById(R.id.item_channel_num_iv);
                convertView.setTag(holer);
            }else {
                holer = (ViewHoler) convertView.getTag();
            }
            Integer channel = mDatas.get(position);
            // Concatenation turns the Integer into text, and a null entry is shown as "null".
            holer.channelTv.setText(channel+"");
            // Compares by value and treats null safely, so with data [1, 2, 3] and selection 2
            // only the second row shows the icon. INVISIBLE keeps the icon's space so the text
            // does not shift.
            holer.channelIv.setVisibility((channel == null ? mSelectChannel == null : channel.equals(mSelectChannel)) ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }

        class ViewHoler{
            TextView channelTv;
            ImageView channelIv;

        }
    }
}
