// Stand-in for the androidx.databinding.DataBinderMapperImpl that the data binding compiler
// generates for an app module: it merges the app's mapper com.quarerio.pos.DataBinderMapperImpl.
package androidx.databinding;

/**
 * The mapper DataBindingUtil uses. The app's mapper is loaded by name so that the data binding
 * runtime compiles without the app's generated bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "com.quarerio.pos.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + APP_MAPPER, e);
        }
    }
}
