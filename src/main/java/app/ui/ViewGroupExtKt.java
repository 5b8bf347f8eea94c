/*
 * Inflates a layout resource with the given ViewGroup's context and returns the new view. A null
 * group is rejected first.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class ViewGroupExtKt {
	public static final View inflate(ViewGroup viewGroup, int layoutResId) {
		Intrinsics.checkNotNullParameter(viewGroup, "<this>");
		// With false, the group only supplies layout params; the caller must add the view itself.
		View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
		Intrinsics.checkNotNullExpressionValue(inflate, "from(this.context).infla\u2026layoutResId, this, false)");
		return inflate;
	}
}
