/*
 * Sends and reads scheduled time tasks for IoT devices and builds the result subclass the caller
 * names, by reflection. controlTimeTask serializes the task list into one byte array and runs a
 * command through the hub. obtainTimeTask reads report data by device id. Both then construct the
 * result class from the raw response, call handle(), and emit it. A result class must declare a
 * public constructor that takes exactly the matching raw response type.
 */
package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.entity.AbstractTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class TimeTaskUtil {

  /**
   * timeTasks is serialized before the request is built, so a null list throws at once rather than
   * through the Observable.
   */
  public static <T extends IotRunResult> Observable<T> controlTimeTask(int seq, String hubDeviceId, final String subDeviceId,
                                                final String cmd, final Class<T> aClass, List<? extends AbstractTimeTask> timeTasks) {
    ArrayList<byte[]> bytes = new ArrayList<>();
    // The whole task list travels as the single element of the byte-array list in the last
    // argument; the long-parameter list is null.
    bytes.add(timeTasksToBytes(timeTasks));

    return Velravik.get().getIotDeviceService().iotRunCmd(seq, hubDeviceId,
            cmd, subDeviceId, null, null, null, bytes)
            .flatMap(new Function<IotRunCmdResult, Observable<T>>() {
              @Override
              public Observable<T> apply(IotRunCmdResult result) throws Exception {
                // These class checks run inside flatMap, so a bad class is only detected after the
                // device has answered, and it surfaces as onError.
                if (aClass == null) {
                  throw new NullPointerException("null class passed to TimeTaskUtil obtainTimeTask");
                }
                if (aClass == IotRunResult.class) {
                  throw new RuntimeException("can not pass IotReportCmdResult.class to TimeTaskUtil obtainTimeTask");
                }
                try {
                  // getConstructor finds only public constructors. Any reflective failure is
                  // printed and then replaced below by a generic error that does not carry the
                  // original exception. An exception thrown by handle() is not caught here and
                  // reaches onError unchanged.
                  T finalResult = aClass.getConstructor(IotRunCmdResult.class).newInstance(result);
                  finalResult.handle();
                  return Observable.just(finalResult);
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

  /**
   * Same reflective construction as controlTimeTask, but the class must accept a
   * GetDeviceReportDataResult, and no bytes are sent.
   */
  public static <T extends IotReportCmdResult> Observable<T> obtainTimeTask(int seq, String deviceId,
                                               final String cmd, final Class<T> aClass) {

    return Velravik.get().getIotDeviceService().getDeviceReportData(seq, deviceId,
            cmd)
            .flatMap(new Function<GetDeviceReportDataResult, Observable<T>>() {
              @Override
              public Observable<T> apply(GetDeviceReportDataResult result) throws Exception {
                if (aClass == null) {
                  throw new NullPointerException("null class passed to TimeTaskUtil obtainTimeTask");
                }
                if (aClass == IotReportCmdResult.class) {
                  throw new RuntimeException("can not pass IotReportCmdResult.class to TimeTaskUtil obtainTimeTask");
                }
                try {
                  T finalResult = aClass.getConstructor(GetDeviceReportDataResult.class).newInstance(result);
                  finalResult.handle();
                  return Observable.just(finalResult);
                } catch (NoSuchMethodException e) {
                  e.printStackTrace();
                } catch (IllegalAccessException e) {
                  e.printStackTrace();
                } catch (InstantiationException e) {
                  e.printStackTrace();
                } catch (InvocationTargetException e) {
                  e.printStackTrace();
                }

                return Observable.error(new RuntimeException("TimeTaskUtil obtainTimeTask exception"));
              }

            });
  }

  /**
   * Concatenates the bytes of each task in list order and skips null entries. Two tasks of 3 and 4
   * bytes give a 7-byte array, with the first task at indexes 0 to 2. An empty list gives a
   * zero-length array.
   */
  public static byte[] timeTasksToBytes(List<? extends AbstractTimeTask> timeTasks) {
    if (timeTasks == null) {
      throw new NullPointerException("TimeTaskUtil timeTasksToBytes null parameter");
    }
    List<Byte> byteList = new ArrayList<>();
    byte[] task = null;
    for (AbstractTimeTask timeTask : timeTasks) {
      if (timeTask != null) {
        task = timeTask.convertThisToBytes();
        for (byte b : task) {
          byteList.add(b);
        }
      }
    }
    // Copies the boxed list into a primitive array, because a List<Byte> cannot be returned as a
    // byte[] directly.
    byte[] byteArray = new byte[byteList.size()];
    for (int i = 0; i < byteList.size(); i ++) {
      byteArray[i] = byteList.get(i);
    }

    return byteArray;
  }
}
