/*
 * Builds the ordered list of adapters that apply to the running device. It joins Build.BRAND and
 * Build.MANUFACTURER with a space and lowercases the result. It then adds adapters whose vendor
 * literal appears in that string or whose ROM system property exists, followed by a fixed tail of
 * generic adapters. Finally it keeps, in insertion order, only the adapters whose isSupported()
 * returns true.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

/**
 * 厂商适配器工厂
 */
// 厂商适配器工厂
public abstract class RomAdapterFactory {

    /**
     * These literals are matched with contains against the lowercased vendor string. LIT_FREEME is
     * a system property name rather than a vendor name.
     */
    private static final String LIT_EMPTY = ""; // 空字符串常量
    private static final String LIT_ANY = ""; // 任意
    private static final String LIT_OPPO = "oppo";
    private static final String LIT_VIVO = "vivo";
    private static final String LIT_LENOVO = "lenovo";
    private static final String LIT_SAMSUNG = "samsung";
    private static final String LIT_MOTO = "motorola";
    private static final String LIT_COOLPAD = "coolpad";
    private static final String LIT_NUBIA = "nubia";
    private static final String LIT_ASUS = "asus";
    private static final String LIT_HONOR = "honor";
    private static final String LIT_ONEPLUS = "oneplus";
    private static final String LIT_REALME = "realme";
    private static final String LIT_MOTO_ALT = "moto";
    private static final String LIT_FREEME = "ro.build.freeme.label";

    public static ArrayList buildAdapters(Context context) {
        StringBuilder sb = new StringBuilder();
        String brand = Build.BRAND;
        sb.append(brand == null ? "" : brand).append(" ");
        String manufacturer = Build.MANUFACTURER;
        // For example, BRAND "OPPO" with MANUFACTURER "OnePlus" gives "oppo oneplus". A null part
        // becomes empty, so two null parts give a single space.
        String vendor = sb.append(manufacturer != null ? manufacturer : "").toString().toLowerCase();

        ArrayList adapters = new ArrayList();

        boolean isHonor = vendor.contains(LIT_HONOR);
        boolean isEmptyEarly = vendor.contains(LIT_EMPTY);
        boolean hasEmuiEarly = SystemPropertyUtil.hasSystemProperty("ro.build.version.emui");

        // The order of this pair depends on the EMUI property. A honor vendor without it puts
        // AppServiceChecker first; every other case that enters this branch puts
        // FallbackServiceChecker first.
        if (isHonor || isEmptyEarly) {
            if (isHonor && !hasEmuiEarly) {
                adapters.add(new AppServiceChecker(context));
                adapters.add(new FallbackServiceChecker(context));
            } else {
                adapters.add(new FallbackServiceChecker(context));
                adapters.add(new AppServiceChecker(context));
            }
        }

        // OPPO-family devices are recognised by vendor name or by the opporom property, and each
        // gets two RemoteServiceDescriptor entries.
        if (vendor.contains(LIT_OPPO) || vendor.contains(LIT_ONEPLUS) || vendor.contains(LIT_REALME) || SystemPropertyUtil.hasSystemProperty("ro.build.version.opporom")) {
            adapters.add(new RemoteServiceDescriptor(
                    context, XorStringDecoder.decodeXor(""), XorStringDecoder.decodeXor(""), XorStringDecoder.decodeXor(""), XorStringDecoder.decodeXor("")
            ));
            adapters.add(new RemoteServiceDescriptor(
                    context, XorStringDecoder.decodeXor(""), XorStringDecoder.decodeXor(""), XorStringDecoder.decodeXor(""), XorStringDecoder.decodeXor("")
            ));
        }

        if (vendor.contains(LIT_VIVO) || vendor.contains(LIT_ANY) || SystemPropertyUtil.hasSystemProperty("ro.vivo.os.version")) {
            adapters.add(new OaidContentProviderReader(context));
        }

        if (vendor.contains(LIT_EMPTY)) {
            adapters.add(new GenericPackageLauncher(context));
        }

        if (vendor.contains(LIT_SAMSUNG)) {
            adapters.add(new AppInstallerLauncher(context));
        }

        if (vendor.contains(LIT_LENOVO) || vendor.contains(LIT_EMPTY) || vendor.contains(LIT_MOTO) || vendor.contains(LIT_MOTO_ALT)) {
            adapters.add(new PackageInstalledChecker(context));
        }

        if (vendor.contains(LIT_COOLPAD)) {
            adapters.add(new PackageInstallChecker(context));
        }

        if (vendor.contains(LIT_NUBIA)) {
            adapters.add(new NubiaLauncher(context));
        }

        if (vendor.contains(LIT_ASUS)) {
            adapters.add(new AppLauncher(context));
        }

        // This one is detected only through the system property, whatever the vendor string says.
        if (SystemPropertyUtil.hasSystemProperty(LIT_FREEME)) {
            adapters.add(new PackageLauncher(context));
        }

        // The generic tail is added for every device after the vendor-specific entries. A matching
        // vendor can therefore hold the same adapter type twice, and the earlier copy keeps its
        // earlier place in the result.
        adapters.add(new DefaultServiceChecker(context));
        adapters.add(new FallbackServiceChecker(context));
        adapters.add(new AppServiceChecker(context));
        adapters.add(new RemoteServiceDescriptor(
                context, XorStringDecoder.decodeXor(""), XorStringDecoder.decodeXor(""), XorStringDecoder.decodeXor(""), XorStringDecoder.decodeXor("")
        ));
        adapters.add(new RemoteServiceDescriptor(
                context, XorStringDecoder.decodeXor(""), XorStringDecoder.decodeXor(""), XorStringDecoder.decodeXor(""), XorStringDecoder.decodeXor("")
        ));
        adapters.add(new OaidContentProviderReader(context));
        adapters.add(new GenericPackageLauncher(context));
        adapters.add(new AppInstallerLauncher(context));
        adapters.add(new PackageInstalledChecker(context));
        adapters.add(new PackageInstallChecker(context));
        adapters.add(new AppLauncher(context));

        ArrayList result = new ArrayList();

        int total = adapters.size();
        int index = 0;

        // A candidate is kept only when isSupported() returns true. Any Throwable from that call
        // drops that candidate and the scan moves on, so one failing adapter cannot stop the rest
        // from being checked.
        while (index < total) {
            Object item = adapters.get(index);
            ++index;
            ServiceChecker adapter = (ServiceChecker) item;
            try {
                if (adapter.isSupported()) {
                    result.add(adapter);
                }
            } catch (Throwable throwable) {
            }
        }

        return result;
    }
}
