package app.device

/** The item at index, or null when the list is null or shorter (a product's first image, a variant's first offer). */
fun <T> List<T>?.getItemAt(index: Int): T? = this?.getOrNull(index)
