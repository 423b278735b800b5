package navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Puts a screen's fragments into its containers. A fragment added under a tag (the offline retry
 * fragment of SugarHttpHandler uses the container id as its tag) is taken out again with
 * hideProgress(activity, tag).
 */
object FragmentNavigator {

    @JvmField
    val instance: FragmentNavigator = this

    /** Adds the fragment, with the arguments given, to the container. */
    fun addFragment(activity: AppCompatActivity, containerViewId: Int, fragment: Fragment?, args: Bundle?) {
        fragment ?: return
        if (args != null) fragment.arguments = args
        activity.supportFragmentManager.beginTransaction().add(containerViewId, fragment).commitAllowingStateLoss()
    }

    /** Adds the fragment under the tag, unless one with that tag is already there. */
    fun addFragment(activity: AppCompatActivity, containerViewId: Int, fragment: Fragment?, tag: String) {
        fragment ?: return
        val manager = activity.supportFragmentManager
        if (manager.findFragmentByTag(tag) != null) return
        manager.beginTransaction().add(containerViewId, fragment, tag).commitAllowingStateLoss()
    }

    /** Replaces what the container shows with the fragment, with the arguments given. */
    fun replaceFragment(activity: AppCompatActivity, containerViewId: Int, fragment: Fragment?, args: Bundle?) {
        fragment ?: return
        if (args != null) fragment.arguments = args
        activity.supportFragmentManager.beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss()
    }

    /** Removes the fragment added under the tag, if there is one. */
    fun hideProgress(activity: AppCompatActivity, tag: String) {
        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(tag) ?: return
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}
