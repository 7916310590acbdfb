/*
 * Base for shader programs. build passes the subclass's vertex and fragment shader bytes to native
 * code and keeps the returned program handle. Subclasses then look up their variable locations
 * with nativeFindHandle. onBuilt is the hook the installers call before each draw; it is empty
 * here.
 */
package com.galvotra.fisheye.program;

import com.galvotra.fisheye.exception.FishEyeException;

public abstract class AbsProgram {
    public volatile int programHandle;


    public void build(){
        synchronized (this){
            this.programHandle= nativeBuildProgramEncrypt(
                                getVertexShader(),
                                getFragmentShader());
            // Zero counts as failure. programHandle is left at 0 when the exception is thrown.
            if(this.programHandle ==0){
                throw new FishEyeException("nativeBuildProgram failed ");
            }
        }
    }

    public int getProgramHandle() {
        return programHandle;
    }

    public abstract byte[] getVertexShader();
    public abstract byte[] getFragmentShader();

    public void onBuilt(){}

    public synchronized native int nativeBuildProgram(String vsh, String fsh,boolean encrypt);
    public synchronized native int nativeBuildProgramEncrypt(byte[] vshEncrypt,byte[] fshEncrypt);
    public synchronized native int nativeFindHandle(int handle, String varname,int type);


    /**
     * Selects the lookup kind passed to nativeFindHandle: 0 for a uniform, 1 for an attribute.
     */
    public enum ShaderPointer {
        Uniform(0x00),
        Attribute(0x01);

        private final int intVal;

        private ShaderPointer(int iVal){
            this.intVal =iVal;
        }

        public int getIntVal() {
            return intVal;
        }
    }
}
