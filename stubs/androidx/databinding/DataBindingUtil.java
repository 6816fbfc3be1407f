// Replacement of androidx.databinding.DataBindingUtil: inflates a layout (or sets an activity's content) and
// makes its generated binding through the project's DataBinderMapperImpl classes.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    /** The generated module mappers, looked up by name; each adds the mappers it depends on. */
    private static final String[] MODULE_MAPPERS = {
            "com.gallerio.launcher.DataBinderMapperImpl",
            "com.example.search.DataBinderMapperImpl",
            "com.da.config.DataBinderMapperImpl",
            "com.welrovan.theme.DataBinderMapperImpl",
            "com.welrovan.sidebar.DataBinderMapperImpl",
            "com.extra.iconshape.DataBinderMapperImpl",
    };
    private static MergedDataBinderMapper sMapper;
    /**
     * Never assigned in this stub, so it stays null; the library sets it through
     * setDefaultComponent.
     */
    private static DataBindingComponent sDefaultComponent;

    private static synchronized DataBinderMapper mapper() {
        if (sMapper == null) {
            sMapper = new MergedDataBinderMapper();
            sMapper.addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
            for (String name : MODULE_MAPPERS) {
                try {
                    // Module mappers are looked up by name on first use, and a missing one is
                    // skipped; the library instead uses the generated
                    // androidx.databinding.DataBinderMapperImpl built from the app's modules.
                    sMapper.addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException | LinkageError missing) {
                    // That module is not in this build.
                }
            }
        }
        return sMapper;
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent component) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(component, parent, startChildren, layoutId);
        }
        return bind(component, view, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tag = root.getTag();
        int layoutId = tag instanceof String ? mapper().getLayoutId((String) tag) : 0;
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return bind(sDefaultComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
            DataBindingComponent component) {
        activity.setContentView(layoutId);
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedViews(component, contentView, 0, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        T binding = getBinding(root);
        return binding != null ? binding : (T) mapper().getDataBinder(component, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component, ViewGroup parent,
            int startChildren, int layoutId) {
        int added = parent.getChildCount() - startChildren;
        if (added == 1) {
            return bind(component, parent.getChildAt(startChildren), layoutId);
        }
        View[] views = new View[added];
        for (int i = 0; i < added; i++) {
            views[i] = parent.getChildAt(startChildren + i);
        }
        return (T) mapper().getDataBinder(component, views, layoutId);
    }
}
