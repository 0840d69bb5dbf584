/*
 * Converts between JSON objects and TMMemberInfo.HostMember values with Moshi, reading keys by
 * their position in the options table and writing them back in that order. Only do_not_sell is
 * tracked in mask0, and its absence sends fromJson to the reflective defaults constructor cached
 * in constructorRef.
 */
package com.dranotix.authenticationsdk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "DEPRECATION")
public class TMMemberInfo_HostMemberJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TMMemberInfo.HostMember>() {
  /**
   * Indices 0 to 7 here match the when branches in fromJson; the key is do_not_sell, unlike the
   * doNotSell key read by the ArchticsMember adapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("member_id", "first_name",
      "last_name", "preferred_lang", "email", "phone", "do_not_sell", "global_user_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "memberId")

  /**
   * Used for the only non-null property; a JSON null for do_not_sell raises unexpectedNull instead
   * of becoming false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "doNotSell")

  @Volatile
  private var constructorRef: Constructor<TMMemberInfo.HostMember>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("TMMemberInfo.HostMember").append(')') }

  override fun fromJson(reader: JsonReader): TMMemberInfo.HostMember {
    var memberId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var preferredLang: String? = null
    var email: String? = null
    var phone: String? = null
    var doNotSell: Boolean = false
    var globalUserId: String? = null
    // All bits start set; bit 6 corresponds to doNotSell, the seventh constructor parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             memberId = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
             firstName = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
             lastName = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
             preferredLang = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
             email = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
             phone = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
             doNotSell = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("doNotSell",
                 "do_not_sell", reader)
             // 0xFFFFFFBF clears only bit 6, recording that do_not_sell was present.
             mask0 = mask0 and 0xFFFFFFBF.toInt()
        }
        7 -> {
             globalUserId = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only 0xffffffbf, which is -1 with bit 6 cleared, takes the direct constructor; a payload
    // without do_not_sell keeps the mask at -1 and goes through reflection so the parameter's
    // default applies.
    if (mask0 == 0xffffffbf.toInt()) {
      return TMMemberInfo.HostMember(
        memberId = memberId,
        firstName = firstName,
        lastName = lastName,
        preferredLang = preferredLang,
        email = email,
        phone = phone,
        doNotSell = doNotSell,
        globalUserId = globalUserId
      )
    } else {
      // The signature is the eight properties, an extra String, the int mask and the defaults
      // marker; the lookup is cached after first use.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TMMemberInfo.HostMember> =
          this.constructorRef ?:
          TMMemberInfo.HostMember::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The null after globalUserId fills the extra String parameter, whose bit 8 stays set so its
      // default is used; the last null fills the marker.
      return localConstructor.newInstance(
          memberId,
          firstName,
          lastName,
          preferredLang,
          email,
          phone,
          doNotSell,
          globalUserId,
          null,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws rather than writing JSON null; every property is written, with null
   * strings subject to the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: TMMemberInfo.HostMember?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("member_id")
    nullableStringAdapter.toJson(writer, value_.memberId)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("preferred_lang")
    nullableStringAdapter.toJson(writer, value_.preferredLang)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("do_not_sell")
    booleanAdapter.toJson(writer, value_.doNotSell)
    writer.name("global_user_id")
    nullableStringAdapter.toJson(writer, value_.globalUserId)
    writer.endObject()
  }
}
