package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener the *_ViewBinding classes set: Butter Knife's DebouncingOnClickListener, so
 * that of clicks arriving together only the first reaches doClick.
 */
public abstract class ViewClickListener extends DebouncingOnClickListener {
}
