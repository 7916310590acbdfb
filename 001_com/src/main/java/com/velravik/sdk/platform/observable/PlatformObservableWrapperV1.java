package com.velravik.sdk.platform.observable;

import com.lanlevio.adapter.lemon.EventReporter2;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.func.PlatformApiFunc1;
import com.velravik.sdk.throwable.ParameterError;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.throwable.SDKInnerError;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.UUID;

/**
 * RxJava 1 form of PlatformObservableWrapper, for the services whose callers use RxJava 1: turns
 * the raw response T into a result K, runs optional hooks, and reports latency and failures. It is
 * meant to be subclassed with both type arguments fixed.
 */
public class PlatformObservableWrapperV1<T extends BaseResponse, K extends PlatformApiResult<T>> {
  private Observable<T> tObservable;
  // 数据接口返回结果后可以立即进行的操作
  private PlatformApiFunc0<T> mFunc0;
  // API 返回结果后执行的最后操作
  private PlatformApiFunc1<K> mFunc1;

  private BaseRequest mRequest;
  private boolean ignoreLogin = false;
  private boolean runOnBackground;
  private Class<K> kClass;
  private Class<T> tClass;
  private String appTracer;

  /**
   * Each request gets a fresh random tracer. It is written into the request and sent again with
   * error reports so the two can be matched.
   */
  public PlatformObservableWrapperV1(Observable<T> tObservable, BaseRequest request, boolean runOnBackground) {
    this.tObservable = tObservable;
    this.runOnBackground = runOnBackground;
    this.appTracer = UUID.randomUUID().toString();
    request.app_request_tracer = appTracer;
    this.mRequest = request;
    getActualClasses();
  }

  public boolean checkLoginCanExecute() {
    return ignoreLogin || UserCache.getCache().getUser().isLogin();
  }

  public Observable<K> get() {
    if (runOnBackground) {
      tObservable = tObservable.subscribeOn(Schedulers.io());
    }
    // A null or invalid request fails through the stream instead of throwing, so subscribers see
    // it in onError.
    if (mRequest == null) {
      return Observable.error(new SDKInnerError("Request is null!"));
    } else if (!mRequest.verifyParameters()) {
      return Observable.error(new ParameterError());
    } else {
      // Timing starts when get() builds the chain, so any wait before subscription is counted in
      // the reported value.
      final long startTime = System.currentTimeMillis();

      return tObservable.flatMap(new Func1<T, Observable<K>>() {

        @Override
        public Observable<K> call(T t) {
          // 计算耗时
          long currentTime = System.currentTimeMillis();
          long timeout = currentTime - startTime;
          // 上报时延
          EventReporter2.setReportTimeoutMs(timeout);

          // mFunc0 sees the raw response before it is wrapped; mFunc1 below sees the built result.
          if (mFunc0 != null) {
            mFunc0.doWithResponse(t);
          }
          K k;
          try {
            // K must have a public constructor taking exactly T, because getConstructor finds only
            // public ones. Any reflection failure becomes an SDKInnerError in the stream.
            Constructor tConstructor = kClass.getConstructor(tClass);
            tConstructor.setAccessible(true);
            k = (K) tConstructor.newInstance(t);
            k.createBy(t);
          } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return Observable.error(new SDKInnerError(e.getMessage()));
          } catch (InvocationTargetException e) {
            e.printStackTrace();
            return Observable.error(new SDKInnerError(e.getMessage()));
          } catch (InstantiationException e) {
            e.printStackTrace();
            return Observable.error(new SDKInnerError(e.getMessage()));
          } catch (IllegalAccessException e) {
            e.printStackTrace();
            return Observable.error(new SDKInnerError(e.getMessage()));
          }
          if (mFunc1 != null) {
            mFunc1.doWithResult(k);
          }

          return Observable.just(k);
        }
      }).doOnError(new Action1<Throwable>() {
        @Override
        public void call(Throwable t) {

          // Errors other than PlatformApiError are reported with code 0.
          int code = 0;

          if (t instanceof PlatformApiError) {

            code = ((PlatformApiError) t).getPlatformErrorCode();
          }

          if (mRequest != null) {
            EventReporter2.reportPlatformApi(mRequest.cmd, code, t.toString(), appTracer);
          }
        }
      });
    }
  }


  /**
   * The runtime class must be a subclass whose direct superclass binds both type arguments.
   * Otherwise the cast throws ClassCastException and construction fails.
   */
  public void getActualClasses() {
    // Resolve the response and result classes from the subclass's generic superclass
    Type superclass = getClass().getGenericSuperclass();
    ParameterizedType parameterized = (ParameterizedType) superclass;
    Type[] types = parameterized.getActualTypeArguments();
    tClass = (Class<T>) types[0];
    kClass = (Class<K>) types[1];
  }

  /**
   * Runs the same request checks as get(), but emits raw responses with no hooks, timing or error
   * reporting.
   */
  public Observable<T> getWithoutResult() {
    if (runOnBackground) {
      tObservable = tObservable.subscribeOn(Schedulers.io());
    }
    if (mRequest == null) {
      return Observable.error(new SDKInnerError("Request is null!"));
    } else if (!mRequest.verifyParameters()) {
      return Observable.error(new ParameterError());
    } else {
      return tObservable;
    }
  }

  public PlatformObservableWrapperV1<T, K> doOnResponseBackFunc0(PlatformApiFunc0<T> mFunc0) {
    this.mFunc0 = mFunc0;
    return this;
  }

  public PlatformObservableWrapperV1<T, K> doOnResultFunc1(PlatformApiFunc1<K> mFunc1) {
    this.mFunc1 = mFunc1;
    return this;
  }

  public PlatformObservableWrapperV1<T, K> ignoreCheckLogin() {
    ignoreLogin = true;
    return this;
  }
}
