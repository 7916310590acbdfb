/*
 * A full-width popup shows a title, a vertical list of temperature options and an OK button.
 * Tapping a list item only records that item's function string in mFunction. OK passes the
 * recorded string to the registered listener and closes the popup, while the close icon closes it
 * without a callback. Callers fill the list and title through resetData before showing the popup.
 */
package com.velravik.video.temperature;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.video.message.HorizontalDecoration;
import com.velravik.video.temperature.model.TempOpt;

import java.util.List;

public class TempOptsWindow extends PopupWindow {

    private Context mContext;
    @BindView(R.id.recycle_view_opts)
    RecyclerView recycleViewOpts;
    @BindView(R.id.tv_ok)
    TextView tvOK;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private OnSelectFunctionListener onSelectFunctionListener;
    private TempOptsAdapter mAdapter;
    /**
     * Null until an item is tapped, so OK can report null. resetData does not clear it, so it
     * keeps the previous selection.
     */
    private String mFunction;


    public TempOptsWindow(Context context) {
        super(context);
        init(context);
    }

    public TempOptsWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TempOptsWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext=context;
        View mMenuView = LayoutInflater.from(mContext).inflate(R.layout.popup_temp_option, null);
        // Binding must come before initView, which uses the bound RecyclerView and TextViews.
        ButterKnife.bind(this, mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(mMenuView);
        this.setFocusable(true);
        // A fully transparent background lets only the inflated layout's own background show.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setAnimationStyle(R.style.PopupWindowAnimationStyle);
        initView();
    }

    private void initView() {
        LinearLayoutManager manager =new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleViewOpts.setLayoutManager(manager);
        recycleViewOpts.addItemDecoration(new HorizontalDecoration(mContext, R.drawable.message_item_divider));
        mAdapter=new TempOptsAdapter(mContext);
        recycleViewOpts.setAdapter(mAdapter);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onSelectFunctionListener!=null){
                    // The listener is optional; without one, OK just dismisses.
                    onSelectFunctionListener.onSelectFunction(mFunction);
                }
                dismiss();
            }
        });
        mAdapter.setOnItemClickListener(new TempOptsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String function) {
                mFunction=function;
            }
        });
    }

    public void resetData(String title,List<TempOpt> list){
        tvTitle.setText(title);
        // Only the title and the adapter's items change; the earlier selection in mFunction is
        // kept.
        mAdapter.setDataSet(list);
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        dismiss();
    }

    public void setOnSelectFunctionListener(OnSelectFunctionListener l){
        this.onSelectFunctionListener=l;
    }

    public interface OnSelectFunctionListener{
        void onSelectFunction(String function);
    }
}
