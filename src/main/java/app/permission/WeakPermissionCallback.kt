package app.permission

import java.lang.ref.WeakReference
import permission.PermissionRequest2

// The callbacks are held weakly so this request does not keep their owner alive.
class WeakPermissionCallback(
    private val requestPermission: WeakReference<() -> Unit>,
    private val fallback: WeakReference<() -> Unit>?,
) : PermissionRequest2 {

    override fun retry() {
        // Does nothing if the callback has already been garbage collected.
        requestPermission.get()?.invoke()
    }

    companion object {
        fun create(
            fallback: (() -> Unit)?,
            requestPermission: () -> Unit,
        ): WeakPermissionCallback {
            // A null fallback stays null rather than being wrapped in a reference.
            return WeakPermissionCallback(
                WeakReference(requestPermission),
                if (fallback != null) WeakReference(fallback) else null,
            )
        }
    }
}
