/*
 * Throwable subclass that only passes its message to the superclass, so callers must declare or
 * catch it.
 */
package com.garviza.video.manager;

/**
 * @func 标签sign参数为空异常-Exception
 */
public class RecordSignNullException extends Throwable {
    public RecordSignNullException(String msg){
        super(msg);
    }
}
