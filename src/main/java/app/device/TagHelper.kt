package app.device

import android.os.Bundle
import android.os.Parcelable
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.FilterConvertedObject
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.google.gson.Gson
import org.json.JSONObject

/**
 * A product's tags mix the labels shown on its card ("bestseller", "new", ...) with internal
 * markers (product type, notify-me); these helpers keep the labels, trimmed, lower-cased and
 * without repeats.
 */
object TagHelper {

    @JvmField
    val instance: TagHelper = this

    private val uiTags: Set<String> by lazy {
        Constants.TagsForUi.run {
            setOf(NEW, TRENDING, VIEWERS_CHOICE, OFFER, BESTSELLER, ONLY_FEW_LEFT, SELLING_LIKE_HOT_CAKES,
                FEATURED, SOLD_OUT, MADE_IN_GERMANY, MADE_IN_ITALY, MADE_IN_KOREA, MADE_IN_INDIA, PRE_ORDER)
        }
    }

    @JvmStatic
    fun filterTags(tags: List<String?>?): ArrayList<String>? {
        if (tags == null) return null
        return ArrayList(tags.mapNotNull { it?.trim()?.lowercase() }.filter { it in uiTags }.distinct())
    }

    @JvmStatic fun cleanTags(tags: List<String?>?): ArrayList<String>? = filterTags(tags)
    @JvmStatic fun normalize(tags: List<String?>?): ArrayList<String>? = filterTags(tags)
    @JvmStatic fun normalizeTags(tags: List<String?>?): ArrayList<String>? = filterTags(tags)
    @JvmStatic fun prepareTags(tags: List<String?>?): ArrayList<String>? = filterTags(tags)

    /** The card labels other than "bestseller", which the card shows apart. */
    @JvmStatic
    fun filterBestsellerTags(tags: List<String?>?): ArrayList<String>? =
        filterTags(tags)?.let { list -> ArrayList(list.filter { it != Constants.TagsForUi.BESTSELLER }) }

    /** A filter's options as rows of the filter screen, none picked. */
    @JvmStatic
    fun convertOptions(options: List<String>?): ArrayList<FilterConvertedObject> =
        ArrayList(options.orEmpty().map { FilterConvertedObject(it, false) })

    /** A filter's options as rows of the filter screen, those already picked marked so. */
    @JvmStatic
    fun mergeSelectedOptions(options: List<String>?, selected: List<String>?): ArrayList<FilterConvertedObject> =
        ArrayList(options.orEmpty().map { FilterConvertedObject(it, selected?.contains(it) == true) })

    /** The cart's products as a list that a Bundle can carry. */
    @JvmStatic
    fun toProductDataList(products: List<Parcelable?>?): ArrayList<Parcelable>? = products?.let { ArrayList(it.filterNotNull()) }

    /** The payment SDK's result bundle read as a PaytmResponse (each key becomes the field of that name). */
    @JvmStatic
    fun getPaytmResponse(bundle: Bundle): PaytmResponse {
        val json = JSONObject()
        for (key in bundle.keySet()) json.put(key, bundle.get(key)?.toString())
        return Gson().fromJson(json.toString(), PaytmResponse::class.java)
    }
}
