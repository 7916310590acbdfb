package com.velravik.video.view.opengl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * OpenGL ES 2 program that draws one YUV420 (I420) frame: three luminance textures converted to
 * RGB in the fragment shader, on a quad whose corners createBuffers sets. All calls must be made
 * on the GL thread.
 */
public class RenderProgram {

    /** The quad that fills the whole viewport. */
    public static final float[] squareVertices = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    private static final float[] COORD_VERTICES = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    private static final String VERTEX_SHADER = "uniform mat4 uMatrix;\n"
            + "attribute vec4 vPosition;\n"
            + "attribute vec2 a_texCoord;\n"
            + "varying vec2 tc;\n"
            + "void main() {\n"
            + "  gl_Position = uMatrix * vPosition;\n"
            + "  tc = a_texCoord;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "uniform sampler2D tex_y;\n"
            + "uniform sampler2D tex_u;\n"
            + "uniform sampler2D tex_v;\n"
            + "varying vec2 tc;\n"
            + "void main() {\n"
            + "  float y = texture2D(tex_y, tc).r;\n"
            + "  float u = texture2D(tex_u, tc).r - 0.5;\n"
            + "  float v = texture2D(tex_v, tc).r - 0.5;\n"
            + "  gl_FragColor = vec4(y + 1.403 * v, y - 0.344 * u - 0.714 * v, y + 1.770 * u, 1.0);\n"
            + "}\n";

    /** Which texture units the program uses: 0 uses units 0-2, 1 uses 3-5, and so on. */
    private final int mTextureBase;
    private int mProgram = -1;
    private int mPositionHandle;
    private int mCoordHandle;
    private int mMatrixHandle;
    private int mYHandle;
    private int mUHandle;
    private int mVHandle;
    private final int[] mTextures = {-1, -1, -1};
    private int mVideoWidth = -1;
    private int mVideoHeight = -1;
    private FloatBuffer mVertexBuffer;
    private final FloatBuffer mCoordBuffer = floatBuffer(COORD_VERTICES);
    private final float[] mMatrix = new float[16];

    public RenderProgram(int position) {
        mTextureBase = position * 3;
        createBuffers(squareVertices);
        Matrix.setIdentityM(mMatrix, 0);
    }

    public boolean isProgramBuilt() {
        return mProgram > 0;
    }

    public void buildProgram() {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            return;
        }
        mProgram = program;
        mPositionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        mCoordHandle = GLES20.glGetAttribLocation(program, "a_texCoord");
        mMatrixHandle = GLES20.glGetUniformLocation(program, "uMatrix");
        mYHandle = GLES20.glGetUniformLocation(program, "tex_y");
        mUHandle = GLES20.glGetUniformLocation(program, "tex_u");
        mVHandle = GLES20.glGetUniformLocation(program, "tex_v");
    }

    /**
     * Uploads one I420 frame: the Y plane is width x height, U and V are half that each way. The
     * textures are created again when the frame size changes.
     */
    public void buildTextures(Buffer y, Buffer u, Buffer v, int width, int height) {
        if (width != mVideoWidth || height != mVideoHeight || mTextures[0] < 0) {
            if (mTextures[0] >= 0) {
                GLES20.glDeleteTextures(3, mTextures, 0);
            }
            GLES20.glGenTextures(3, mTextures, 0);
            mVideoWidth = width;
            mVideoHeight = height;
        }
        uploadPlane(0, y, width, height);
        uploadPlane(1, u, width / 2, height / 2);
        uploadPlane(2, v, width / 2, height / 2);
    }

    public void drawFrame() {
        if (!isProgramBuilt() || mTextures[0] < 0) {
            return;
        }
        GLES20.glUseProgram(mProgram);
        GLES20.glUniformMatrix4fv(mMatrixHandle, 1, false, mMatrix, 0);
        mVertexBuffer.position(0);
        GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 8, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        mCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(mCoordHandle, 2, GLES20.GL_FLOAT, false, 8, mCoordBuffer);
        GLES20.glEnableVertexAttribArray(mCoordHandle);
        int[] samplers = {mYHandle, mUHandle, mVHandle};
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + mTextureBase + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
            GLES20.glUniform1i(samplers[i], mTextureBase + i);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glFinish();
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mCoordHandle);
    }

    /** Resets the quad to fill a viewport of the new size. */
    public void buildScene(int width, int height) {
        createBuffers(squareVertices);
    }

    /** The quad's corners as x,y pairs in the order bottom-left, bottom-right, top-left, top-right. */
    public void createBuffers(float[] vertices) {
        mVertexBuffer = floatBuffer(vertices);
    }

    /** Turns the picture by degree (counter-clockwise) about the screen's axis. */
    public void rotate(float degree) {
        Matrix.setRotateM(mMatrix, 0, degree, 0f, 0f, 1f);
    }

    private void uploadPlane(int index, Buffer plane, int width, int height) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + mTextureBase + index);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[index]);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
