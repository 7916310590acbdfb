/*
 * Groups integer error codes by source: app logic, network, server, cross-process calls, device
 * SDK and two video decoders. The first five groups derive their codes as BASE plus a small
 * offset, so the hundreds digit marks the source, while the decoder groups use fixed negative
 * values.
 */
package com.garviza.exception;

public interface AppExceptionCodes {

    interface App {
        /**
         * App codes come out as 101 for a logic error and 102 for a user cancel.
         */
        int BASE = 100;
        /** 底层逻辑走到了理论不存在的区域，程序的代码逻辑有问题 */
        @SuppressWarnings("unused")
        int LOGIC_ERROR = BASE + 1;
        /** 用户取消操作 */
        @SuppressWarnings("unused")
        int USER_CANCELLED = BASE + 2;
    }


    interface Network {
        /**
         * Network codes come out as 201 and 202.
         */
        int BASE = 200;
        /** 连接失败 */
        @SuppressWarnings("unused")
        int CONNECTION_NOT_STABLE = BASE + 1;
        /** DNS解析无法找到域名 */
        @SuppressWarnings("unused")
        int DNS_DOMAIN_ERROR = BASE + 2;
    }

    interface Service {
        /**
         * Service codes are 301 internal error, 302 invalid response and 303 rejected request.
         */
        int BASE = 300;
        /** 服务端内部错误 */
        @SuppressWarnings("unused")
        int INTERNAL_ERROR = BASE + 1;
        /** 服务端返回空或者不符合规范的数据 */
        @SuppressWarnings("unused")
        int INVALID_RESPONSE = BASE + 2;
        /** 服务端拒绝了请求 */
        @SuppressWarnings("unused")
        int REJECT = BASE + 3;

    }

    interface Remote {
        int BASE = 400;
        /** 跨进程调用失败 */
        @SuppressWarnings("unused")
        int AIDL_CALL_ERR = BASE + 1;
    }

    interface DeviceSdk {
        /**
         * DeviceSdk codes run from 501 to 504 in declaration order.
         */
        int BASE = 500;
        /** SDK 本身在初始化时遇到错误 */
        @SuppressWarnings("unused")
        int NATIVE_INIT_ERROR = BASE + 1;
        /** SDK 内部错误 */
        @SuppressWarnings("unused")
        int INTERNAL_ERROR = BASE + 2;
        /** SDK 返回了不符合规范的数据 */
        @SuppressWarnings("unused")
        int INVALID_RESPONSE = BASE + 3;
        /** SDK 拒绝了请求 */
        @SuppressWarnings("unused")
        int REJECT = BASE + 4;

    }

    /**
     * Being negative, these never collide with the positive BASE-derived codes.
     */
    interface NativeVideoDecoder {
        /** 接收解码视频数据超时 */
        @SuppressWarnings("unused")
        int FFMPEG_VIDEO_RENDER_TIME_OUT = -500;

        /** 发送视频数据包出错 */
        @SuppressWarnings("unused")
        int FFMPEG_VIDEO_RENDER_SEND_PACKET = -600;
        /** 接收解码帧出错 */
        @SuppressWarnings("unused")
        int FFMPEG_VIDEO_RENDER_RECEIVE_FRAME = -700;

        /** 渲染视频帧出错 */
        @SuppressWarnings("unused")
        int FFMPEG_VIDEO_RENDER_RENDER_FRAME = -800;
    }

    /**
     * IJK codes sit at -1001 and -1002, apart from the native decoder's -500 to -800.
     */
    interface IjkVideoDecoder {
        /** 接收视频数据超时 */
        @SuppressWarnings("unused")
        int IJK_VIDEO_RENDER_TIME_OUT = -1001;

        /** 在 release 之前尝试 re-init surface */
        @SuppressWarnings("unused")
        int IJK_TRY_RE_INIT_SURFACE_BEFORE_RELEASE = -1002;
    }
}
