/*
 * Turns JSON video nodes of two shapes into Video objects, and converts products between JSON,
 * ProductBuilder and Product. One shape uses camelCase keys and may wrap its fields in a trailer
 * object, and the other uses snake_case keys. Both video parsers hand off to the same helpers:
 * productsFromJson for products, postersFromJson for posters and videoFileFromJson for the
 * playable file. Missing pieces become empty strings, zeros or nulls. Product building, whether
 * from JSON or from a builder, collects each unit's options, the distinct values per option name
 * across units, and a lookup from a unit's concatenated important-option values to its index.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.data.ProductBuilder
import com.velsalin.fireworklibrary.data.ProductBuilder.ProductBuilderImage
import com.velsalin.fireworklibrary.data.ProductBuilder.ProductBuilderUnit
import com.velsalin.fireworklibrary.data.ProductBuilder.ProductBuilderUnit.ProductBuilderUnitImage
import com.velsalin.fireworklibrary.data.ProductBuilder.ProductBuilderUnit.ProductBuilderUnitOption
import com.velsalin.fireworklibrary.data.ProductBuilder.ProductBuilderUnit.ProductBuilderUnitPrice
import com.velsalin.fireworklibrary.data.ProductImage
import com.velsalin.fireworklibrary.data.ProductUnit
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.livestream.data.model.Replay
import com.velsalin.fireworklibrary.models.Creator
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.models.Poster
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.models.VideoFile
import com.velsalin.fireworklibrary.utils.Util
import org.json.JSONObject

/**
 * Reads camelCase livestream fields from one object, and the same id fills both the livestream and
 * its replay. Keys that are missing come back from optString as empty strings.
 */
internal fun livestreamFromJson(nodeObject: JSONObject): Livestream {
    val id = nodeObject.optString("id")
    val playback_url = nodeObject.optString("playbackUrl")
    val replay_url = nodeObject.optString("replayUrl")
    val action_url = nodeObject.optString("actionUrl")
    // An absent status reaches LiveStreamStatus.fromValue as an empty string.
    val status = LiveStreamStatus.fromValue(nodeObject.optString("status") ?: "")

    return Livestream(playbackUrl = playback_url,
                      replay = Replay(id = id, replayUrl = replay_url),
                      id = id,
                      status = status,
                      actionUrl = action_url)
}

/**
 * The camelCase array is tried first, and video_posters is used only when videoPosters is absent
 * or not an array. An empty camelCase array therefore wins and yields an empty list.
 */
internal fun postersFromJson(nodeObject: JSONObject): ArrayList<Poster> {
    val postersArray = nodeObject.optJSONArray("videoPosters") ?: nodeObject.optJSONArray("video_posters")
    val posters = arrayListOf<Poster>()

    if (postersArray != null && postersArray.length() > 0) {
        for (i in 0 until postersArray.length()) {
            // getJSONObject throws a JSONException for an element that is not an object, which
            // ends the whole parse instead of skipping that poster.
            val posterObject = postersArray.getJSONObject(i)

            val id = posterObject?.optString("id")
            val format = posterObject?.optString("format")
            val url = posterObject?.optString("url")

            val poster = Poster(id, format, url)

            posters.add(poster)
        }
    }

    return posters
}

/**
 * Builds one Product per element of the products array, in array order, and no array or an empty
 * one gives an empty list. Each product gets its images and units. Three structures are then
 * derived from the units: the options map of every value seen per option name, the important
 * option names taken from the first unit, and optionUnitsHashMap from a unit's concatenated
 * important values to its index.
 */
internal fun productsFromJson(nodeObject: JSONObject): ArrayList<Product> {
    val productList: ArrayList<Product> = arrayListOf()

    nodeObject.optJSONArray("products")?.let { products ->
        if(products.length() > 0) {
            for(productPos in 0..(products.length() -1)) {
                val product = products.getJSONObject(productPos)

                // regular props
                val id = product.optString("id")
                val externalId = product.optString("externalId")
                // A JSON null name comes through as the text "null", and name later becomes the
                // key in the video's product map.
                val name = product.optString("name", "")
                val description = product.optString("description", "")

                // simplified options ( grouping done )
                val simplifiedOptionsJson = product.optJSONArray("options")
                // simplifiedOptions only serves as a flag below. When it is non-empty, the option
                // names of the first unit become importantSimplifiedOptions, and that list, not
                // this one, is what the Product receives.
                val simplifiedOptions = arrayListOf<String>()
                val importantSimplifiedOptions = arrayListOf<String>()
                simplifiedOptionsJson?.let { simplifiedOptionsJson ->
                    if(simplifiedOptionsJson.length() > 0) {
                        for (simplifiedOptionsPos in 0..(simplifiedOptionsJson.length() - 1)) {
                            val simplifiedOptionItem = simplifiedOptionsJson.getString(simplifiedOptionsPos)
                            simplifiedOptions.add(simplifiedOptionItem)
                        }
                    }
                }

                // product images
                val productImages = arrayListOf<ProductImage>()
                product.optJSONArray("images")?.let { imagesJson ->
                    if( imagesJson.length() > 0 ) {
                        for (imagesPos in 0..(imagesJson.length() - 1)) {
                            imagesJson.getJSONObject(imagesPos)?.let { image ->
                                val imageId = image.optString("id")
                                val imageExternalId = image.optString("externalId")
                                // Unlike id and externalId, url is read with getString, so an
                                // image without a url throws and stops parsing of the whole
                                // products array.
                                val imageUrl = image.getString("url")

                                val productImage = ProductImage(imageId, imageExternalId, imageUrl)
                                productImages.add(productImage)
                            }
                        }
                    }
                }

                // Options from all the units, with the unique values of each option
                val options = hashMapOf<String, LinkedHashSet<String>>()

                // product units
                val productUnits = arrayListOf<ProductUnit>()
                // Maps the concatenated important-option values of a unit to that unit's index.
                // With important options [Color, Size], unit 0 {Color=Red, Size=M} and unit 1
                // {Color=Blue, Size=M}, the result is {"RedM"=0, "BlueM"=1}. Values are joined
                // without a separator, and a later unit with the same text replaces the earlier
                // index.
                val optionUnitsHashMap = hashMapOf<String, Int>()

                product.optJSONArray("units")?.let { units ->
                    if(units.length() > 0) {
                        for(unitPos in 0..(units.length() - 1)) {
                            // getJSONObject throws for an element that is not an object, so one
                            // malformed unit ends parsing of the products array.
                            val unit = units.getJSONObject(unitPos)
                            unit?.let { unit ->

                                val unitOptions = linkedMapOf<String,String>()

                                // parsing the unit fields
                                val unitId = unit.optString("id") ?: ""
                                val unitExternalId = unit.optString("externalId") ?: ""
                                // Units without a position get -1.
                                val unitPosition = unit.optInt("position", -1)
                                // price is required: getJSONObject throws when it is missing,
                                // while the other unit fields fall back to defaults.
                                val unitPrice = unit.getJSONObject("price")
                                // A missing or non-numeric amount becomes NaN, which is passed to
                                // formatPrice and stored as the unit price.
                                val unitPriceAmount = unitPrice.optDouble("amount")
                                val unitPriceCurrency = unitPrice.optString("currencyCode")
                                // unitImage stays null when the unit has no image object, and its
                                // nested fields default to empty strings.
                                val unitImage = unit.optJSONObject("image")?.let { unitImage ->

                                    val unitImageUrl = unitImage.optString("url")
                                    val unitImageId = unitImage.optString("id")
                                    val unitImageExternaId = unitImage.optString("externalId")

                                    ProductImage(unitImageId, unitImageExternaId, unitImageUrl)
                                }
                                val unitUrl = unit.optString("url")
                                val unitName = unit.optString("name")


                                // parse the unit options
                                val unitOptionsStringBuffer = StringBuffer()
                                // Unit options are name/value objects. optJSONObject returns null
                                // for any index that is past the end or not an object, so such
                                // positions add nothing.
                                unit.optJSONArray("options")?.let { unitOptionsJson ->
                                    val totalUnitOptions = unitOptionsJson.length()
                                    if (totalUnitOptions >= 0) {
                                        for (unitOptionPos in 0..(totalUnitOptions)) {
                                            unitOptionsJson.optJSONObject(unitOptionPos)?.let { unitOption ->

                                                val unitOptionName = unitOption.optString("name")
                                                val unitOptionValue = unitOption.optString("value")

                                                // Names become important only while the first unit
                                                // is read, and only when the product has a non-empty
                                                // options array. Every option name of unit 0 is
                                                // taken in order, including a name that unit 0
                                                // repeats.
                                                if (simplifiedOptions.isNotEmpty() && unitPos == 0) {
                                                    importantSimplifiedOptions.add(unitOptionName)
                                                }

                                                // When one unit repeats a name, unitOptions keeps
                                                // the last value, while the options map below keeps
                                                // every distinct value.
                                                unitOptions[unitOptionName] = unitOptionValue

                                                // collect all options in one place
                                                if (options.containsKey(unitOptionName)) {
                                                    options[unitOptionName]?.add(unitOptionValue)
                                                } else {
                                                    val newOptionSet = linkedSetOf<String>()
                                                    newOptionSet.add(unitOptionValue)
                                                    options[unitOptionName] = newOptionSet
                                                }
                                            }
                                        }
                                    }
                                }

                                // Builds this unit's lookup key from its values for the important
                                // options, in unit 0's order. A name is skipped only if no unit so
                                // far has it. If an earlier unit had it but this one does not,
                                // unitOptions yields null and StringBuffer appends the text
                                // "null".
                                importantSimplifiedOptions.forEach { importantOption ->
                                    if( options.containsKey(importantOption) )
                                        unitOptionsStringBuffer.append( unitOptions[importantOption] )
                                }
                                val lastUnitOptionsString = unitOptionsStringBuffer.toString()

                                // With no important options the key is the empty string for every
                                // unit, so the map ends with that single key pointing at the last
                                // unit's index.
                                optionUnitsHashMap[lastUnitOptionsString] = unitPos

                                val formattedCurrency = Util.formatPrice(unitPriceAmount, unitPriceCurrency)

                                val productUnit = ProductUnit(unitId, unitExternalId, unitName, unitPriceAmount, unitPriceCurrency,
                                                       formattedPrice = formattedCurrency,
                                                       position = unitPosition,
                                                       url = unitUrl,
                                                       image = unitImage,
                                                       options = unitOptions)

                                productUnits.add(productUnit)
                            }

                        }
                    }
                }

                // simplifiedOptions receives the important names from unit 0, not the raw product
                // options array.
                val localProduct = Product(id,
                                           externalId,
                                           name,
                                           description,
                                           simplifiedOptions = importantSimplifiedOptions,
                                           units = productUnits,
                                           images = productImages,
                                           options = options,
                                           optionUnitsHashMap = optionUnitsHashMap)
                productList.add(localProduct)
            }
        }
    }

    return productList
}

/**
 * Parses a camelCase video node. When the node wraps a trailer object, livestream data is read
 * from the outer node and every other field from the trailer. Otherwise livestream is null and all
 * fields come from the node itself. Width, height and url come from the first hevc file found, or
 * are 0, 0 and empty when there is none.
 */
internal fun videoFromTrailerJson(nodeObject: JSONObject): Video {

    val id: String
    val videoType: String
    val thumbnailUrl: String
    val badge: String
    val duration: Double
    val engagementUrl: String
    val creator: Creator
    val videoFileUrl: String
    val width: Int
    val height: Int
    val caption: String
    val revealMode: String
    // The call-to-action fields stay null when callToAction is absent, whereas the snake_case
    // parser turns its action fields into empty strings.
    val actionType: String?
    val actionUrl: String?
    val actionTrackUrl: String?
    val products: LinkedHashMap<String, Product>
    val livestream: Livestream?

    var tempObject: JSONObject? = null

    tempObject = nodeObject.optJSONObject("trailer")
    if (tempObject != null) {
        //As this is the trailer case, the Livestream data comes from the node object
        livestream = livestreamFromJson(nodeObject)
    }
    else livestream = null
    //if trailer object not found then start to parse existing nodeObject
    val workingObject = tempObject ?: nodeObject

    badge = workingObject.optString("badge")
    // optString returns a JSON null as the text "null", so a null caption is turned into an empty
    // string. Other string fields keep that text.
    caption = workingObject.optString("caption").let { if(it == "null") "" else it }
    duration = workingObject.optDouble("duration")
    engagementUrl = workingObject.optString("engagementUrl")
    id= workingObject.optString("id")
    revealMode = workingObject.optString("revealType")
    thumbnailUrl = workingObject.optString("thumbnailUrl")
    videoType= workingObject.optString("videoType")

    // View Count
    val viewsCount = workingObject.optInt("viewsCount", 1)

    //WebsiteShareUrl
    val webShareUrl = workingObject.optString("webShareUrl")

    // The creator fields are null when creatorV2 is missing, and the creator id is read from its
    // plain id key.
    tempObject = workingObject.optJSONObject("creatorV2")
    creator = Creator(tempObject?.optString("avatarUrl"),
            tempObject?.optString("name"),
            null,
            tempObject?.optString("username"),
            tempObject?.optString("id"))
    // Products are keyed by name. When two products share a name, only the later one remains, at
    // the position where the name first appeared, because LinkedHashMap keeps insertion order when
    // a value is replaced.
    val list = productsFromJson(workingObject)
    var capacity = list.size
    products = LinkedHashMap<String, Product>(capacity).apply {
        list.forEach {
            put(it.name, it)
        }
    }
    // videoFileFromJson returns null when no hevc file is listed. The fallbacks below then give an
    // empty url and a 0 by 0 size.
    val videoFile = videoFileFromJson(workingObject)
    " VideoFile : " + videoFile?.url



    val postersList = postersFromJson(workingObject)

    // tempObject now holds the callToAction object, replacing the creatorV2 reference used above.
    tempObject = workingObject.optJSONObject("callToAction")
    actionTrackUrl = tempObject?.optString("trackUrl")
    actionType = tempObject?.optString("type")
    val actionTypeTypeTranslation = tempObject?.optString("typeTranslation")
    actionUrl = tempObject?.optString("url")
    videoFileUrl =  videoFile?.url ?: ""
    width  = videoFile?.width ?: 0
    height =  videoFile?.height ?: 0

    //create the Video object and return it


    return Video(  "",
            badge,
            videoFileUrl,
            mediaUuid=null,
            engagementsUrl = engagementUrl,
            trackUrl=null,
            id=id,
            videoType=videoType,
            caption=caption,
            streamUrl="",
            creator=creator,
            webShareUrl=webShareUrl,
            width=width,
            height=height,
            format=0,
            viewsCount=viewsCount,
            thumbnailUrl = thumbnailUrl,
            videoFileSize=0,
            videoFiles=null,
            revealMode=revealMode,
            actionType=actionType,
            actionTypeTranslation=actionTypeTypeTranslation,
            actionUrl=actionUrl,
            actionTrackUrl=actionTrackUrl,
            isLocalLoad=false,
            videoPosters=postersList,
            products=products,
            livestream=livestream)

}

/**
 * Parses a video node with snake_case keys. Livestream data is built only when video_type is
 * exactly live_stream, from flat live_stream_* keys. The livestream takes live_stream_id while its
 * replay takes the video id. Products, posters and the video file go through the same helpers as
 * the camelCase path, so product fields are still read by their camelCase keys.
 */
internal fun videoFromSnakeCaseJson(nodeObject: JSONObject): Video {

    val id: String
    val videoType: String
    val thumbnailUrl: String
    val badge: String
    val duration: Double
    val engagementUrl: String
    val creator: Creator
    val videoFileUrl: String
    val width: Int
    val height: Int
    val caption: String
    val revealMode: String
    val actionTranslate: String
    val actionType: String
    val actionUrl: String
    val actionTrackUrl: String
    val products: LinkedHashMap<String, Product>
    val livestream: Livestream?

    // id and type
    id = nodeObject.optString("id")
    videoType = nodeObject.optString("video_type")
    if (videoType == "live_stream"){
        val liveStreamId = nodeObject.optString("live_stream_id")
        val liveStreamActionUrl = nodeObject.optString("live_stream_action_url")
        val liveStreamPlaybackUrl = nodeObject.optString("live_stream_playback_url")
        val liveStreamStatus = LiveStreamStatus.fromValue(nodeObject.optString("live_stream_status") ?: "")
        val liveStreamReplayUrl = nodeObject.optString("live_stream_replay_url")
        livestream = Livestream(playbackUrl = liveStreamPlaybackUrl,
                                replay = Replay(id = id, replayUrl = liveStreamReplayUrl),
                                id = liveStreamId,
                                status = liveStreamStatus,
                                actionUrl = liveStreamActionUrl)
    }
    else livestream = null
    // captions, badge and duration
    badge = nodeObject.optString("badge")
    caption = nodeObject.optString("caption").let { if(it == "null") "" else it }

    duration = nodeObject.optDouble("duration")
    engagementUrl = nodeObject.optString("engagements_url")

    // Revealtype
    revealMode = nodeObject.optString("reveal_type")
    thumbnailUrl = nodeObject.optString("thumbnail_url")

    // View Count
    val viewsCount = nodeObject.optInt("views_count", 1)

    //WebsiteShareUrl
    val webShareUrl = nodeObject.optString("web_share_url")

    // Creator
    val creatorObject = nodeObject.optJSONObject("creator")
    // Here the creator id comes from encoded_id, and every creator field is null when the creator
    // object is missing.
    creator = Creator(creatorObject?.optString("avatar_url"),
            creatorObject?.optString("name"),
            null,
                                        creatorObject?.optString("username"),
                                        creatorObject?.optString("encoded_id")
                                        )

    // Products
    val list = productsFromJson(nodeObject)
    var capacity = list.size
    products = LinkedHashMap<String, Product>(capacity).apply {
        list.forEach {
            put(it.name, it)
        }
    }
    val videoFile = videoFileFromJson(nodeObject)
    " VideoFile : " + videoFile?.url

    // Posters
    val postersList = postersFromJson(nodeObject)

    // Action
    actionTrackUrl = nodeObject.optString("action_click_url").let { if(it == "null") "" else it }
    // The action fields are never null here. A missing key gives an empty string, and a JSON null,
    // which optString returns as "null", is also turned into an empty string.
    actionType = nodeObject.optString("action_type").let { if(it == "null") "" else it }
    actionTranslate = nodeObject.optString("action_type_translation").let { if(it == "null") "" else it }
    actionUrl = nodeObject.optString("action_url").let { if(it == "null") "" else it }
    videoFileUrl =  videoFile?.url ?: ""
    width  = videoFile?.width ?: 0
    height =  videoFile?.height ?: 0


    //create the Video object and return it
    return Video(  "",
                    badge,
                    videoFileUrl,
                    mediaUuid=null,
                    engagementsUrl = engagementUrl,
                    trackUrl=null,
                    id=id,
                    videoType=videoType,
                    caption=caption,
                    streamUrl="",
                    creator=creator,
                    webShareUrl=webShareUrl,
                    width=width,
                    height=height,
                    format=0,
                    viewsCount=viewsCount,
                    thumbnailUrl=thumbnailUrl,
                    videoFileSize=0,videoFiles=null,
                    revealMode=revealMode,
                    actionType=actionType,
                    actionTypeTranslation=actionTranslate,
                    actionUrl=actionUrl,
                    actionTrackUrl=actionTrackUrl,
                    isLocalLoad = false,
                    videoPosters = postersList,
                    products=products,
                    livestream=livestream)
}

/**
 * Returns the first hevc entry, checking the camelCase videoFiles array first. video_files is used
 * only when that array is absent, empty or has no hevc entry. The return inside each loop exits
 * the whole function at the first match. Other formats are never returned, so a list with only
 * other formats yields null, and width and height default to 0.
 */
internal fun videoFileFromJson(nodeObject: JSONObject): VideoFile? {
    val videoFile: VideoFile? =
            nodeObject.optJSONArray("videoFiles")?.let { videoFiles ->
                if (videoFiles.length() > 0) {
                    for (i in 0 until videoFiles.length()) {
                        // getJSONObject throws for an entry that is not an object, ending the
                        // search with an exception rather than skipping it.
                        val jsonObject = videoFiles.getJSONObject(i)
                        if (jsonObject.optString("format") == "hevc")
                            return VideoFile(width = jsonObject.optInt("width", 0 /*default*/),
                                    height = jsonObject.optInt("height", 0 /*default*/),
                                    url = jsonObject.optString("fileUrl") ?: "")
                    }
                }
                // Reached when no entry is hevc, so the elvis operator moves on to the snake_case
                // array.
                null
            }
                    ?: nodeObject.optJSONArray("video_files")?.let { videoFiles ->
                        if (videoFiles.length() > 0) {
                            for (i in 0 until videoFiles.length()) {
                                val jsonObject = videoFiles.getJSONObject(i)
                                if (jsonObject.optString("format") == "hevc")
                                    return VideoFile(width = jsonObject.optInt("width", 0 /*default*/),
                                            height = jsonObject.optInt("height", 0 /*default*/),
                                            url = jsonObject.optString("fileUrl", jsonObject.optString("file_url"))
                                                    ?: "")
                            }
                        }
                        null
                    }
    return videoFile
}

/**
 * Builds a Product from builder data along the same lines as productsFromJson. A missing id, name
 * or description becomes an empty string, units keep their order, and a missing position becomes
 * -1. The builder's own options list only acts as a flag. When it and the units are both
 * non-empty, the option names of the first unit become the important options, with a null name
 * turned into an empty string.
 */
fun productFromBuilder(productBuilder: ProductBuilder): Product {
    val id = productBuilder.id ?: ""
    val externalId = productBuilder.externalId
    val name = productBuilder.name ?: ""
    val description = productBuilder.description ?: ""
    val importantSimplifiedOptions: List<String> =
            if (!productBuilder.options.isNullOrEmpty() && !productBuilder.units.isNullOrEmpty()) {
                productBuilder.units!![0].options?.map { it.name ?: "" } ?: listOf()
            } else listOf()
    val options = hashMapOf<String, LinkedHashSet<String>>()
    val optionUnitsHashMap = hashMapOf<String, Int>()
    val units = arrayListOf<ProductUnit>()
    // An image with no url gets an empty one, and a null image list gives an empty list.
    val images = productBuilder.images?.map { ProductImage(it.id, it.externalId, it.url ?: "") }
            ?: listOf()
    productBuilder.units?.also { its ->
        var i = 0
        while (i <= its.size - 1) {
            val unit = its[i]
            val unitOptions = linkedMapOf<String, String>()
            val unitId = unit.id
            val unitExternalId = unit.externalId
            val unitName = unit.name
            // Either price part may be null, and any null is passed to formatPrice and stored on
            // the unit.
            val unitPriceAmount = unit.price?.amount?.toDouble()
            val unitPriceCurrency = unit.price?.currencyCode
            val unitFormattedPrice: String? = Util.formatPrice(unitPriceAmount, unitPriceCurrency)
            val unitPosition = unit.position
            val unitUrl = unit.url
            // A unit image object is created even when the unit has none, with null ids and an
            // empty url, whereas the JSON parser leaves the image null.
            val unitImage = ProductImage(unit.image?.id, unit.image?.externalId, unit.image?.url ?: "")
            val optionsStringBuffer = StringBuffer()
            unit.options?.also { op ->
                var j = 0
                while (j <= op.size - 1) {
                    val option = op[j]
                    // An option with a null name or value is left out of both the unit and the
                    // shared options map.
                    if (option.name != null && option.value != null) {
                        unitOptions[option.name!!] = option.value!!
                        if (options.containsKey(option.name)) {
                            options[option.name]?.add(option.value!!)
                        } else {
                            val newOptionSet = linkedSetOf<String>()
                            newOptionSet.add(option.value!!)
                            options[option.name!!] = newOptionSet
                        }
                    }
                    j++
                }
            }
            // A unit is added to optionUnitsHashMap only when there are important options, so the
            // map stays empty otherwise. The key is built as in the JSON parser: values joined in
            // unit 0's name order, so Red and M give "RedM", and a repeated key keeps the later
            // index.
            if (importantSimplifiedOptions.isNotEmpty()) {
                importantSimplifiedOptions.forEach { importantOption ->
                    if( options.containsKey(importantOption) )
                        optionsStringBuffer.append( unitOptions[importantOption] )
                }
                optionUnitsHashMap[optionsStringBuffer.toString()] = i
            }

            units.add(ProductUnit(unitId, unitExternalId, unitName,
                    unitPriceAmount, unitPriceCurrency, unitFormattedPrice,
                    unitPosition ?: -1, unitUrl, unitImage, unitOptions))


            i++
        }
    }

    return Product(id, externalId, name, description, importantSimplifiedOptions,
            units, images, optionUnitsHashMap = optionUnitsHashMap,
            options = options)

}

/**
 * Converts a Product back into a ProductBuilder. The product's simplified options become the
 * builder's options list, and each unit option entry becomes a name/value option in map order. The
 * unit price is turned into text with toString, and a null price stays null. Passed back to
 * productFromBuilder, the options list only acts as a non-empty flag, because the important names
 * are recomputed from the first unit.
 */
fun builderFromProduct(product: Product): ProductBuilder {
    val id = product.id
    val externalId = product.externalId
    val name = product.name
    val description = product.description
    product.images.map { image ->
        ProductBuilderImage(image.imageExternalId,
                image.imageId,
                url = image.imageUrl)
    }.also { images ->
        val options = product.simplifiedOptions
        // The nested also blocks keep images and units in scope for the final constructor call,
        // whose return exits the function directly.
        product.units.map { unit ->
            ProductBuilderUnit(unit.id,
                unit.externalId,
                ProductBuilderUnitImage(unit.image?.imageExternalId,
                        unit.image?.imageId,
                        unit.image?.imageUrl),
                unit.name,
                unit.options?.map { entry ->
                    ProductBuilderUnitOption(entry.key, entry.value)
                },
                unit.position,
                ProductBuilderUnitPrice(unit.price?.toString(),
                        unit.currencyCode),
                unit.url)
        }.also { units ->
            return ProductBuilder(id, externalId, name, description,
                    images, options, units)
        }
    }
}
