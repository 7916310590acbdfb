/*
 * Shows a full-width dialog pinned to the bottom of the screen, in which the user swipes through a
 * ViewPager of found devices and either confirms one or cancels. setList must be called before
 * confirm is tapped, because the confirm handler takes the entry at the pager's current page from
 * that list. setList also builds the pager adapter, which inflates one page per list entry. The
 * click callback is set separately and receives the dialog itself, so the caller decides whether
 * and when to dismiss it.
 */
package com.velravik.video.aplink.wedge;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garviza.foundation.logger.Log;
import com.garviza.kotlin.ExtsKt;
import com.garviza.smarthome.R;
import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoWrap;
import com.velravik.sdk.platform.response.v5.aplink.ProductSeriesDisplayName;

import java.util.ArrayList;
import java.util.List;

public class ApFindDialog extends Dialog {
    private static final String TAG = "ApFindDialog";
    private Context mContext;
    private ClickCallback mClickCallback;
    private List<View> mViews;
    private PagerAdapter mPagerAdapter;
    private ViewPager viewPager;
    /**
     * Same list object the adapter built in setList reads, so a pager index is also an index into
     * this list.
     */
    List<AplinkInfoWrap> linkInfoList;

    public interface ClickCallback {
        void onConfirm(Dialog dialog, AplinkInfoWrap apLinkInfo);
        void onCancel(Dialog dialog);
    }

    public ApFindDialog(Context context) {
        super(context, R.style.common_dialog_style);
        mContext = context;
        View v = getLayoutInflater().inflate(R.layout.dialog_ap_find, null);
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // With a transparent window background only the inflated layout is drawn; width
        // MATCH_PARENT plus BOTTOM gravity stretches it across the bottom edge.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        initView(v);
        // Taps outside do not close the dialog; the back key still cancels it, since Dialog stays
        // cancelable by default.
        setCanceledOnTouchOutside(false);


        mViews = new ArrayList<>();
    }

    private void initView(View v) {
        TextView ok = (TextView) findViewById(R.id.tv_ok);
        TextView cancel = (TextView) findViewById(R.id.tv_cancel);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewPager is read when the tap happens, so assigning it at the end of initView
                // is early enough. The page index matches a list index because the adapter's count
                // is that list's size.
                int item = viewPager.getCurrentItem();
                AplinkInfoWrap aplinkInfoWrap = linkInfoList.get(item);
                // A null entry or a missing callback makes the tap do nothing, and the dialog
                // never dismisses itself here.
                if (aplinkInfoWrap != null && mClickCallback != null) {
                    mClickCallback.onConfirm(ApFindDialog.this, aplinkInfoWrap);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies; dismissing is left to the callback, which gets the dialog for
                // that.
                if (mClickCallback != null) {
                    mClickCallback.onCancel(ApFindDialog.this);
                }
            }
        });
        viewPager = (ViewPager) findViewById(R.id.vp_product);

    }


    public void setList(final List<AplinkInfoWrap> linkInfoList) {
        this.linkInfoList = linkInfoList;
        // Each call installs a fresh adapter, so the pager rebuilds all pages from the new list.
        mPagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                Log.w(TAG, "po = " + linkInfoList.size());
                return linkInfoList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                AplinkInfoWrap aplinkInfoWrap = linkInfoList.get(position);
                Log.w(TAG, "po = " + position);
                View v = View.inflate(mContext, R.layout.dialog_ap_find_content, null);
                ImageView imageView = (ImageView) v.findViewById(R.id.iv_product);
                String name = getContext().getString(R.string.product_name);
                // An entry without wrapped info keeps the generic product_name text and gets no
                // image loaded.
                if (aplinkInfoWrap != null && aplinkInfoWrap.getApLinkInfo() != null) {
                    ExtsKt.loadImage(imageView, aplinkInfoWrap.getApLinkInfo().getImage_url());
                    name = ProductSeriesDisplayName.getProductName(aplinkInfoWrap.getApLinkInfo().getProduct_name(), getContext());
                }
                TextView textView = (TextView) v.findViewById(R.id.tv_product_name);
                textView.setText(name);
                // The page view is returned as its own key, which is why isViewFromObject compares
                // by identity and destroyItem can cast the key back to a View.
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        viewPager.setAdapter(mPagerAdapter);

    }

    public void setClickCallback(ClickCallback clickCallback) {
        mClickCallback = clickCallback;
    }
}
