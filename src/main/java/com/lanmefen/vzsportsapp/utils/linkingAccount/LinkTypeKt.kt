/*
 * Maps an id string back to its LinkType by exact, case-sensitive match, so "axs" gives null.
 */
@file:JvmName("LinkTypeKt")

package com.lanmefen.vzsportsapp.utils.linkingAccount

fun String.toLinkType(): LinkType?{
    return if(this == LinkType.AXS.id) LinkType.AXS else if(this == LinkType.TM.id) LinkType.TM else null
}
