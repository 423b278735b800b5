// PermissionRequestFragment is internal to PermissionsDispatcher's ktx
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.permission

import android.content.Context
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.ktx.PermissionRequestFragment

/**
 * Lets callers check permissions and build the request fragment through one replaceable object.
 */
abstract class PermissionStrategy {
    abstract fun hasPermissions(context: Context, permissions: Array<String>): Boolean

    abstract fun createFragment(permissions: Array<String>): PermissionRequestFragment

    object DefaultPermissionStrategy : PermissionStrategy() {
        override fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
            // Spreads the array into the vararg. The result is true only if every listed
            // permission is already granted.
            return PermissionUtils.hasSelfPermissions(context, *permissions)
        }

        override fun createFragment(permissions: Array<String>): PermissionRequestFragment {
            // Builds the fragment for ordinary runtime permissions from the same array that was
            // checked.
            return PermissionRequestFragment.NormalRequestPermissionFragment.newInstance(permissions)
        }
    }
}
