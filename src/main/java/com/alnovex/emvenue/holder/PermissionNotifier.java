/*
 * Callback for a permission request: granted or not, with no further detail.
 */
package com.alnovex.emvenue.holder;

public interface PermissionNotifier {
    void onPermissionFailure();
    void onPermissionSuccess();
}
