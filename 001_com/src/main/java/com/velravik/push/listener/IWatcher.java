/*
 * Single method that registers a PushWatcher with the implementer.
 */
package com.velravik.push.listener;

/**
 * 观察者接口
 */
public interface IWatcher {
    void attachWatcher(PushWatcher watcher);
}
