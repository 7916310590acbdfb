/*
 * Groups int constants into nested interfaces by range, each implicitly public static final. The
 * positive groups follow the HTTP status ranges 1xx to 5xx, and the negative groups cover device
 * and local failures.
 */
package com.garviza.exception;

/**
 * Error code constants, grouped by range.
 */
public interface ErrorCodes {

    // Informational codes.

    interface InformationalCodes {
        int continueCode = 100;
        int switchingProtocols = 101;
        /**
         * UserCancelledException passes the literal 102 as its main code, equal to this value.
         */
        int processing = 102;
    }

    // Successful codes.

    interface SuccessCodes {
        int ok = 200;
        int created = 201;
        int accepted = 202;
    }

    // Redirect codes.

    interface RedirectCodes {
        int multipleChoices = 300;
        int movedPermanently = 301;
        /**
         * InvalidResponseException passes the literal 302 as its main code, equal to this value.
         */
        int found = 302;
        int seeOther = 303;
    }

    // Client errors
    interface BadRequestCodes {
        int badRequest = 400;
        /**
         * RemoteCallException passes the literal 401 as its main code, equal to this value.
         */
        int unauthorized = 401;
    }

    // Server errors.
    interface ServerErrorCodes {
        int serverError = 500;
        int serverBusy = 501;
        int badGateway = 502;
        int serviceUnavailable = 503;
        int gatewayTimeout = 504;
    }

    // Negative error codes.
    interface NegativeErrorCodes {
        int deviceError = -500;
        int deviceBusy = -600;
        int deviceOffline = -700;
        int deviceUnsupported = -800;
    }

    // Local error codes.
    interface LocalErrorCodes {
        int localError = -1001;
        int localTimeout = -1002;
    }
}
