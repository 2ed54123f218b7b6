package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * The view lookups the hand-written *_ViewBinding classes make, on Butter Knife's Utils. The
 * Required lookups throw IllegalStateException naming the field when the view is missing;
 * findViewAsType is the optional lookup and gives null then. Every lookup throws
 * IllegalStateException when the view has another type than asked for.
 */
public class ViewFinder {

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /**
     * A view a click handler is set on at once, so it is required.
     */
    public static View findView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    /**
     * The views of a @BindViews array, leaving out the ones that were not found.
     */
    public static <T> T[] findRequiredViews(T[] views) {
        return Utils.arrayFilteringNull(views);
    }
}
