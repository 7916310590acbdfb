package app;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Robolectric's GLES20, registered for every run (robolectric.properties), whose read (glReadPixels) gives the picture
 * last drawn, as a phone's GL does (Robolectric's reads nothing). Plain, no shaders or coordinates: a draw
 * (glDrawArrays) takes the textures bound for it as they were uploaded (glTexImage2D), three luminance planes as Y, U
 * and V, else an RGBA one; a read gives that picture at the read's size, rows bottom up, as R, G, B and A bytes (an int
 * buffer holds them in the phone's little-endian order).
 */
@Implements(GLES20.class)
public class ShadowGlRead extends ShadowGLES20 {
    /** Each texture's upload: width, height, format and bytes. */
    private static final Map<Integer, Object[]> TEXTURES = new ConcurrentHashMap<>();
    private static final int[] BOUND = new int[32];
    private static int unit;
    /** The picture drawn last (ARGB), its width first. */
    private static volatile int[][] drawn;

    @Implementation
    protected static void glActiveTexture(int texture) {
        unit = texture - GLES20.GL_TEXTURE0;
    }

    @Implementation
    protected static void glBindTexture(int target, int texture) {
        BOUND[unit] = texture;
    }

    @Implementation
    protected static void glTexImage2D(int target, int level, int internalformat, int width, int height, int border,
            int format, int type, Buffer pixels) {
        if (level != 0 || !(pixels instanceof ByteBuffer) || (format != GLES20.GL_LUMINANCE && format != GLES20.GL_RGBA)) {
            return;
        }
        byte[] data = new byte[width * height * (format == GLES20.GL_RGBA ? 4 : 1)];
        ByteBuffer src = ((ByteBuffer) pixels).duplicate();
        src.get(data, 0, Math.min(data.length, src.remaining()));
        TEXTURES.put(BOUND[unit], new Object[]{width, height, format, data});
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        List<Object[]> t = new ArrayList<>();
        for (int id : BOUND) {
            if (TEXTURES.containsKey(id)) t.add(TEXTURES.get(id));
        }
        if (t.isEmpty()) return;
        int w = (Integer) t.get(0)[0], h = (Integer) t.get(0)[1];
        boolean yuv = t.size() >= 3 && t.get(0)[2].equals(GLES20.GL_LUMINANCE);
        if (!yuv && !t.get(0)[2].equals(GLES20.GL_RGBA)) return;
        byte[] p = (byte[]) t.get(0)[3];
        int[] argb = new int[w * h];
        for (int i = 0; i < argb.length; i++) {
            if (yuv) {
                int c = (i / w / 2) * ((Integer) t.get(1)[0]) + i % w / 2;
                int y = 298 * ((p[i] & 0xFF) - 16), u = (((byte[]) t.get(1)[3])[c] & 0xFF) - 128;
                int v = (((byte[]) t.get(2)[3])[c] & 0xFF) - 128;
                argb[i] = 0xFF000000 | clamp(y + 409 * v) << 16 | clamp(y - 100 * u - 208 * v) << 8 | clamp(y + 516 * u);
            } else {
                argb[i] = (p[i * 4 + 3] & 0xFF) << 24 | (p[i * 4] & 0xFF) << 16 | (p[i * 4 + 1] & 0xFF) << 8 | p[i * 4 + 2] & 0xFF;
            }
        }
        drawn = new int[][]{{w, h}, argb};
    }

    @Implementation
    protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        int[][] d = drawn;
        if (d == null || format != GLES20.GL_RGBA || type != GLES20.GL_UNSIGNED_BYTE) return;
        int w = d[0][0], h = d[0][1];
        for (int r = 0; r < height; r++) {
            for (int c = 0; c < width; c++) {
                int p = d[1][(height - 1 - r) * h / height * w + c * w / width], i = r * width + c;
                if (pixels instanceof IntBuffer) {
                    ((IntBuffer) pixels).put(pixels.position() + i, p & 0xFF00FF00 | (p >> 16 & 0xFF) | (p & 0xFF) << 16);
                } else if (pixels instanceof ByteBuffer) {
                    int at = pixels.position() + i * 4;
                    ((ByteBuffer) pixels).put(at, (byte) (p >> 16)).put(at + 1, (byte) (p >> 8)).put(at + 2, (byte) p)
                            .put(at + 3, (byte) (p >> 24));
                }
            }
        }
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, (v + 128) >> 8));
    }
}
