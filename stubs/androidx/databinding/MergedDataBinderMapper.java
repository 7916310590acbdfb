/* Stand-in for androidx.databinding:databinding-runtime (not served on Maven Central): asks each added mapper (and its dependencies, each class once) in turn, the calling binding's own module first. */
package androidx.databinding;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MergedDataBinderMapper extends DataBinderMapper {
    private final Set<Class<? extends DataBinderMapper>> mExistingMappers = new HashSet<>();
    private final List<DataBinderMapper> mMappers = new CopyOnWriteArrayList<>();
    /**
     * The module of the binding class now inflating or binding on this thread (its included layouts too): that
     * module's mapper is asked first, since modules hold layouts of the same name (native doorbell and plugin).
     */
    static final ThreadLocal<String> sModule = new ThreadLocal<>();

    /** Sets the module of the named binding class (its package without ".databinding"); returns the one before. */
    static String enter(String bindingClass) {
        String outer = sModule.get();
        String pkg = bindingClass.substring(0, bindingClass.lastIndexOf('.'));
        sModule.set(pkg.endsWith(".databinding") ? pkg.substring(0, pkg.length() - 12) : pkg);
        return outer;
    }

    private List<DataBinderMapper> ordered() {
        String module = sModule.get();
        for (DataBinderMapper mapper : mMappers) {
            if (module != null && mapper.getClass().getName().equals(module + ".DataBinderMapperImpl")) {
                List<DataBinderMapper> list = new java.util.ArrayList<>(mMappers);
                list.remove(mapper);
                list.add(0, mapper);
                return list;
            }
        }
        return mMappers;
    }

    public void addMapper(DataBinderMapper mapper) {
        if (mExistingMappers.add(mapper.getClass())) {
            mMappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : ordered()) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        for (DataBinderMapper mapper : ordered()) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mMappers) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mMappers) {
            String result = mapper.convertBrIdToString(id);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
