/*
 * Each call to process parses one VAST string and replaces the stored model, which getModel
 * returns until the next call. The trimmed text of each Tracking element is one URL. Progress URLs
 * are keyed by their offset in milliseconds, and the URLs of every other known event are grouped
 * in lists by event.
 */
package com.velsalin.fireworklibrary.vast

import com.velsalin.fireworklibrary.vast.model.TRACKING_EVENTS_TYPE
import com.velsalin.fireworklibrary.vast.model.VASTModel
import org.w3c.dom.Element
import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory

/** Reads the `<Tracking>` pixels of a VAST file into a [VASTModel]; unknown events are skipped. */
class VASTProcessor {
    private var model: VASTModel? = null

    fun getModel(): VASTModel? = model

    /**
     * Null or blank input returns early and keeps the previous model; malformed XML throws from
     * the parser.
     */
    fun process(xml: String?) {
        if (xml.isNullOrBlank()) return
        val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ByteArrayInputStream(xml.toByteArray()))
        val urls = HashMap<TRACKING_EVENTS_TYPE, MutableList<String>>()
        val offsets = HashMap<Long, String>()
        val nodes = document.getElementsByTagName("Tracking")
        for (i in 0 until nodes.length) {
            val tracking = nodes.item(i) as Element
            val url = tracking.textContent.trim()
            val event = TRACKING_EVENTS_TYPE.values().firstOrNull { it.name == tracking.getAttribute("event") } ?: continue
            if (event == TRACKING_EVENTS_TYPE.progress) {
                // A progress pixel whose offset is not HH:MM:SS is dropped; of two with the same
                // offset, the later URL wins.
                offsetMillis(tracking.getAttribute("offset"))?.let { offsets[it] = url }
            } else {
                urls.getOrPut(event) { ArrayList() }.add(url)
            }
        }
        model = VASTModel(urls, offsets)
    }

    /** "HH:MM:SS(.mmm)" -> milliseconds; null for another form (a percentage). */
    private fun offsetMillis(offset: String): Long? {
        val parts = offset.split(":")
        if (parts.size != 3) return null
        val seconds = parts[2].toDoubleOrNull() ?: return null
        // "00:01:05.5" gives 0 * 3,600,000 + 1 * 60,000 + 5500 = 65500.
        return (parts[0].toLongOrNull() ?: return null) * 3_600_000 + (parts[1].toLongOrNull() ?: return null) * 60_000 + (seconds * 1000).toLong()
    }
}
