/*
 * Unchecked error whose message gets a fixed header and is logged when created.
 */
package com.galvotra.fisheye.exception;

import logging.Logger;

public class FishEyeException extends RuntimeException{

    public FishEyeException(String msg){
        super("fish eye exception :\n"+msg);
        Logger.log("fish eye exception :\n"+msg);
    }
}
