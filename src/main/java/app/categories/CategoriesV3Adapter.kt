/*
 * Shows a list of category rows, each with one or two image cards whose sub-categories can expand
 * into a nested list. Taps do not change other rows directly: they post values to two shared
 * LiveData objects, and every bound row observes both and restyles itself from the posted value.
 * Tapping an expandable card greys the other cards and shows that card's sub-list. Tapping a leaf
 * card resets all rows, opens its deep link and logs analytics. The fragment must be attached to
 * an AppCompatActivity, because every activity lookup casts to that type.
 */
package app.categories

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.categoriesV3.AnimateWithPosition
import com.app.sugarcosmetics.entity.categoriesV3.CategoriesV3ForAdapter
import com.app.sugarcosmetics.entity.categoriesV3.MakeOthersGrey
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.navigation.Navigator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.util.ArrayList

class CategoriesV3Adapter(
    private val fragment: Fragment,
    private val categories: ArrayList<CategoriesV3ForAdapter>,
    private val makeItGrey: MutableLiveData<MakeOthersGrey>,
    private val makeItLight: MutableLiveData<AnimateWithPosition>
) : RecyclerView.Adapter<CategoriesV3Adapter.ViewHolder>() {

    /**
     * Keyed by holder so each rebind can find and remove the observer added by the previous bind.
     * Without this, a recycled holder would pile up observers that still capture old indexes.
     */
    private val lightObservers = HashMap<ViewHolder, Observer<AnimateWithPosition>>()
    private val greyObservers = HashMap<ViewHolder, Observer<MakeOthersGrey>>()

    /**
     * Handles a tap on a row's first card. A card with sub-categories toggles between expanded and
     * collapsed. A card without them navigates to its url. Expansion state is read from
     * recycler1's visibility, which onGreyChanged sets.
     */
    private fun onCategory1Clicked(adapter: CategoriesV3Adapter, index: Int, holder: ViewHolder, it: View) {
        //array empty hai ya nahi
        println("Categories: ${adapter.categories[index].category1?.level2Categories}")
        if (adapter.categories[index].category1?.level2Categories.isNullOrEmpty()
                .not()
        ) {
            println("Yes Cat1 ${categories[index].category1?.text} is running")
            // A gone sub-list means this tap expands it. The grey request with true, this index
            // and 1 makes every observing row grey its images and hide its lists, except this
            // row's first card. That row's onGreyChanged also turns title1's arrow up.
            if (holder.recycler1.visibility == View.GONE) {
                adapter.makeItGrey.value = MakeOthersGrey(true, index, 1)
                holder.arrow1.setImageDrawable(
                    (adapter.fragment.activity as AppCompatActivity)
                        .getDrawable(R.drawable.ic_arrow_up_white)
                )
            } else {
                // Collapsing posts a value whose flag is false, so onGreyChanged takes its reset
                // branch in every row and ignores the size and 3 that are passed with it.
                adapter.makeItGrey.value = MakeOthersGrey(false, adapter.categories.size, 3)
                adapter.makeItLight.value = AnimateWithPosition(false, index)
                holder.title1.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    (adapter.fragment.activity as AppCompatActivity)
                        .getDrawable(R.drawable.ic_arrow_down_white), null
                )
                holder.arrow1.setImageDrawable(
                    (adapter.fragment.activity as AppCompatActivity)
                        .getDrawable(R.drawable.ic_arrow_down_white)
                )
            }
        } else {
            // Before leaving the screen, every row is returned to its normal colours and collapsed
            // lists.
            adapter.makeItGrey.value = MakeOthersGrey(false, index, 3)
            println("No Cat1 ${categories[index].category1?.text}'s level2 is Empty ")
            val bundle = Bundle()
            // The source screen name travels to the deep-link target in this bundle.
            bundle.putString(Constants.source_Screen_Name, "categories screen")
            Navigator
                .openDeepLink(
                    adapter.fragment.activity as AppCompatActivity,
                    adapter.categories[index].category1?.url,
                    bundle
                )
            AnalyticsTracker3.trackCategorySelected(
                adapter.categories[index].category1?.text,
                "Category Screen",
                index
            )
            AnalyticsTracker2.trackCategoryClick(
                adapter.fragment.activity as AppCompatActivity,
                adapter.categories[index].category1?.text, index
            )
            // The category text must be non-null here, since !! throws on null.
            AnalyticsTracker.logSelectItem(
                adapter.fragment.context,
                adapter.categories[index].category1?.text!!.toString()
            )
        }
    }

    /**
     * Runs in every bound row for each makeItLight value, but only the row whose bind-time index
     * equals the posted position can animate. Every other row, and any position at or past the
     * list size, ends with both images fully opaque (alpha 255).
     */
    private fun onAnimateChanged(
        index: Int,
        holder: ViewHolder,
        adapter: CategoriesV3Adapter,
        it: AnimateWithPosition
    ) {
        if (it.position == index) {
            if (it.shouldAnimate) {
                var cnt = 0
                // The timer has a 1000 ms span and 500 ms ticks, so it usually ticks at the start
                // and about 500 ms later. The first tick fades image1 in, and the next fades
                // image2 in. This staggers the two cards.
                object : CountDownTimer((1000).toLong(), (500).toLong()) {
                    override fun onTick(l: Long) {
                        // cnt is captured by the timer object, so the first tick moves it from 0
                        // to 1 and every later tick takes the else branch.
                        if (cnt == 0) {
                            cnt++
                            val alphaAnimation = AlphaAnimation(0.2F, 1.0F)
                            alphaAnimation.duration = 600
                            // fillAfter keeps the view at the end alpha of 1.0 after the 600 ms
                            // fade. Otherwise it would snap back to its pre-animation state.
                            alphaAnimation.fillAfter = true
                            holder.image1.startAnimation(alphaAnimation)
                            holder.image2.imageAlpha = (255)
                        } else {
                            holder.image1.imageAlpha = (255)
                            val alphaAnimation = AlphaAnimation(0.2F, 1.0F)
                            alphaAnimation.duration = 600
                            alphaAnimation.fillAfter = true
                            holder.image2.startAnimation(alphaAnimation)
                        }
                    }

                    /**
                     * Whatever ticks ran, both images finish at full opacity.
                     */
                    override fun onFinish() {
                        holder.image1.imageAlpha = (255)
                        holder.image2.imageAlpha = (255)
                    }
                }.start()
            } else {
                holder.image1.imageAlpha = (255)
                holder.image2.imageAlpha = (255)
            }
        } else {
            holder.image1.imageAlpha = (255)
            holder.image2.imageAlpha = (255)
        }
        if (it.position >= adapter.categories.size) {
            holder.image1.imageAlpha = (255)
            holder.image2.imageAlpha = (255)
        }
    }

    /**
     * Applies one posted grey state to this row. Only notGreyPosition and isPosition decide which
     * card, if any, keeps its colour and shows its list. The index is the one captured when the
     * observer was bound.
     */
    private fun onGreyChanged(
        holder: ViewHolder,
        adapter: CategoriesV3Adapter,
        index: Int,
        it: MakeOthersGrey
    ) {
        if (it.makeItGrey) {
            val matrix = ColorMatrix()
            // Saturation 0 turns the images greyscale. One filter instance is shared by both
            // images.
            matrix.setSaturation(0f)
            val filter = ColorMatrixColorFilter(matrix)
            holder.image1.colorFilter = filter
            holder.image2.colorFilter = filter
            // Greying first collapses both lists in this row. The matching card below then reopens
            // only its own list.
            holder.recycler1.visibility = View.GONE
            holder.recycler2.visibility = View.GONE
            // Each title's arrow is reset only when its own category has children.
            if (adapter.categories[index].category1?.level2Categories.isNullOrEmpty()
                    .not()
            ) {
                holder.title1.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    (adapter.fragment.activity as AppCompatActivity)
                        .getDrawable(R.drawable.ic_arrow_down_white), null
                )
            }
            if (adapter.categories[index].category2?.level2Categories.isNullOrEmpty()
                    .not()
            ) {
                holder.title2.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    (adapter.fragment.activity as AppCompatActivity)
                        .getDrawable(R.drawable.ic_arrow_down_white), null
                )
            }
            //clicked
            if (it.isPosition == 1 && it.notGreyPosition == index) {
                holder.image1.colorFilter = null
                holder.recycler1.visibility = View.VISIBLE
                holder.recycler2.visibility = View.GONE
                if (adapter.categories[index].category1?.level2Categories.isNullOrEmpty()
                        .not()
                ) {
                    holder.title1.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        (adapter.fragment.activity as AppCompatActivity)
                            .getDrawable(R.drawable.ic_arrow_up_white), null
                    )
                }
            }
            // Same as the slot-1 case, for the second card.
            if (it.isPosition == 2 && it.notGreyPosition == index) {
                holder.image2.colorFilter = null
                holder.recycler1.visibility = View.GONE
                holder.recycler2.visibility = View.VISIBLE
                if (adapter.categories[index].category2?.level2Categories.isNullOrEmpty()
                        .not()
                ) {
                    holder.title2.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        (adapter.fragment.activity as AppCompatActivity)
                            .getDrawable(R.drawable.ic_arrow_up_white), null
                    )
                }
            }
        } else {
            //back to normal
            holder.image1.colorFilter = null
            holder.image2.colorFilter = null
            holder.recycler1.visibility = View.GONE
            holder.recycler2.visibility = View.GONE
            // Each title's arrow reset depends on its own category's children here as well.
            if (adapter.categories[index].category1?.level2Categories.isNullOrEmpty()
                    .not()
            ) {
                holder.title1.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    (adapter.fragment.activity as AppCompatActivity)
                        .getDrawable(R.drawable.ic_arrow_down_white), null
                )
            }
            if (adapter.categories[index].category2?.level2Categories.isNullOrEmpty()
                    .not()
            ) {
                holder.title2.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    (adapter.fragment.activity as AppCompatActivity)
                        .getDrawable(R.drawable.ic_arrow_down_white), null
                )
            }
        }
    }


    /**
     * Holds the views of one row, looked up once at creation so each bind reuses them. Slot 1 and
     * slot 2 each have a title, image, arrow, nested recycler and clickable card.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title1: TextView = itemView.findViewById(R.id.adapter_categories_l1_tv1)
        val title2: TextView = itemView.findViewById(R.id.adapter_categories_l1_tv2)
        val image1: ImageView = itemView.findViewById(R.id.adapter_categories_l1_iv1)
        val image2: ImageView = itemView.findViewById(R.id.adapter_categories_l1_iv2)
        val arrow1: ImageView = itemView.findViewById(R.id.adapter_categories_l1_expandarrow1)
        val arrow2: ImageView = itemView.findViewById(R.id.adapter_categories_l1_expandarrow2)
        val recycler1: RecyclerView = itemView.findViewById(R.id.adapter_categories_l1_recycler1)
        val recycler2: RecyclerView = itemView.findViewById(R.id.adapter_categories_l1_recycler2)
        val card1: CardView = itemView.findViewById(R.id.adapters_categories_layout1)
        val card2: CardView = itemView.findViewById(R.id.adapters_categories_layout2)
    }

    /**
     * Second-card counterpart of onCategory1Clicked. Expanding posts a grey request for slot 2 and
     * also flips title2's arrow right away. Collapsing or opening a leaf posts a reset for every
     * row, with false, this index and 3.
     */
    private fun onCategory2Clicked(adapter: CategoriesV3Adapter, index: Int, holder: ViewHolder, it: View) {
        println("Categories: ${adapter.categories[index].category2}")
        if (adapter.categories[index].category2?.level2Categories.isNullOrEmpty()
                .not()
        ) {
            if (holder.recycler2.visibility == View.GONE) {
                adapter.makeItGrey.value = MakeOthersGrey(true, index, 2)
                holder.title2.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    (adapter.fragment.activity as AppCompatActivity)
                        .getDrawable(R.drawable.ic_arrow_up_white), null
                )
                holder.arrow2.setImageDrawable(
                    (adapter.fragment.activity as AppCompatActivity)
                        .getDrawable(R.drawable.ic_arrow_up_white)
                )
            } else {
                adapter.makeItGrey.value = MakeOthersGrey(false, index, 3)

                holder.title2.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    (adapter.fragment.activity as AppCompatActivity)
                        .getDrawable(R.drawable.ic_arrow_down_white), null
                )
                holder.arrow2.setImageDrawable(
                    (adapter.fragment.activity as AppCompatActivity)
                        .getDrawable(R.drawable.ic_arrow_down_white)
                )
            }
        } else {
            adapter.makeItGrey.value = MakeOthersGrey(false, index, 3)
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "categories screen")
            Navigator
                .openDeepLink(
                    adapter.fragment.activity as AppCompatActivity,
                    adapter.categories[index].category2?.url,
                    bundle
                )
            AnalyticsTracker3.trackCategorySelected(
                adapter.categories[index].category2?.text,
                "Category Screen",
                index
            )
            AnalyticsTracker2.trackCategoryClick(
                adapter.fragment.activity as AppCompatActivity,
                adapter.categories[index].category2?.text, index
            )
            AnalyticsTracker.logSelectItem(
                adapter.fragment.context,
                adapter.categories[index].category2?.text!!.toString()
            )
        }
    }


    /**
     * Reads the live list on each call, so changes to categories only show after the adapter is
     * notified.
     */
    override fun getItemCount() = if (categories.isNotEmpty()) categories.size else 0


    /**
     * Binds one row. It sets both cards' text, icons, images and nested lists, and it re-registers
     * this holder's two LiveData observers. The click listeners and observers capture this bind's
     * index, so they act for the current item until the holder is bound again.
     */
    override fun onBindViewHolder(holder: ViewHolder, index: Int) {
        println("categories 1 level2:${categories[index].category1?.level2Categories}")
        println("categories 2 level2:${categories[index].category2?.level2Categories}")
        holder.title1.text = categories[index].category1?.text?.uppercase()
        holder.card1.setOnClickListener {
            onCategory1Clicked(
                this,
                index,
                holder,
                it
            )
        }
        // Each bind replaces this holder's observers, owned by the activity's lifecycle, not the
        // fragment's view. Each one updates the holder it captured, using this bind's index.
        lightObservers.remove(holder)?.let { makeItLight.removeObserver(it) }
        val lightObserver = Observer<AnimateWithPosition> {
            onAnimateChanged(
                index,
                holder,
                this,
                it
            )
        }
        lightObservers[holder] = lightObserver
        // LiveData passes its latest value to a new observer once the owner is active. A rebound
        // row therefore replays the current light state right away.
        makeItLight.observe(fragment.activity as AppCompatActivity, lightObserver)

        greyObservers.remove(holder)?.let { makeItGrey.removeObserver(it) }
        val greyObserver = Observer<MakeOthersGrey> {
            onGreyChanged(
                holder,
                this,
                index,
                it
            )
        }
        greyObservers[holder] = greyObserver
        // As with makeItLight, the current grey state is replayed, so a row scrolled into view
        // matches the rest of the list.
        makeItGrey.observe(fragment.activity as AppCompatActivity, greyObserver)

        println("categories : ${categories[index].category1}")
        // Leaf categories hide the expand arrow and show a forward icon in the title, signalling
        // that a tap navigates. Expandable ones show a down arrow.
        if (categories[index].category1?.level2Categories.isNullOrEmpty()) {
            holder.arrow1.visibility = View.GONE
            holder.title1.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                (fragment.activity as AppCompatActivity)
                    .getDrawable(R.drawable.ic_arrow_forward), null
            )
        } else {
            holder.arrow1.visibility = View.VISIBLE
            holder.title1.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                (fragment.activity as AppCompatActivity)
                    .getDrawable(R.drawable.ic_arrow_down_white), null
            )
        }
        // Glide is tied to the fragment's lifecycle, so loads are dropped when it stops. Corners
        // are rounded by the ten_dp dimension converted to pixels.
        Glide.with(fragment).load(categories[index].category1?.image).apply(
            RequestOptions.bitmapTransform(
                RoundedCorners(holder.itemView.context.resources.getDimensionPixelSize(R.dimen.ten_dp))
            )
        ).into(holder.image1)

        // Each bind creates a fresh vertical LinearLayoutManager for the nested list.
        holder.recycler1.layoutManager =
            LinearLayoutManager(fragment.activity as AppCompatActivity, RecyclerView.VERTICAL, false)
        holder.recycler1.hasFixedSize()
        // The nested adapter is built only when the sub-category list is non-null. An empty but
        // non-null list still gets an adapter, which shows nothing.
        if (categories[index].category1 != null) {
            if (categories[index].category1?.level2Categories != null) {
                holder.recycler1.adapter =
                    CategoryL2Adapter(
                        fragment,
                        categories[index].category1?.level2Categories!!
                    )
            }
        }

        if (categories[index].category2 != null) {
            holder.card2.visibility = View.VISIBLE
            holder.title2.text = categories[index].category2?.text?.uppercase()
            holder.card2.setOnClickListener { onCategory2Clicked(this, index, holder, it) }
            if (categories[index].category2?.level2Categories.isNullOrEmpty()) {
                holder.arrow2.visibility = View.GONE
                holder.title2.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    (fragment.activity as AppCompatActivity)
                        .getDrawable(R.drawable.ic_arrow_forward), null
                )
            } else {
                holder.arrow2.visibility = View.VISIBLE
                holder.title2.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    (fragment.activity as AppCompatActivity)
                        .getDrawable(R.drawable.ic_arrow_down_white), null
                )
            }
            // Unlike image1, this uses a fixed 14-pixel corner radius and shows a placeholder
            // while loading.
            Glide.with(fragment).load(categories[index].category2?.image).apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(14)
                )
            ).placeholder(R.drawable.img_category_v3).into(holder.image2)

            //recycler
            if (categories[index].category2?.level2Categories != null) {
                holder.recycler2.layoutManager =
                    LinearLayoutManager(fragment.activity as AppCompatActivity, RecyclerView.VERTICAL, false)
                holder.recycler2.hasFixedSize()
                holder.recycler2.adapter =
                    CategoryL2Adapter(
                        fragment,
                        categories[index].category2?.level2Categories!!
                    )
            }
        } else
            holder.card2.visibility = View.INVISIBLE
    }


    /**
     * Inflates one row against the parent for correct layout params. It passes false for
     * attachToRoot because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(
            parent.context
        ).inflate(R.layout.adapter_categories_v3, parent, false)
        return ViewHolder(view)
    }
}
