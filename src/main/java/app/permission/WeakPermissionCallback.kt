/*
 * Adapts two lambdas to PermissionsDispatcher's PermissionRequest: proceed runs the permission
 * request and cancel runs the optional fallback. Either call does nothing once its lambda has been
 * collected, and cancel also does nothing when no fallback was given.
 */
package app.permission

import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

// The callbacks are held weakly so this request does not keep their owner alive.
class WeakPermissionCallback(
    private val requestPermission: WeakReference<() -> Unit>,
    private val fallback: WeakReference<() -> Unit>?,
) : PermissionRequest {

    override fun proceed() {
        requestPermission.get()?.invoke()
    }

    override fun cancel() {
        fallback?.get()?.invoke()
    }

    companion object {
        /**
         * Takes the fallback first but passes it second to the constructor. A null fallback gives
         * a null reference.
         */
        fun create(
            fallback: (() -> Unit)?,
            requestPermission: () -> Unit,
        ): WeakPermissionCallback {
            return WeakPermissionCallback(
                WeakReference(requestPermission),
                if (fallback != null) WeakReference(fallback) else null,
            )
        }
    }
}
