/*
 * Gson deserializer for fields whose JSON value is a string that holds nested JSON: the string is
 * parsed, then mapped to the field's type.
 */
package com.garviza.oasis.android.bean

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

/*
JSON 字段类型是字符串，但类中字段类型是一个对象时，先把字符串解析为 JSON 再反序列化
*/
class FromStringJsonAdapter: JsonDeserializer<Any> {
    override fun deserialize(
        json: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): Any {
        // Throws for a JSON object, so the field must arrive as a string.
        val jsonString = json.asString
        val jsonObject: JsonElement = Gson().fromJson(jsonString, JsonElement::class.java)
        // Handing the tree back to the context lets registered adapters apply.
        return context.deserialize(jsonObject, type)
    }

}
