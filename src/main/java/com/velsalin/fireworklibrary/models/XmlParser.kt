package com.velsalin.fireworklibrary.models

import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.ByteArrayInputStream
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory

/** Tells a VAST document's kind ([VastType.value]) and, for a wrapper, the tag URL it points at. */
object XmlParser {
    fun parse(xml: String): Pair<Int, String> {
        // External entities and DTDs read as empty: a file reaches no local file or other host.
        val builder = DocumentBuilderFactory.newInstance().newDocumentBuilder().apply { setEntityResolver { _, _ -> InputSource(StringReader("")) } }
        val document = builder.parse(ByteArrayInputStream(xml.toByteArray()))
        if (document.getElementsByTagName("InLine").length > 0) return Pair(VastType.VALID.value, "")
        val redirect = document.getElementsByTagName("VASTAdTagURI")
        if (document.getElementsByTagName("Wrapper").length > 0 && redirect.length > 0) {
            return Pair(VastType.REDIRECT.value, (redirect.item(0) as Element).textContent.trim())
        }
        return Pair(VastType.INVALID.value, "")
    }
}
