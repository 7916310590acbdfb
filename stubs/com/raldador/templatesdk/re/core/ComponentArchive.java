/* Stand-in for the Raldador template renderer ad SDK (not served): loads no ad, reports no fill. */
package com.raldador.templatesdk.re.core;

import android.content.Context;
import android.view.View;

import com.raldador.templatesdk.re.layout.LayoutSize;

import java.util.List;

/** A parsed template ready to render. */
public interface ComponentArchive {
    interface CustomViewSource {
        ComponentViewHolder accept(ComponentViewHolder original, ComponentInfo info);
    }

    interface ActionManager {
        void addCustomTranslateTimerAction(int delay, int fromX, int fromY, int translateFromId, String elementId);

        void addCustomVisibilityTimerAction(int delay, boolean show, String elementId);
    }

    String getIdWithType(String elementId);

    ActionManager getActionManager();

    void setCustomViewSource(CustomViewSource source);

    void setReplaceToContainerList(List<String> elementIds);

    View render(Context context, LayoutSize size) throws RenderException;

    ComponentViewHolder getVideoViewHolder();

    void updateProgress(String progress);

    void updateShowTime(int seconds);

    <T> T getElementView(String nickName, Class<T> clazz);
}
