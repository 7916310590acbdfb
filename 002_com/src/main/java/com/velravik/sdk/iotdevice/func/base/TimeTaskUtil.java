/*
 * Fetches a device's reported timed-task data and sends timed-task lists as commands, wrapping
 * each service reply in a result subclass chosen by the caller. Both calls flatMap the service's
 * Observable, build the subclass by reflection from a public single-argument constructor that
 * takes the raw result, call handle on it and emit it. timeTasksToBytes packs the tasks into the
 * single command parameter that controlTimeTask sends.
 */
package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.entity.AbstractTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.functions.Func1;

/**
 * 定时任务的获取与下发
 * 返回的类型由调用方传入的结果类决定
 */
public class TimeTaskUtil {
    /**
     * 获取设备上报的定时任务数据，并用 tClass 构造结果
     */
    public static <T extends IotReportCmdResult> Observable<T> obtainTimeTask(int deviceType, String productId, String deviceId,
                                                                              final Class<T> tClass) {
        return Velravik.get().getIotDeviceService().getDeviceReportData(deviceType, productId, deviceId).flatMap(new Func1<GetDeviceReportDataResult, Observable<T>>() {
            @Override
            public Observable<T> call(GetDeviceReportDataResult getDeviceReportDataResult) {
                // These checks run inside the flatMap function, so a null or base class shows up
                // only when the reply arrives, as an error in the stream.
                Objects.requireNonNull(tClass, "null class passed to TimeTaskUtil obtainTimeTask");
                if(tClass == IotReportCmdResult.class){
                    throw new RuntimeException("can not pass IotReportCmdResult.class to TimeTaskUtil obtainTimeTask");
                }
                try {
                    // getConstructor finds only public constructors; a subclass without one that
                    // takes GetDeviceReportDataResult ends in NoSuchMethodException.
                    T result = tClass.getConstructor(GetDeviceReportDataResult.class).newInstance(getDeviceReportDataResult);
                    // handle runs before the result is emitted, so subscribers receive an object
                    // that is already handled.
                    result.handle();
                    return Observable.just(result);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                // Reached only when reflection failed; the cause is printed but not attached to
                // this error.
                return Observable.error(new RuntimeException("TimeTaskUtil obtainTimeTask exception"));

            }
        });
    }

    public static byte[] timeTasksToBytes(List<? extends AbstractTimeTask> tasks) {
        Objects.requireNonNull(tasks, "TimeTaskUtil timeTasksToBytes null parameter");
        // Byte objects collect the variable-length output of each task before it is copied into a
        // fixed array.
        List<Byte> list = new ArrayList<>();
        for (AbstractTimeTask task : tasks) {
            // Null entries are skipped; an empty or all-null list yields an empty array.
            if (task == null) {
                continue;
            }
            // Tasks are joined in list order; for example, two tasks of 4 bytes each give 8 bytes,
            // with the first task in indices 0 to 3.
            byte[] value = task.convertThisToBytes();
            for (int i = 0; i < value.length; i++) {
                list.add(value[i]);
            }
        }
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            bytes[i] = list.get(i);
        }
        return bytes;
    }

    public static <T extends IotRunResult> Observable<T> controlTimeTask(final int deviceType, String pid, String imei, String userName, final Class<T> tClass, List<? extends AbstractTimeTask> tasks) {
        ArrayList<byte[]> paras = new ArrayList<>();
        // All tasks travel as one parameter, the only entry in paras.
        paras.add(timeTasksToBytes(tasks));
        // The service takes userName before imei, the reverse of this method's parameter order,
        // and the three middle arguments are passed as null.
        return Velravik.get().getIotDeviceService().iotRunCmd(deviceType, pid, userName, imei, null, null, null, paras).flatMap(new Func1<IotRunCmdResult, Observable<T>>() {
            @Override
            public Observable<T> call(IotRunCmdResult iotRunCmdResult) {
                Objects.requireNonNull(tClass, "null class passed to TimeTaskUtil obtainTimeTask");
                if(tClass == IotRunResult.class){
                    throw new RuntimeException("can not pass IotReportCmdResult.class to TimeTaskUtil obtainTimeTask");
                }
                try {
                    // Same reflective build as in obtainTimeTask, but with a public constructor
                    // taking IotRunCmdResult.
                    T t = tClass.getConstructor(IotRunCmdResult.class).newInstance(iotRunCmdResult);
                    t.handle();
                    return Observable.just(t);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                return Observable.error(new RuntimeException("TimeTaskUtil controlTimeTask exception"));
            }
        });
    }
}
