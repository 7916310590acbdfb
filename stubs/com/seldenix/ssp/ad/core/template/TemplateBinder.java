/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.template;

import com.seldenix.ssp.ad.core.base.AdBase;

public class TemplateBinder {
    public AdBase adBase;

    public void handleEvent(TemplateFactory.Event event) {
    }
}
