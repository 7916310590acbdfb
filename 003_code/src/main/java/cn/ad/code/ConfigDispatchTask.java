/*
 * Applies a fetched RequestConfig in three steps. First, for each requested type it finds the
 * first config item with that type and hands the item's params and value to the config handler.
 * Next, on the first run only, it copies slot configs into AdManager's maps and passes type-6
 * slots to a service. Finally, it notifies the listener registered under key 1. Type 1 is added to
 * the passed-in types set itself before the lookup.
 */
package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigDispatchTask implements Runnable{

    public final RequestConfig requestConfig;
    public final Set types;
    public final Context context;

    public ConfigDispatchTask(RequestConfig requestConfig, Set types, Context context) {
        this.requestConfig = requestConfig;
        this.types = types;
        this.context = context;
    }

    @Override
    public void run() {
        RequestConfig config = requestConfig;
        if (config == null) {
            // A null config returns before the listener is notified.
            return;
        }
        List<RequestConfig.ConfigItem> items = null;
        if (config != null) {
            items = config.items;
            if (items != null && items.size() > 0) {
                Set<Integer> typeSet = types;
                if(typeSet != null) {
                    Context ctx = context;
                    if (typeSet != null) {
                        // This mutates the caller's set, so an unmodifiable set would throw here
                        // and abort the run.
                        typeSet.add(1);
                    }
                    Iterator typeIter = typeSet.iterator();
                    int type;
                    // Each type uses only its first matching item. For example, with items of
                    // types [1, 3, 1] and types {1}, the first type-1 item is applied and the
                    // later one is ignored. Types with no matching item are skipped.
                    while (typeIter.hasNext()) {
                        type = ((Integer) typeIter.next()).intValue();
                        RequestConfig.ConfigItem item = null;
                        if (items != null) {
                            Iterator<RequestConfig.ConfigItem> itemIter = items.iterator();
                            while (itemIter.hasNext()) {
                                RequestConfig.ConfigItem candidate = itemIter.next();
                                if (candidate != null && candidate.type == type) {
                                    item = candidate;
                                    break;
                                }
                            }
                        }
                        if (item != null) {
                            AdConfigHolder.ConfigField.handler.apply(type, ctx, item.params, item.value);
                        }
                    }
                }
            }
        }

        if (config != null) {
            List<SlotConfig> configs = config.slotConfigs;
            if (configs != null && configs.size() > 0) {
                AdManager manager = AdManager.instance;
                try {
                    // Slot configs load only once. After a completed pass, inited is true and
                    // later runs skip this block, even if they carry new slot configs.
                    if (!manager.inited) {
                        if (!configs.isEmpty()) {
                            Iterator<SlotConfig> slotIter = configs.iterator();
                            while (slotIter.hasNext()) {
                                SlotConfig slotConfig = slotIter.next();
                                if (slotConfig != null) {
                                    int type = slotConfig.type;
                                    String key = slotConfig.key;
                                    if (!TextUtils.isEmpty(key)) {
                                        Map<String, SlotConfig> slotConfigMap = manager.slotConfigMap;
                                        // The map receives a fresh copy holding only weight, type
                                        // and key, and it replaces any entry with the same key.
                                        SlotConfig newConfig = new SlotConfig();
                                        newConfig.weight = slotConfig.weight;
                                        newConfig.type = slotConfig.type;
                                        newConfig.key = slotConfig.key;
                                        slotConfigMap.put(key, newConfig);
                                    }
                                    final ReportConfig report;
                                    // An existing ReportConfig for the key is reused; otherwise
                                    // one is built from the slot. Either way, its status becomes
                                    // 1.
                                    if (key != null) {
                                        Map<String, ReportConfig> configMap = manager.reportConfigs;
                                        if (configMap.containsKey(key)) {
                                            report = configMap.get(key);
                                        } else {
                                            report = new ReportConfig();
                                            report.type = slotConfig.type;
                                            report.weight = slotConfig.weight;
                                            report.slotId = slotConfig.key;
                                        }
                                    } else {
                                        report = new ReportConfig();
                                        report.type = slotConfig.type;
                                        report.weight = slotConfig.weight;
                                        report.slotId = slotConfig.key;
                                    }
                                    report.status = 1;
                                    // Only type-6 slots are passed to the service registered for
                                    // type 6.
                                    if (type == 6) {
                                        AdService service = AdManager.instance.getService(6, AdServiceImpl.class);
                                        if (service != null) {
                                            service.handle(report);
                                        }
                                    }
                                }
                            }
                        }
                        // inited is set only after the whole loop completes. An exception in the
                        // loop is caught below and leaves inited false, so a later run retries the
                        // slots.
                        manager.inited = true;
                    }
                } catch (Exception e) {
                }
            }
        }

        // The listener under key 1 is notified whenever config was non-null, even if no items or
        // slots were applied.
        ConfigListener listener = AdRegistry.getInstance().listeners.get(1);
        if (listener != null) {
            listener.onEvent(0, 1);
        }
    }
}
