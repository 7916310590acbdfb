/* Stand-in for the galvotra fisheye library's Constant (vendor, native in the original, not served on
 * Maven Central). It gives the GLSL sources of the fisheye programs as plain (not encrypted) bytes:
 * one vertex shader (u_mvpMatrix, a_position, a_texCoord), a YUV fragment shader (u_text_y/u/v) and
 * a video fragment shader (external texture u_image); and measures the radius of the picture's
 * image circle from the luma of its middle row. */
package com.galvotra.fisheye.util;

import java.nio.charset.StandardCharsets;

public class Constant {
    public static byte[] nativeVsh() {
        return ("uniform mat4 u_mvpMatrix;\nattribute vec4 a_position;\nattribute vec2 a_texCoord;\nvarying vec2 v_texCoord;\n"
                + "void main() {\n  gl_Position = u_mvpMatrix * a_position;\n  v_texCoord = a_texCoord;\n}\n").getBytes(StandardCharsets.US_ASCII);
    }

    public static byte[] nativeFshYuv() {
        return ("precision mediump float;\nvarying vec2 v_texCoord;\nuniform sampler2D u_text_y;\nuniform sampler2D u_text_u;\nuniform sampler2D u_text_v;\n"
                + "void main() {\n  float y = texture2D(u_text_y, v_texCoord).r;\n  float u = texture2D(u_text_u, v_texCoord).r - 0.5;\n"
                + "  float v = texture2D(u_text_v, v_texCoord).r - 0.5;\n"
                + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n}\n").getBytes(StandardCharsets.US_ASCII);
    }

    public static byte[] nativeFshMp4() {
        return ("#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 v_texCoord;\n"
                + "uniform samplerExternalOES u_image;\nvoid main() {\n  gl_FragColor = texture2D(u_image, v_texCoord);\n}\n").getBytes(StandardCharsets.US_ASCII);
    }

    /** Half the width of the lit span of the middle row (luma above 24); half the shorter side when nothing is lit. */
    public static int measureRadius(byte[] y, byte[] u, byte[] v, int w, int h) {
        int row = h / 2 * w, first = -1, last = -1;
        for (int x = 0; y != null && x < w && row + x < y.length; x++) {
            if ((y[row + x] & 0xff) > 24) {
                if (first < 0) first = x;
                last = x;
            }
        }
        return first < 0 || last <= first ? Math.min(w, h) / 2 : (last - first + 1) / 2;
    }
}
