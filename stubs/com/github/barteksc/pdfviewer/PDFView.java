/* Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc, not served on Maven Central): shows
 * the pages of a PDF from the app's assets, one under the other, rendered with the platform
 * PdfRenderer (the asset is copied to the cache dir first). */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFView extends ScrollView {
    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    private void load(String assetName, int defaultPage) {
        pages.removeAllViews();
        File file = new File(getContext().getCacheDir(), "pdf_" + assetName.replace('/', '_'));
        try (InputStream in = getContext().getAssets().open(assetName); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (Exception e) {
            Log.e("PDFView", "cannot read asset " + assetName, e);
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bmp = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth())), Bitmap.Config.ARGB_8888);
                    bmp.eraseColor(Color.WHITE);
                    page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView iv = new ImageView(getContext());
                    iv.setAdjustViewBounds(true);
                    iv.setImageBitmap(bmp);
                    pages.addView(iv);
                }
            }
        } catch (Exception e) {
            Log.e("PDFView", "cannot render " + assetName, e);
        }
        final int page = defaultPage;
        post(() -> {
            if (page >= 0 && page < pages.getChildCount()) scrollTo(0, pages.getChildAt(page).getTop());
        });
    }

    public class Configurator {
        private final String assetName;
        private int defaultPage;

        Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /** Annotations are drawn by the platform renderer as it does. */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /** Pages are always stacked vertically. */
        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public void load() {
            PDFView.this.load(assetName, defaultPage);
        }
    }
}
