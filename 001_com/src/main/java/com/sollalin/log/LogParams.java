/*
 * Holds logging constants: ClickScene maps each click source to a lowercase string value, while
 * the empty nested final classes have no fields or methods and serve only as named types.
 */
package com.sollalin.log;

public class LogParams {

    public enum ClickScene {
        USER_CLICK("user"),
        USER_SHAKE("user_shake"),
        CLOSE_BUTTON("close_button"),
        AUTO_CLICK("auto_click");
        public final String value;

        ClickScene(String value) {
            this.value = value;
        }
    }

    public static final class HttpRequest {
    }

    public static final class Start {
    }

    public static final class Init {
    }

    public static final class Request2 {
    }

    public static final class Fail {
    }

    public static final class Bid {
    }

    public static final class Close {
    }

    public static final class Ad {
    }

    public static final class Heartbeat {
    }
}
