/*
 * Wraps one Retrofit call so its JSON body is read back into the request class the response type
 * names and checked with verifyParameters before sending. After a reply, the HTTP status and the
 * body's code become either a result object or a typed error. T and K are read once, in the
 * constructor, from the subclass's type arguments. enqueue reports through a callback and execute
 * returns or throws. Only execute applies the login check that ignoreCheckLogin turns off.
 */
package com.velravik.sdk.platform.call;

import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.throwable.HttpError;
import com.velravik.sdk.throwable.ParameterError;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.throwable.SDKInnerError;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlatformApiCall<T extends BaseResponse, K extends PlatformApiResult<T>> {
    /**
     * Raw Retrofit call; Retrofit lets a call run only once, so only one of enqueue or execute can
     * send it, and a second attempt is refused with IllegalStateException.
     */
    private Call mCall;
    private Class<T> tClass;
    private Class<K> kClass;
    private PlatformApiFunc0<T> mFunc;

    /**
     * Set only by ignoreCheckLogin; once true it stays true for this instance.
     */
    private boolean ignoreLogin = false;

    public PlatformApiCall(Call<T> mCall) {
        this.mCall = mCall;
        // Must run here because both enqueue and execute dereference tClass and kClass.
        getActualClasses();
    }

    /**
     * 检查平台登录是否生效
     */
    public boolean checkLoginCanExecute() {
        if (!ignoreLogin) {
            // Read from the shared UserCache at call time, not when this call was built.
            return UserCache.getCache().getUser().isLogin();
        }
        return true;
    }

    public void enqueue(final PlatformApiCallback<K> callback) {
        // A call without a body, such as a GET, is not sent by enqueue but fails with
        // SDKInnerError, whereas execute skips validation and still sends it.
        if (mCall != null && mCall.request() != null && mCall.request().body() != null) {
            try {
                // The sample exists only to ask for its request class; this needs an accessible
                // no-argument constructor on T, else the exception goes to the callback and
                // nothing is sent.
                T sample = tClass.newInstance();
                Gson gson = new Gson();
                Class<?> requestClass = sample.getRelateRequestClass();
                // A null request class means no validation for this response type, so the body is
                // sent unchecked.
                if (requestClass != null) {
                    Buffer buffer = new Buffer();
                    // The body is copied into an Okio buffer and decoded as UTF-8 so Gson rebuilds
                    // the request from the exact JSON that will be sent.
                    mCall.request().body().writeTo(buffer);
                    String source = buffer.readString(Charset.forName("UTF-8"));
                    BaseRequest request = (BaseRequest) gson.fromJson(source, requestClass);
                    // without a callback the request is still sent
                    if (!request.verifyParameters() && callback != null) {
                        callback.onFailure(new ParameterError());
                        return;
                    }
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure(e);
                }
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure(e);
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure(e);
                }
                return;
            }
            mCall.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    if (response.isSuccessful()) {
                        T t = response.body();
                        // The hook sees every HTTP-successful body, including ones with a non-zero
                        // code, before the result is decided.
                        if (mFunc != null) {
                            mFunc.doWithResponse(t);
                        }
                        // Code 0 is the only business success; any other, e.g. 1001, becomes
                        // PlatformApiError(1001).
                        if (t.getCode() == 0) {
                            try {
                                // getConstructor finds only a public constructor whose single
                                // parameter is declared exactly as tClass; reflective failures
                                // reach the callback as SDKInnerError.
                                Constructor<K> kConstructor = kClass.getConstructor(tClass);
                                kConstructor.setAccessible(true);
                                K k = kConstructor.newInstance(t);
                                if (callback != null) {
                                    callback.onSuccess(k);
                                }
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onFailure(new SDKInnerError(e.getMessage()));
                                }
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onFailure(new SDKInnerError(e.getMessage()));
                                }
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onFailure(new SDKInnerError(e.getMessage()));
                                }
                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onFailure(new SDKInnerError(e.getMessage()));
                                }
                            }
                        } else {
                            // 业务错误
                            if (callback != null) {
                                callback.onFailure(new PlatformApiError(t.getCode()));
                            }
                        }
                    } else {
                        // http错误
                        if (callback != null) {
                            callback.onFailure(new HttpError(response.code(), response.message()));
                        }
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    if (callback != null) {
                        // Network and I/O failures from Retrofit reach the callback unchanged, not
                        // wrapped in SDKInnerError.
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure(new SDKInnerError("Request is error"));
            }
        }
    }

    public K execute() throws SDKInnerError, PlatformApiError, HttpError, ParameterError {
        // The login check runs before validation and sending; a false result throws at once.
        if (!checkLoginCanExecute()) {
            throw new SDKInnerError("User is not login");
        }
        // Same validation as enqueue, but failures are thrown: ParameterError when
        // verifyParameters is false, SDKInnerError for reflective and I/O errors.
        if (mCall != null && mCall.request() != null && mCall.request().body() != null) {
            try {
                T sample = tClass.newInstance();
                Gson gson = new Gson();
                Class<?> requestClass = sample.getRelateRequestClass();
                if (requestClass != null) {
                    Buffer buffer = new Buffer();

                    mCall.request().body().writeTo(buffer);
                    String source = buffer.readString(Charset.forName("UTF-8"));
                    BaseRequest request = (BaseRequest) gson.fromJson(source, requestClass);

                    if (!request.verifyParameters()) {
                        throw new ParameterError();
                    }
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
                throw new SDKInnerError(e.getMessage());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                throw new SDKInnerError(e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                throw new SDKInnerError(e.getMessage());
            }
        }
        Response<T> response;
        try {
            // Blocks the calling thread until the reply arrives.
            response = mCall.execute();
        } catch (IOException e) {
            e.printStackTrace();
            throw new SDKInnerError(e.getMessage());
        }

        // Mirrors enqueue: code 0 returns the built K, another code throws PlatformApiError, a
        // non-2xx status throws HttpError.
        if (response.isSuccessful()) {
            T t = response.body();
            if (mFunc != null) {
                mFunc.doWithResponse(t);
            }
            if (t.getCode() == 0) {
                try {
                    Constructor kConstructor;
                    kConstructor = kClass.getConstructor(tClass);
                    kConstructor.setAccessible(true);
                    return (K) kConstructor.newInstance(t);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                }
            } else {
                throw new PlatformApiError(t.getCode());
            }
        } else {
            throw new HttpError(response.code(), response.message());
        }


    }

    /**
     * The superclass is parameterized only when this object belongs to a subclass, often
     * anonymous, that binds T and K to concrete classes, as in new PlatformApiCall<FooResponse,
     * FooResult>(call) {}; on a plain PlatformApiCall it is Object and the cast throws
     * ClassCastException.
     */
    public void getActualClasses() {
        Type type = getClass().getGenericSuperclass();
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        tClass = (Class<T>) types[0];
        kClass = (Class<K>) types[1];
    }

    /**
     * Replaces any earlier hook and returns this for chaining.
     */
    public PlatformApiCall<T, K> doOnResponseBack(PlatformApiFunc0<T> func) {
        this.mFunc = func;
        return this;
    }

    /**
     * Affects only checkLoginCanExecute and through it execute; enqueue never checks login.
     */
    public PlatformApiCall<T, K> ignoreCheckLogin() {
        this.ignoreLogin = true;
        return this;
    }
}
