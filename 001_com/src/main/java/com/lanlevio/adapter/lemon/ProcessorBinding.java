package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation decorates another annotation, so that processing of the decorated annotation
 * can be handled by the given {@link Processor} class.
 * 注解类，用于将指定的注解与处理器进行绑定
 */
@MarkerAnnotation
@Target({ ElementType.ANNOTATION_TYPE, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface ProcessorBinding {

    /**
     * 获取此注解下游的处理器类
     * 
     * @return 处理器类
     */
    Class<? extends Processor<?>> value();

}
