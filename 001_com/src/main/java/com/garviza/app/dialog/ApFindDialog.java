/*
 * Shows a bottom-anchored dialog with a carousel of discovered devices, one page per
 * MixSearchInfo, plus a dot indicator and a count in the title. setList replaces the contents of
 * the list shared with the carousel, resets the selection and refreshes. Page binding and
 * selection reduce carousel positions modulo the list size. Confirm passes the selected entry to
 * ClickCallback.onConfirmClick, or calls onCancelClick when the index is out of range. No code
 * here dismisses the dialog; the callback receives it to do that.
 */
package com.garviza.app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garviza.aiview.CarouselRecyclerView;
import com.garviza.app.beans.adddevice.MixSearchInfo;
import com.garviza.appalcidae.R;
import com.garviza.common.view.DotView;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.response.v5.aplink.ProductSeriesDisplayName;

import java.util.ArrayList;
import java.util.List;

public class ApFindDialog extends Dialog {
    private static final String TAG = "ApFindDialog";
    private TextView textViewCount;
    private CarouselRecyclerView recyclerBanner;
    private DotView xbDotView;
    /**
     * initView hands this same instance to the carousel, so setList must change it in place rather
     * than assign a new list.
     */
    List<MixSearchInfo> linkInfoList = new ArrayList<>();
    private int currentPosition;
    private Context mContext;

    public interface ClickCallback {

        void onConfirmClick(Dialog dialog, MixSearchInfo info);
        void onCancelClick(Dialog dialog);
    }
    private ClickCallback mClickCallback;
    public ApFindDialog(Context context) {
        super(context, R.style.common_dialog_style);
        mContext = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_ap_find, null);
        setContentView(view, new ViewGroup.LayoutParams(-1, -1));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = -1;
        // -1 is MATCH_PARENT: full width, and bottom gravity anchors the window like a sheet.
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        initView(view);
        setCanceledOnTouchOutside(false);
    }

    @SuppressLint("WrongViewCast")
    private void initView(View view) {
        TextView textViewOK   = findViewById(R.id.tv_ok);
        TextView textViewCancel   = findViewById(R.id.tv_cancel);
        textViewOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An index past the end, such as 0 on an empty list, is treated as cancel rather
                // than confirm.
                if (currentPosition>=linkInfoList.size()){
                    if (mClickCallback != null) {
                        mClickCallback.onCancelClick(ApFindDialog.this);
                    }
                    return;
                }
                MixSearchInfo  info = linkInfoList.get(currentPosition);
                // A null entry at the selected index gets no callback at all.
                if (info!=null){
                    if (mClickCallback != null) {
                        mClickCallback.onConfirmClick(ApFindDialog.this, info);
                    }
                }

            }
        });
        textViewCancel.setOnClickListener(view1 -> {
            if (mClickCallback != null) {
                mClickCallback.onCancelClick(ApFindDialog.this);
            }
        });
        textViewCount =findViewById(R.id.tv_title_ap_find);

        recyclerBanner = findViewById(R.id.recyclerBanner);
        xbDotView = findViewById(R.id.xbDotView);
        recyclerBanner.setAutoPlayEnabled(false);
        recyclerBanner.setBannerData(R.layout.dialog_ap_find_content, linkInfoList, new CarouselRecyclerView.OnBannerListener() {
            @Override
            public void onBindItem(View holder, int position) {
                if (linkInfoList.size() == 0) {
                    return;
                }
                // The carousel position is reduced modulo the list size, so position 5 with three
                // items binds item 2.
                position = position % linkInfoList.size();
                MixSearchInfo info = linkInfoList.get(position);
                ImageView iv = holder.findViewById(R.id.iv_product);
                String productName = getContext().getString(R.string.product_name);
                String imgUrl = "";
                // Type 3 takes the name and image from the AP link info, and type 4 from the BLE
                // device info only when its device is non-null; any other case keeps the default
                // product_name string and an empty image URL.
                if (info.getType() == 3 && info.getAplinkInfoWrap() != null && info.getAplinkInfoWrap().getApLinkInfo() != null) {
                    productName = ProductSeriesDisplayName.getProductName(info.getAplinkInfoWrap().getApLinkInfo().getProduct_name(), null);
                    imgUrl = info.getAplinkInfoWrap().getApLinkInfo().getImage_url();
                } else if (info.getType() == 4 && info.getBleDeviceInfo() != null && info.getBleDeviceInfo().getDevice()!=null) {
                    productName = ProductSeriesDisplayName.getProductName(info.getBleDeviceInfo().getProduct_name(), null);
                    imgUrl = info.getBleDeviceInfo().getImage_url();
                }
                Glide.with(mContext).load(imgUrl).into(iv);
                ((TextView) holder.findViewById(R.id.tv_product_name)).setText(productName);
            }

            @Override
            public void onPageSelected(Context context, int position) {
                if (linkInfoList.size() == 0) {
                    return;
                }
                // Uses the same modulo mapping, so confirm and the dots both use an index inside
                // the list.
                currentPosition = position % linkInfoList.size();
                xbDotView.setSelected(currentPosition);
            }
        });
    }

    public void setList(@NonNull List<MixSearchInfo> linkInfoList) {
        this.linkInfoList.clear();
        this.linkInfoList.addAll(linkInfoList);
        // Dots appear only for two or more items; otherwise they are INVISIBLE, which keeps their
        // space in the layout.
        if (linkInfoList!=null && linkInfoList.size()>1){
            xbDotView.setVisibility(View.VISIBLE);
            xbDotView.setNum(linkInfoList.size());
        }else{
            xbDotView.setVisibility(View.INVISIBLE);
        }
        // Resetting to 0 means confirm picks the first item until the carousel reports another
        // selection.
        currentPosition = 0;
        // ""+""+size just turns the count into a string for the find_ap_dev format.
        textViewCount.setText(mContext.getString(R.string.find_ap_dev, ""+""+linkInfoList.size()));
        recyclerBanner.refresh();
    }

    public void setClickCallback(ClickCallback clickCallback) {
        mClickCallback = clickCallback;
    }
}
