/*
 * Turns a subcategory response into the activity's subcategory strip. It records the parent and
 * previous level handles, then rebuilds the list behind a leading All entry, resets the selection
 * and shows the RecyclerView; the base observer gets no progress bar.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.collection.CategoryData
import com.app.sugarcosmetics.entity.collection.CollectionSubCategory
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class SubCategoriesObserver(
    private val activity: CollectionActivityV2, httpHandler: SubCategoriesHttpHandler?
) : SugarNonBlockingUiNetworkObserver<CollectionSubCategory, RefreshTokenMainRespone>(
    null,
    activity, httpHandler
) {


    override fun responseIsOkWithSuccessFromSugarServer(category: CollectionSubCategory?) {
        super.responseIsOkWithSuccessFromSugarServer(category)
        println("sub categories: $category")

        with(activity) {
            // Both handles are overwritten even when the body is missing, so a null body sets them
            // to null.
            initialCollectionHandle = category?.resbody?.parentLvlHandle
            lastCollectionHandle = category?.resbody?.previousLvlHandle
        }
        // An empty or missing categoryData leaves the list, selection and visibility untouched.
        category?.resbody?.categoryData
            ?.takeUnless { it.isEmpty() }
            ?.let { categories ->
                with(activity) {
                    // Index 0 is the All entry added below.
                    selectedSubCategoryPosition.value = 0
                    subCategories.clear()
                    // All goes first, so server category i lands at index i+1; three categories
                    // give a list of four.
                    subCategories.add(CategoryData("  All  ", ""))
                    subCategories.addAll(categories)
                    setupSubCategories(subCategories)

                    if (subCategories.isNotEmpty()) {
                        findViewById<RecyclerView>(R.id.recyclerview_subcategory).visibility =
                            View.VISIBLE
                    }
                }
            }
    }

    override fun responseIsOkWithFailFromSugarServer(category: CollectionSubCategory?) {
        // On server failure the response is only printed; subcategory state is left unchanged.
        println("sub categories: $category")
    }
}
