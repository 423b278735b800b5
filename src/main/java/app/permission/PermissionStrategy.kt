package app.permission

import android.content.Context
import permission.PermissionChecker
import permissions.dispatcher.ktx.PermissionRequestFragment

/**
 * Decides how permissions are checked and which fragment requests them, so either step can be
 * replaced by a subclass.
 */
abstract class PermissionStrategy {
    abstract fun hasPermissions(context: Context, permissions: Array<String>): Boolean

    abstract fun createFragment(permissions: Array<String>): PermissionRequestFragment

    object DefaultPermissionStrategy : PermissionStrategy() {
        override fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
            // The array is spread into the checker's vararg parameter.
            return PermissionChecker.hasPermissions(context, *permissions)
        }

        override fun createFragment(permissions: Array<String>): PermissionRequestFragment {
            return PermissionRequestFragment.NormalRequestPermissionFragment.a(permissions)
        }
    }
}
