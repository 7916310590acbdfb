/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.template;

import java.util.Map;

/** Holds the SDK's layout templates; none ship with this stand-in, so every lookup is null. */
public class TemplateManager {
    private static final TemplateManager INSTANCE = new TemplateManager();

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    public String loadTemplate(String group, String name, String styleId, Map macros) {
        return null;
    }
}
