// InitializerViewModelFactory is internal to lifecycle-viewmodel
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactory
import androidx.lifecycle.viewmodel.ViewModelInitializer
import kotlin.reflect.KClass

/**
 * Collects ViewModel initializers and turns them into a factory. Call addInitializer before build,
 * because build copies the list into an array at that moment.
 */
class ViewModelFactoryBuilder {

  fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: CreationExtras.() -> T) {
    initializers += ViewModelInitializer(clazz.java, initializer)
  }

  fun build(): ViewModelProvider.Factory {
    return InitializerViewModelFactory(*initializers.toTypedArray())
  }

  /**
   * This list is public and mutable, but entries added after build never reach a factory that has
   * already been returned.
   */
  val initializers = mutableListOf<ViewModelInitializer<*>>()
}
