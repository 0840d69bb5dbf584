/*
 * Null-guard helpers run a block only when all arguments are non-null; pairLet otherwise returns
 * null.
 */
package com.lanmefen.utils.utils

// helper generics for optionals
fun <T : Any, R> multiLet(vararg options: T?, block: (List<T>) -> R) {
    if (options.all { it != null}) block(options.filterNotNull())
}
fun <T1, T2, R> pairLet(p1: T1?, p2: T2?, block: (T1, T2) -> R): R? {
    return if (p1 != null && p2 != null) block(p1, p2) else null
}
fun throwEx() {
}
