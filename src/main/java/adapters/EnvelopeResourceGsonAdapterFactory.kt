package adapters

import com.calvomex.api.models.ApiResource
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads an [ApiResource] that the API sends inside an envelope: an object without `_links` whose only
 * member is the resource itself. Any other JSON, and every write, goes to the next adapter unchanged.
 */
class EnvelopeResourceGsonAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (!ApiResource::class.java.isAssignableFrom(type.rawType)) return null
        val delegate = gson.getDelegateAdapter(this, type)
        val elements = gson.getAdapter(JsonElement::class.java)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

            override fun read(reader: JsonReader): T? {
                val element = elements.read(reader)
                val envelope = element?.takeIf { it.isJsonObject }?.asJsonObject
                val content = envelope?.takeIf { !it.has("_links") && it.size() == 1 }
                    ?.entrySet()?.first()?.value
                    ?.takeIf { it.isJsonObject && it.asJsonObject.has("_links") }
                return delegate.fromJsonTree(content ?: element)
            }
        }
    }
}
