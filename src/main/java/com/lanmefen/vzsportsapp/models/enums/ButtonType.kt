/*
 * Lists the two styles a button can take, Solid or Stroked.
 */
package com.lanmefen.vzsportsapp.models.enums

enum class ButtonType {
    Solid,
    Stroked,
}
