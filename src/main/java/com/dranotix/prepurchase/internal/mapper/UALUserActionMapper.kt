/*
 * Names an action from its action key, else from eventName, else with an empty string, and keeps
 * the whole map with it.
 */
package com.dranotix.prepurchase.internal.mapper

import com.dranotix.prepurchase.discovery.entity.UALUserAction

class UALUserActionMapper {
    fun fromMap(action: Map<String, String>): UALUserAction =
        UALUserAction(actionName = action["action"] ?: action["eventName"] ?: "", action = action)
}
