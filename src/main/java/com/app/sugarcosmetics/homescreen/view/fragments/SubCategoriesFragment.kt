/*
 * Fills a two-column grid with the subcategories of one category, picked by position from a
 * Resbody passed to the constructor. Tap, long press and double tap all run onClick. A link that
 * contains a collection or product path opens straight away as a deep link, and any other link
 * first goes through a redirect lookup on the view model. When the lookup succeeds, the observer
 * stores the returned type and handle on the fragment, and openByType builds a storefront link on
 * the original link's host and opens it through Navigator.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.SubCategoryGridAdapter
import app.navigation.Navigator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.category.Resbody
import com.app.sugarcosmetics.entity.category.SubCategory
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO
import com.app.sugarcosmetics.entity.urlredirect.Url
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import java.net.URL
import kotlinx.android.synthetic.main.fragment_1.*
import app.gesture.ImageDoubleTapListener
import app.gesture.ImageLongPressListener
import app.gesture.ImageTapListener
import app.collection.LastItemSpacing
import app.cart3.CategoryViewModel

/**
 * position is an index into resbody.category.
 */
class SubCategoriesFragment(private val resbody:Resbody?,private val position:Int):Fragment(),View.OnClickListener,ImageTapListener,ImageLongPressListener,ImageDoubleTapListener {
    /**
     * The path segments are plural, while the type values that come back from the redirect lookup
     * are singular, so openByType maps one to the other.
     */
    private val collectionsPath: String = "collections"
    private val productsPath: String = "products"
    private val collectionsType: String = "collection"
    private val productsType: String = "product"
    /**
     * Written by the redirect observer on success, just before navigation.
     */
    var type: String? = null
    var handle: String? = null

    /**
     * The view model is scoped to this fragment and is first created when a redirect is executed.
     */
    val viewModel: CategoryViewModel by lazy {
        ViewModelProviders.of(this).get(CategoryViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
                return inflater.inflate(R.layout.fragment_1,container,false)
    }

    fun setupSubCategories(subCategories: ArrayList<SubCategory>) {
        val categoryAdapter = SubCategoryGridAdapter(this, subCategories)
        recycle_view_Categories_new.adapter=categoryAdapter
        recycle_view_Categories_new.layoutManager= GridLayoutManager(activity,2,GridLayoutManager.VERTICAL,false)
        // Equals the index of the last item, for example 6 subcategories give 5, and -1 for an
        // empty list.
        val largeMarginInPx =subCategories.size -1
        recycle_view_Categories_new.addItemDecoration(LastItemSpacing(largeMarginInPx))
    }

    private fun openScreen(link: String, pathType: String) {
        val bundle =Bundle()
        bundle.putString(Constants.Source_Screen_Name,"categories screen")
        Navigator.openDeepLink(activity as AppCompatActivity, link, bundle)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (resbody!=null) {
            val catagory = resbody.category

            // A null category list or a null subCategory gives an empty grid, and a null resbody
            // leaves the grid unset.
            setupSubCategories(catagory?.get(position)?.subCategory ?: ArrayList())
        }
    }

    fun redirectUrl(url: Url) {
        RedirectUrlHandler(this, url, activity).start()
    }

    private class RedirectObserver constructor(
        o: RedirectUrlHandler,
        private val fragment: SubCategoriesFragment,
        private val url: Url,
        activity: FragmentActivity?,
    ) : SugarBlockingUiNetworkObserver<RedirectDTO?, RefreshTokenMainRespone>(
        activity as AppCompatActivity, o) {

        override fun responseIsOkWithFailFromSugarServer(dto: RedirectDTO?) {
            super.responseIsOkWithFailFromSugarServer(dto)
        }

        override fun responseIsOkWithSuccessFromSugarServer(dto: RedirectDTO?) {
            super.responseIsOkWithSuccessFromSugarServer(dto)
            println("RedirectUrl : $dto")
            // A null dto leaves type null, so openByType opens nothing.
            fragment.type = dto?.resbody?.type
            fragment.handle = dto?.resbody?.handle
            fragment.openByType(fragment.type, url, fragment.handle)
        }

    }
    private class RedirectUrlHandler(
        private val fragment: SubCategoriesFragment,
        private val url: Url,
        activity: FragmentActivity?,
    ) : SugarHttpHandler(activity as Context) {

        override fun execute() {
            // Bound to viewLifecycleOwner, so observation stops when the view is destroyed. It
            // throws if the view does not exist when this runs.
            val data = fragment.viewModel.getRedirect(url)
            data?.observe(fragment.viewLifecycleOwner, RedirectObserver(this, fragment, url, fragment.activity))
        }
    }

    private fun openStorefrontLink(navUrl: String, pathType: String, handle: String?) {
        // The authority never contains "/", so the split keeps the whole authority, host and any
        // port. A link that is not an absolute URL throws here.
        val navHost = URL(navUrl).authority.split("/")?.get(0)
        if (pathType == collectionsPath) {
            // Always uses https, whatever scheme the original link had.
            val url = "https://$navHost/collections/$handle"
            openScreen(url, pathType)
        } else if (pathType == productsPath) {
            val url = "https://$navHost/products/$handle"
            openScreen(url, pathType)
        }
    }

    private fun openByType(type: String?, url: Url, handle: String?) {
        // A null type, or any type other than a collection or a product, leads to no navigation.
        val link = url.url ?: return
        when (type) {
            collectionsType -> openStorefrontLink(link, collectionsPath, handle)
            productsType -> openStorefrontLink(link, productsPath, handle)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageview_subCategory ->
            {
                // The image view must carry a String link and an Int position under these tags, or
                // the casts throw.
                val clickedSubCategory = v?.getTag(R.string.tag_clicked_subcategory) as String
                val clickedSubCategoryPosition = v?.getTag(R.string.tag_position) as Int
                val url = Url(clickedSubCategory)

                // A plain substring test, so "product" also matches links containing "products".
                // Every other link goes through the redirect lookup.
                if(clickedSubCategory.contains("collections")||clickedSubCategory.contains("product")){
                    val bundle =Bundle()
                    bundle.putString(Constants.Source_Screen_Name,"categories screen")
                    Navigator.openDeepLink(activity as AppCompatActivity, clickedSubCategory, bundle)
                }else{
                    redirectUrl(url)
                }
            }
        }
    }

    /**
     * All three gestures behave the same as a click.
     */
    override fun onTap(v: View?) {
        onClick(v)
    }

    override fun onLongPress(v: View?) {
        onClick(v)
    }

    override fun onDoubleTap(v: View?) {
        onClick(v)
    }


}
