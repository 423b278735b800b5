package holder

import java.lang.ref.WeakReference

/** Keeps a weak reference to the player screen object that is current; set to null when its view goes. */
object ReferenceHolder {
    private var reference: WeakReference<Any>? = null

    fun setReference(value: Any?) {
        reference = value?.let { WeakReference(it) }
    }
}
