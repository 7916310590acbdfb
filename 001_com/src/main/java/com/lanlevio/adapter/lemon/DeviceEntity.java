/*
 * Empty outer class holding one static nested class and seven inner classes, none of which
 * declares a member.
 */
package com.lanlevio.adapter.lemon;

public class DeviceEntity {

    public static class Holder {
    }

    public class Status {
    }

    public class Settings {
    }

    public class Capability {
    }

    public class Owner {
    }

    public class Share {
    }

    public class Channel {
    }

    public class Extra {
    }
}
