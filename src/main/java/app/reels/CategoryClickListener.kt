package app.reels

/**
 * Told which category chip of the personalised reels home was tapped.
 */
interface CategoryClickListener {
    fun onCategorySelected(category: String)
}
