/*
 * Retrofit converter factory that sends each body type to one of three delegate factories, chosen
 * from the raw type, for both requests and responses.
 */
package com.lanmefen.utils.network

import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.simpleframework.xml.Root
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Picks a converter per type: strings and primitives go through [scalars], classes annotated with
 * simple-xml's @Root through [xml], everything else through [gson].
 */
class FlexibleConverterFactory(
    private val gson: Converter.Factory,
    private val xml: Converter.Factory,
    private val scalars: Converter.Factory
) : Converter.Factory() {

    private fun factoryFor(type: Type): Converter.Factory {
        // Only the raw class is checked, so List<Foo> goes to gson even when Foo carries @Root.
        val raw = getRawType(type)
        return when {
            // This test comes first, so String, int or java.lang.Integer go to scalars before the
            // @Root test is made.
            raw == String::class.java || raw.isPrimitive || raw in BOXED -> scalars
            raw.isAnnotationPresent(Root::class.java) -> xml
            else -> gson
        }
    }

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *>? = factoryFor(type).responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        factoryFor(type).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    private companion object {
        // Boxed types count as scalars because a type argument such as Int arrives as
        // java.lang.Integer rather than as int.
        val BOXED = setOf(
            java.lang.Boolean::class.java, java.lang.Byte::class.java, java.lang.Character::class.java,
            java.lang.Double::class.java, java.lang.Float::class.java, java.lang.Integer::class.java,
            java.lang.Long::class.java, java.lang.Short::class.java
        )
    }
}
