// CreationExtras' map is internal to lifecycle-viewmodel
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * [CreationExtras] that can be changed, starting with a copy of [initialExtras].
 */
class MutableExtras(
  initialExtras: CreationExtras = CreationExtras.Empty
) : CreationExtras() {

  init {
    map += initialExtras.map
  }

  override fun <T> get(key: Key<T>): T? {
    // Unchecked cast; it holds only while every stored value matches its key's type, as set
    // requires.
    return map[key] as T?
  }

  fun <T> set(key: Key<T>, item: T) {
    map[key] = item
  }
}
