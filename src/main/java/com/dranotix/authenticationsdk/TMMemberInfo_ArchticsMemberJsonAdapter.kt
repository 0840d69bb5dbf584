/*
 * Converts between JSON objects with snake_case keys and TMMemberInfo.ArchticsMember values using
 * Moshi. fromJson walks the object once, matching each key against the options table and decoding
 * its value with one of four child adapters. For the boolean and list properties it also clears a
 * bit in mask0 to record that the key was seen. After the object ends, the mask decides between
 * calling the Kotlin constructor directly and calling the synthetic defaults constructor through
 * reflection, whose lookup is cached in constructorRef. toJson writes every property back under
 * the same key names, in the order of the options table.
 */
package com.dranotix.authenticationsdk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "DEPRECATION")
public class TMMemberInfo_ArchticsMemberJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TMMemberInfo.ArchticsMember>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order; inserting or reordering a name means renumbering those branches
   * too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("member_id", "member_type",
      "can_edit", "can_edit_password", "email", "first_name", "middle_name", "last_name", "phone",
      "company_name", "postal_code", "birth_date", "gender", "title", "terms_of_use_version",
      "terms_of_use", "is_terms_of_use_acceptance_required", "can_transfer", "can_resale",
      "can_render", "has_inventory", "is_using_temporary_password",
      "can_sit_with_friends_in_venue", "can_return_ticket_in_venue", "can_upgrade_in_venue",
      "country", "doNotSell", "member_related_accounts")

  /**
   * One adapter is shared by every nullable string property; it lets JSON null through, and a
   * missing key leaves the local at its initial null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "memberId")

  /**
   * Decodes primitive booleans; it can return null for a JSON null, which fromJson turns into an
   * unexpectedNull error rather than defaulting to false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "canEdit")

  /**
   * Country is the one object-typed property that may be null, so a JSON null or a missing key
   * leaves it null without error.
   */
  private val nullableCountryAdapter: JsonAdapter<TMMemberInfo.Country?> =
      moshi.adapter(TMMemberInfo.Country::class.java, emptySet(), "country")

  /**
   * Built from a parameterized List type so each element is decoded as a MemberRelatedAccount
   * rather than a generic map.
   */
  private val listOfMemberRelatedAccountAdapter:
      JsonAdapter<List<TMMemberInfo.MemberRelatedAccount>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TMMemberInfo.MemberRelatedAccount::class.java), emptySet(), "memberRelatedAccounts")

  /**
   * Caches the reflective defaults constructor; volatile makes a lookup done on one thread visible
   * to others, and two threads racing only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TMMemberInfo.ArchticsMember>? = null

  /**
   * The capacity 49 is the exact length of the produced text: 21 characters of prefix, 27 of type
   * name and the closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("TMMemberInfo.ArchticsMember").append(')') }

  /**
   * Requires the reader to be positioned at a JSON object; each local starts at null or false and
   * is overwritten by the last occurrence of its key, so a duplicated key keeps its final value.
   */
  override fun fromJson(reader: JsonReader): TMMemberInfo.ArchticsMember {
    var memberId: String? = null
    var memberType: String? = null
    var canEdit: Boolean = false
    var canEditPassword: Boolean = false
    var email: String? = null
    var firstName: String? = null
    var middleName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var companyName: String? = null
    var postalCode: String? = null
    var birthDate: String? = null
    var gender: String? = null
    var title: String? = null
    var termsOfUseVersion: String? = null
    var termsOfUse: String? = null
    var isTouAcceptanceRequired: Boolean = false
    var canTransfer: Boolean = false
    var canResale: Boolean = false
    var canRender: Boolean = false
    var hasInventory: Boolean = false
    var isUsingTemporaryPassword: Boolean = false
    var canSitWithFriendsInVenue: Boolean = false
    var canReturnTicketInVenue: Boolean = false
    var canUpgradeInVenue: Boolean = false
    var country: TMMemberInfo.Country? = null
    var doNotSell: Boolean = false
    var memberRelatedAccounts: List<TMMemberInfo.MemberRelatedAccount>? = null
    // -1 sets all 32 bits; bit n stands for constructor parameter n, and in Kotlin's defaults
    // constructor a set bit means that parameter takes its default value instead of the passed
    // argument.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             memberId = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
             memberType = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
             canEdit = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canEdit",
                 "can_edit", reader)
             // 0xFFFFFFFB has only bit 2 clear, and canEdit is parameter 2 (after memberId and
             // memberType), so reading can_edit marks that parameter as supplied; repeating the
             // key clears the same bit again with no further effect.
             mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
             canEditPassword = booleanAdapter.fromJson(reader) ?: throw
                 Util.unexpectedNull("canEditPassword", "can_edit_password", reader)
             mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
        4 -> {
             email = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
             firstName = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
             middleName = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
             lastName = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
             phone = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
             companyName = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
             postalCode = nullableStringAdapter.fromJson(reader)
        }
        11 -> {
             birthDate = nullableStringAdapter.fromJson(reader)
        }
        12 -> {
             gender = nullableStringAdapter.fromJson(reader)
        }
        13 -> {
             title = nullableStringAdapter.fromJson(reader)
        }
        14 -> {
             termsOfUseVersion = nullableStringAdapter.fromJson(reader)
        }
        15 -> {
             termsOfUse = nullableStringAdapter.fromJson(reader)
        }
        16 -> {
             isTouAcceptanceRequired = booleanAdapter.fromJson(reader) ?: throw
                 Util.unexpectedNull("isTouAcceptanceRequired",
                 "is_terms_of_use_acceptance_required", reader)
             // From here the bits follow parameter positions: is_terms_of_use_acceptance_required
             // is parameter 16, so 0xFFFEFFFF clears bit 16, and each following boolean through
             // can_upgrade_in_venue clears the next bit, up to bit 24.
             mask0 = mask0 and 0xFFFEFFFF.toInt()
        }
        17 -> {
             canTransfer = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                 "canTransfer", "can_transfer", reader)
             mask0 = mask0 and 0xFFFDFFFF.toInt()
        }
        18 -> {
             canResale = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canResale",
                 "can_resale", reader)
             mask0 = mask0 and 0xFFFBFFFF.toInt()
        }
        19 -> {
             canRender = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canRender",
                 "can_render", reader)
             mask0 = mask0 and 0xFFF7FFFF.toInt()
        }
        20 -> {
             hasInventory = booleanAdapter.fromJson(reader) ?: throw
                 Util.unexpectedNull("hasInventory", "has_inventory", reader)
             mask0 = mask0 and 0xFFEFFFFF.toInt()
        }
        21 -> {
             isUsingTemporaryPassword = booleanAdapter.fromJson(reader) ?: throw
                 Util.unexpectedNull("isUsingTemporaryPassword", "is_using_temporary_password",
                 reader)
             mask0 = mask0 and 0xFFDFFFFF.toInt()
        }
        22 -> {
             canSitWithFriendsInVenue = booleanAdapter.fromJson(reader) ?: throw
                 Util.unexpectedNull("canSitWithFriendsInVenue", "can_sit_with_friends_in_venue",
                 reader)
             mask0 = mask0 and 0xFFBFFFFF.toInt()
        }
        23 -> {
             canReturnTicketInVenue = booleanAdapter.fromJson(reader) ?: throw
                 Util.unexpectedNull("canReturnTicketInVenue", "can_return_ticket_in_venue", reader)
             mask0 = mask0 and 0xFF7FFFFF.toInt()
        }
        24 -> {
             canUpgradeInVenue = booleanAdapter.fromJson(reader) ?: throw
                 Util.unexpectedNull("canUpgradeInVenue", "can_upgrade_in_venue", reader)
             mask0 = mask0 and 0xFEFFFFFF.toInt()
        }
        25 -> {
             // No mask bit is cleared for country, so bit 25 stays set whether or not the key
             // appears.
             country = nullableCountryAdapter.fromJson(reader)
        }
        26 -> {
             doNotSell = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("doNotSell",
                 "doNotSell", reader)
             mask0 = mask0 and 0xFBFFFFFF.toInt()
        }
        27 -> {
             // A JSON null list is rejected here instead of being stored, so a non-null
             // memberRelatedAccounts is guaranteed whenever bit 27 has been cleared.
             memberRelatedAccounts = listOfMemberRelatedAccountAdapter.fromJson(reader) ?: throw
                 Util.unexpectedNull("memberRelatedAccounts", "member_related_accounts", reader)
             mask0 = mask0 and 0xF7FFFFFF.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, so unknown
          // keys do not disturb the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xf200fff3 is -1 with bits 2, 3, 16 to 24, 26 and 27 cleared, that is, every bit fromJson
    // can clear; the direct constructor runs only when all twelve booleans and the account list
    // were present. Example: missing only can_edit leaves bit 2 set, the mask is 0xf200fff7 and
    // the reflective path runs.
    if (mask0 == 0xf200fff3.toInt()) {
      // The non-null assertion on memberRelatedAccounts holds here because bit 27 is only cleared
      // after a non-null list was read.
      return TMMemberInfo.ArchticsMember(
        memberId = memberId,
        memberType = memberType,
        canEdit = canEdit,
        canEditPassword = canEditPassword,
        email = email,
        firstName = firstName,
        middleName = middleName,
        lastName = lastName,
        phone = phone,
        companyName = companyName,
        postalCode = postalCode,
        birthDate = birthDate,
        gender = gender,
        title = title,
        termsOfUseVersion = termsOfUseVersion,
        termsOfUse = termsOfUse,
        isTouAcceptanceRequired = isTouAcceptanceRequired,
        canTransfer = canTransfer,
        canResale = canResale,
        canRender = canRender,
        hasInventory = hasInventory,
        isUsingTemporaryPassword = isUsingTemporaryPassword,
        canSitWithFriendsInVenue = canSitWithFriendsInVenue,
        canReturnTicketInVenue = canReturnTicketInVenue,
        canUpgradeInVenue = canUpgradeInVenue,
        country = country,
        doNotSell = doNotSell,
        memberRelatedAccounts = memberRelatedAccounts!!
      )
    } else {
      // Looks up the constructor taking all 29 declared parameters plus an int mask and the
      // defaults marker, reusing the cached one when present.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TMMemberInfo.ArchticsMember> =
          this.constructorRef ?:
          TMMemberInfo.ArchticsMember::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, TMMemberInfo.Country::class.java,
          Boolean::class.javaPrimitiveType, List::class.java, String::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The null after the list fills the extra String parameter, whose bit 28 is never cleared so
      // its default is used; the final null fills the marker slot.
      return localConstructor.newInstance(
          memberId,
          memberType,
          canEdit,
          canEditPassword,
          email,
          firstName,
          middleName,
          lastName,
          phone,
          companyName,
          postalCode,
          birthDate,
          gender,
          title,
          termsOfUseVersion,
          termsOfUse,
          isTouAcceptanceRequired,
          canTransfer,
          canResale,
          canRender,
          hasInventory,
          isUsingTemporaryPassword,
          canSitWithFriendsInVenue,
          canReturnTicketInVenue,
          canUpgradeInVenue,
          country,
          doNotSell,
          memberRelatedAccounts,
          null,
          mask0,
          null
      )
    }
  }

  /**
   * Writes one JSON object for a non-null value, throwing on null; keys follow the options order,
   * and whether null-valued properties appear depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: TMMemberInfo.ArchticsMember?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("member_id")
    nullableStringAdapter.toJson(writer, value_.memberId)
    writer.name("member_type")
    nullableStringAdapter.toJson(writer, value_.memberType)
    writer.name("can_edit")
    booleanAdapter.toJson(writer, value_.canEdit)
    writer.name("can_edit_password")
    booleanAdapter.toJson(writer, value_.canEditPassword)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("middle_name")
    nullableStringAdapter.toJson(writer, value_.middleName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("company_name")
    nullableStringAdapter.toJson(writer, value_.companyName)
    writer.name("postal_code")
    nullableStringAdapter.toJson(writer, value_.postalCode)
    writer.name("birth_date")
    nullableStringAdapter.toJson(writer, value_.birthDate)
    writer.name("gender")
    nullableStringAdapter.toJson(writer, value_.gender)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("terms_of_use_version")
    nullableStringAdapter.toJson(writer, value_.termsOfUseVersion)
    writer.name("terms_of_use")
    nullableStringAdapter.toJson(writer, value_.termsOfUse)
    writer.name("is_terms_of_use_acceptance_required")
    booleanAdapter.toJson(writer, value_.isTouAcceptanceRequired)
    writer.name("can_transfer")
    booleanAdapter.toJson(writer, value_.canTransfer)
    writer.name("can_resale")
    booleanAdapter.toJson(writer, value_.canResale)
    writer.name("can_render")
    booleanAdapter.toJson(writer, value_.canRender)
    writer.name("has_inventory")
    booleanAdapter.toJson(writer, value_.hasInventory)
    writer.name("is_using_temporary_password")
    booleanAdapter.toJson(writer, value_.isUsingTemporaryPassword)
    writer.name("can_sit_with_friends_in_venue")
    booleanAdapter.toJson(writer, value_.canSitWithFriendsInVenue)
    writer.name("can_return_ticket_in_venue")
    booleanAdapter.toJson(writer, value_.canReturnTicketInVenue)
    writer.name("can_upgrade_in_venue")
    booleanAdapter.toJson(writer, value_.canUpgradeInVenue)
    writer.name("country")
    nullableCountryAdapter.toJson(writer, value_.country)
    writer.name("doNotSell")
    booleanAdapter.toJson(writer, value_.doNotSell)
    writer.name("member_related_accounts")
    listOfMemberRelatedAccountAdapter.toJson(writer, value_.memberRelatedAccounts)
    writer.endObject()
  }
}
