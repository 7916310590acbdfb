package app;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowNativeBitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 * Robolectric's legacy Bitmap, registered for every run (robolectric.properties), creating an ARGB_4444 bitmap as
 * ARGB_8888, as Android does since KitKat: the program's decoders fill such bitmaps with 4 bytes a pixel; and taking an
 * ARGB_8888 bitmap's pixels from bytes as Android keeps them, R, G, B and A (legacy took them as A, R, G and B). Native
 * graphics keep their own Bitmap, which already does so.
 */
@Implements(value = Bitmap.class, shadowPicker = ShadowArgb4444Bitmap.Picker.class)
public class ShadowArgb4444Bitmap extends ShadowLegacyBitmap {
    @Implementation
    protected static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return ShadowLegacyBitmap.createBitmap(width, height, config == Bitmap.Config.ARGB_4444 ? Bitmap.Config.ARGB_8888 : config);
    }

    @Implementation
    protected void copyPixelsFromBuffer(Buffer src) {
        if (!(src instanceof ByteBuffer) || getConfig() != Bitmap.Config.ARGB_8888) {
            super.copyPixelsFromBuffer(src);
            return;
        }
        ByteBuffer b = (ByteBuffer) src;
        int[] argb = new int[Math.min(b.remaining() / 4, getWidth() * getHeight())];
        for (int i = 0, p = b.position(); i < argb.length; i++, p += 4) {
            argb[i] = (b.get(p + 3) & 0xFF) << 24 | (b.get(p) & 0xFF) << 16 | (b.get(p + 1) & 0xFF) << 8 | b.get(p + 2) & 0xFF;
        }
        super.copyPixelsFromBuffer(IntBuffer.wrap(argb));
        b.position(b.position() + argb.length * 4);
    }

    /** This shadow in legacy graphics, Robolectric's native Bitmap in native graphics. */
    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowArgb4444Bitmap.class, ShadowNativeBitmap.class);
        }
    }
}
