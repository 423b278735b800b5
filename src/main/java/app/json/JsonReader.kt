/*
 * Reads a JSON text held as one String through the position cursor inherited from JsonScanner,
 * with each method moving it past whitespace, punctuation or a string. A position of -1 means
 * nothing is left, and clampIndex yields it for any index at or past the end. Whitespace here is
 * only space, newline, carriage return and tab, and each skip stores the advanced index back into
 * position so the next call starts after it.
 */
package app.json

internal class JsonReader(override val source: String) : JsonScanner() {

    override fun hasNextToken(): Boolean {
        var i = position
        // Without this check the loop below would start reading from index -1.
        if (i == -1) return false
        // skipWhitespace inlined
        val s = source
        val len = s.length
        while (i < len && (s[i].let { it == ' ' || it == '\n' || it == '\r' || it == '\t' })) i++
        position = i
        // Skipped whitespace stays consumed even when this returns false.
        return i < len && startsValue(s[i])
    }

    override fun peekToken(): Byte {
        // Consumes characters until a token class other than whitespace (3);
        // 10 marks the end of input.
        val s = source
        var token: Byte
        do {
            val i = position
            if (i == -1 || i >= s.length) return 10
            // position advances past every character read, including the one whose class is
            // returned.
            token = JsonTokens.tokenClass(s[position++])
        } while (token == 3.toByte())
        return token
    }

    /**
     * For a 5-character source, index 5 or more becomes -1 and index 4 stays 4.
     */
    override fun clampIndex(i: Int): Int = if (i >= source.length) -1 else i

    override fun nextString(): String {
        // Fast path: a raw closing quote with no backslash before it.  If any
        // backslash intervenes, the rest is read with escapes resolved.
        expect('"')
        val i = position
        val source = source
        // For the text a\"b, the first quote found lies after a backslash, so the scan below hands
        // the text to unescape.
        val end = source.indexOf('"', i)
        if (end == -1) {
            failExpectedToken(1)
        }
        var c = i
        while (c < end) {
            if (source[c] == '\\') return unescape(source, position, c)
            c++
        }
        // No escapes: take the substring directly
        position = end + 1
        return source.substring(i, end)
    }

    override fun expect(c: Char) {
        if (position == -1) failExpected(c)
        val s = source
        val len = s.length
        while (position < len) {
            when (s[position++]) {
                ' ', '\n', '\r', '\t' -> Unit
                c -> return
                else -> failExpected(c)
            }
        }
        failExpected(c)
    }

    override fun consumeComma(): Boolean {
        // skipWhitespace inlined
        var i = position
        if (i == -1) return false
        val s = source
        val len = s.length
        while (i < len && (s[i].let { it == ' ' || it == '\n' || it == '\r' || it == '\t' })) i++
        position = i
        // At the end of input or before any other character, position rests there with only the
        // whitespace consumed.
        if (i == len || s[i] != ',') return false
        position = i + 1
        return true
    }

    override fun skipWhitespace(): Int {
        var i = position
        if (i == -1) return i
        val s = source
        val len = s.length
        while (i < len && (s[i].let { it == ' ' || it == '\n' || it == '\r' || it == '\t' })) i++
        position = i
        return i
    }
}
