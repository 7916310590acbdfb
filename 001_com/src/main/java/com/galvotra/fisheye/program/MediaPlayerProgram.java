/*
 * Shader program that draws frames from a single texture. build compiles the program, looks up the
 * matrix, position, texture coordinate and image locations, and then creates the texture whose id
 * DomeMediaPlayerInstaller wraps in a SurfaceTexture.
 */
package com.galvotra.fisheye.program;

import com.galvotra.fisheye.util.Constant;

public class MediaPlayerProgram extends AbsProgram {
    public int positionHandle;
    public int texCoordHandle;
    public int mvpMatrixHandle;
    public int imageHandle;


    public int textureId;

    @Override
    public void build() {
        super.build();
        mvpMatrixHandle = nativeFindHandle(
                programHandle,
                "u_mvpMatrix",
                ShaderPointer.Uniform.getIntVal());
        positionHandle = nativeFindHandle(
                programHandle,
                "a_position",
                ShaderPointer.Attribute.getIntVal());
        texCoordHandle = nativeFindHandle(
                programHandle,
                "a_texCoord",
                ShaderPointer.Attribute.getIntVal());
        imageHandle=nativeFindHandle(programHandle,"u_image", ShaderPointer.Uniform.getIntVal());
        // Runs after the lookups. Until build has run, textureId and the location fields stay 0,
        // so their getters return 0.
        textureId=nativeBindTexture();
    }

    @Override
    public byte[] getFragmentShader() {
        return Constant.nativeFshMp4();
    }

    @Override
    public byte[] getVertexShader() {
        return Constant.nativeVsh();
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

    public int getImageHandle() {
        return imageHandle;
    }

    public int getTextureId() {
        return textureId;
    }

    private native int nativeBindTexture();
}
