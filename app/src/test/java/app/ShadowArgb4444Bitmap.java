package app;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowNativeBitmap;

/**
 * Robolectric's legacy Bitmap, registered for every run (robolectric.properties), creating an ARGB_4444 bitmap as
 * ARGB_8888, as Android does since KitKat: the program's decoders fill such bitmaps with 4 bytes a pixel. Native
 * graphics keep their own Bitmap, which already does so.
 */
@Implements(value = Bitmap.class, shadowPicker = ShadowArgb4444Bitmap.Picker.class)
public class ShadowArgb4444Bitmap extends ShadowLegacyBitmap {
    @Implementation
    protected static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return ShadowLegacyBitmap.createBitmap(width, height, config == Bitmap.Config.ARGB_4444 ? Bitmap.Config.ARGB_8888 : config);
    }

    /** This shadow in legacy graphics, Robolectric's native Bitmap in native graphics. */
    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowArgb4444Bitmap.class, ShadowNativeBitmap.class);
        }
    }
}
