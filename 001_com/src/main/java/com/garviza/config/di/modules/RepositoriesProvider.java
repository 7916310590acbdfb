/*
 * Supplies repositories through public no-argument methods that a return-type scan such as
 * ObjectDirector.getInstance can call; device and HMS code repositories are built fresh on each
 * call.
 */
package com.garviza.config.di.modules;

import com.garviza.app.arch.di.ObjectProvider;
import com.garviza.repository.HmsCodeRepositoryImpl;
import com.garviza.repository.SessionRepository;

import device.DeviceRepository;

import hms.HmsCodeRepository;

public class RepositoriesProvider extends ObjectProvider {

    /**
     * Built once, on the first getSessionRepository call, by class initialization; it holds its
     * own HmsCodeRepositoryImpl.
     */
    private static class SingletonHolder {

        public static final SessionRepository singletonSessionRepository = new SessionRepository(
                new HmsCodeRepositoryImpl());
    }

    public DeviceRepository getDeviceRepository() {
        return new DeviceRepository();
    }

    public HmsCodeRepository getHmsCodeRepository() {
        return new HmsCodeRepositoryImpl();
    }

    public SessionRepository getSessionRepository() {
        return SingletonHolder.singletonSessionRepository;
    }
}
