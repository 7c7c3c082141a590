/*
 * Holds optional campaign and click-id attribution values. toMap flattens them into a map that
 * keeps only the non-null fields, each under its own field name. For example, utm_source="x" with
 * everything else null gives {"utm_source": "x"}, and an instance with every field null gives an
 * empty map.
 */
package app.analytics

data class UtmProperties(
    val utm_source: String? = null,
    val utm_medium: String? = null,
    val utm_campaign: String? = null,
    val utm_term: String? = null,
    val utm_content: String? = null,
    val fbclid: String? = null,
    val gclid: String? = null
) {
    /**
     * Returns a new map on each call, with keys spelled exactly as the property names.
     */
    fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        if(utm_source != null) {
            map["utm_source"] = utm_source
        }
        if(utm_medium != null) {
            map["utm_medium"] = utm_medium
        }
        if(utm_campaign != null) {
            map["utm_campaign"] = utm_campaign
        }
        if(utm_term != null) {
            map["utm_term"] = utm_term
        }
        if(utm_content != null) {
            map["utm_content"] = utm_content
        }
        if(fbclid != null) {
            map["fbclid"] = fbclid
        }
        if(gclid != null) {
            map["gclid"] = gclid
        }

        return map
    }
}
