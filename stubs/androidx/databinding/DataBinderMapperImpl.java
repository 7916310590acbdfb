/*
 * Stand-in for the app-level androidx.databinding.DataBinderMapperImpl that the data-binding compiler generates
 * (not served on Maven Central): chains the program's top module mappers; each pulls in its own dependencies
 * (collectDependencies). They are loaded by name so that a module not (yet) in the build is skipped.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String[] MODULE_MAPPERS = {
        "com.garviza.smarthome.DataBinderMapperImpl",
        "com.garviza.video.plugin.DataBinderMapperImpl",
        "com.garviza.video.plugin.db001.DataBinderMapperImpl",
    };

    DataBinderMapperImpl() {
        for (String name : MODULE_MAPPERS) {
            try {
                addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ClassNotFoundException e) {
                // module not built
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + name, e);
            }
        }
    }
}
