/* Stand-in for BGAQRCode's ZBarView (cn.bingoogolapple, not served on Maven Central): the ZBar
 * decoder is native and not available here, so no picture yields a code. */
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {
    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String processBitmapData(String picturePath) {
        return null;
    }
}
