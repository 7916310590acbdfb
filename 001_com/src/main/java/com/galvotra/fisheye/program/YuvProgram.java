/*
 * Holds the YUV shader program and its three plane textures. update, called from the frame thread,
 * copies the Y, U and V planes into ByteBuffers and sets dirty. onBuilt, called on the render
 * thread before each draw, uploads the buffers to the textures, with U and V at half width and
 * height, and then clears dirty. Both sides synchronize on this instance. clear marks the program
 * released, so later updates and uploads are skipped.
 */
package com.galvotra.fisheye.program;

import com.galvotra.fisheye.util.Constant;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import pipeline.FrameSource;

public class YuvProgram  extends AbsProgram implements FrameSource {
    public int positionHandle;
    public int texCoordHandle;
    public int mvpMatrixHandle;
    /**
     * Uniform locations of the three plane samplers, passed to native render together with their
     * texture ids.
     */
    public int yHandle,uHandle,vHandle;

    /**
     * -1 until the first upload. Each upload passes the current id into bindTexture and stores
     * what it returns.
     */
    public int textureY=-1,textureU=-1,textureV=-1;
    /**
     * Size of the last frame accepted by update. DomeYuvInstaller compares against it to detect
     * size changes.
     */
    public int width,height;


    public ByteBuffer yBuffer,uBuffer,vBuffer;

    /**
     * Set by update and cleared by onBuilt, so textures are uploaded only when a new frame has
     * arrived.
     */
    public volatile boolean dirty;
    public boolean released=false;



    @Override
    public void build() {
        super.build();
        mvpMatrixHandle = nativeFindHandle(
                programHandle,
                "u_mvpMatrix",
                ShaderPointer.Uniform.getIntVal());
        yHandle = nativeFindHandle(
                programHandle,
                "u_text_y",
                ShaderPointer.Uniform.getIntVal());
        uHandle = nativeFindHandle(
                programHandle,
                "u_text_u",
                ShaderPointer.Uniform.getIntVal());
        vHandle = nativeFindHandle(
                programHandle,
                "u_text_v",
                ShaderPointer.Uniform.getIntVal());

        positionHandle = nativeFindHandle(
                programHandle,
                "a_position",
                ShaderPointer.Attribute.getIntVal());
        texCoordHandle = nativeFindHandle(
                programHandle,
                "a_texCoord",
                ShaderPointer.Attribute.getIntVal());
    }

    @Override
    public byte[] getFragmentShader() {
        return Constant.nativeFshYuv();
    }

    @Override
    public void update(byte[] y, byte[] u, byte[] v, int w, int h) {
        // Frames with a non-positive size are ignored and leave the buffers untouched.
        if(w<=0||h<=0){
            return;
        }
        synchronized (this){
            // After clear, frames are dropped so the freed buffers are not allocated again.
            if(released)return;
            this.width=w;this.height=h;
            uploadBuffers(y,u,v,w,h);
            this.dirty=true;
        }
    }

    @Override
    public void clear() {
        synchronized (this){
            // Nothing shown resets released, so a cleared program stays unusable, and
            // DomeYuvInstaller creates a new YuvProgram instead of reusing it.
            released=true;
            if(uBuffer!=null){
                uBuffer.clear();
                uBuffer=null;
            }
            if(vBuffer!=null){
                vBuffer.clear();
                vBuffer=null;
            }
            if(yBuffer!=null){
                yBuffer.clear();
                yBuffer=null;
            }
            System.gc();
        }
    }

    @Override
    public void onBuilt() {
        // The unlocked check keeps draws that have no new frame from taking the lock.
        if(dirty){
            synchronized (this){
                if(!released){
                    // Y uses the full frame size, while U and V are half size in each direction.
                    // For example, a 1280x720 frame gives 640x360 chroma textures, matching the
                    // quarter-size buffers.
                    this.textureY=bindTexture(textureY,
                            width,
                            height,
                            yBuffer.array());
                    this.textureU=bindTexture(textureU,
                            width>>1,
                            height>>1,
                            uBuffer.array());
                    this.textureV=bindTexture(textureV,
                            width>>1,
                            height>>1,
                            vBuffer.array());
                }
            }
            dirty=false;
        }
    }

    @Override
    public byte[] getVertexShader() {
        return Constant.nativeVsh();
    }

    // U and V planes each hold a quarter of the Y plane
    public final void uploadBuffers(byte[] y,byte[] u,byte[] v,int w,int h){
        // The first frame allocates w*h and w*h/4 bytes; for example, 1280x720 gives 921600 and
        // 230400.
        if(yBuffer ==null||uBuffer==null||vBuffer==null){
            int l=w*h;
            yBuffer= ByteBuffer.allocate(l).order(ByteOrder.nativeOrder());
            uBuffer=ByteBuffer.allocate(l/4).order(ByteOrder.nativeOrder());
            vBuffer=ByteBuffer.allocate(l/4).order(ByteOrder.nativeOrder());
        }
        // A larger frame replaces all three buffers, while a smaller one reuses them. clear then
        // resets position and limit, so put writes from offset 0.
        if(yBuffer.capacity()<w*h
                ||uBuffer.capacity()<w*h/4
                ||vBuffer.capacity()<w*h/4){
            yBuffer.clear();uBuffer.clear();vBuffer.clear();
            int l=w*h;
            yBuffer=ByteBuffer.allocate(l).order(ByteOrder.nativeOrder());
            uBuffer=ByteBuffer.allocate(l/4).order(ByteOrder.nativeOrder());
            vBuffer=ByteBuffer.allocate(l/4).order(ByteOrder.nativeOrder());
        }
        yBuffer.clear();uBuffer.clear();vBuffer.clear();
        // put copies each whole array, so a plane longer than its buffer's capacity throws
        // BufferOverflowException. position(0) rewinds the buffer for readers.
        yBuffer.put(y).position(0);
        uBuffer.put(u).position(0);
        vBuffer.put(v).position(0);
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getPositionHandle() {
        return positionHandle;
    }

    public int getTexCoordHandle() {
        return texCoordHandle;
    }

    public int getMvpMatrixHandle() {
        return mvpMatrixHandle;
    }


    public int getYHandle() {
        return yHandle;
    }

    public int getUHandle() {
        return uHandle;
    }

    public int getVHandle() {
        return vHandle;
    }

    public ByteBuffer getUBuffer() {
        return uBuffer;
    }

    public ByteBuffer getVBuffer() {
        return vBuffer;
    }

    public ByteBuffer getYBuffer() {
        return yBuffer;
    }

    public int getTextureU() {
        return textureU;
    }

    public int getTextureV() {
        return textureV;
    }

    public int getTextureY() {
        return textureY;
    }


    public boolean isDirty() {
        return dirty;
    }

    /**
     * Uploads one plane and returns the texture id that the caller stores for the next upload.
     */
    public native int bindTexture(int texId,int w,int h,byte[] bytes);
}
