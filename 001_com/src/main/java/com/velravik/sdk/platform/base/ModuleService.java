/*
 * Base for services that gives each one a shared UserCache handle and a non-negative random trace
 * id.
 */
package com.velravik.sdk.platform.base;

import com.velravik.sdk.platform.cache.UserCache;

import java.util.Random;

public abstract class ModuleService {
    protected static UserCache mCache = UserCache.getCache();


    public int createTraceId(){
        return new Random().nextInt() & Integer.MAX_VALUE;
    }
}
