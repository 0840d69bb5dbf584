/*
 * Inbox answers: the raw JSON body, or an error code from the status.
 */
package com.alnovex.initv2.holder;

import com.alnovex.initv2.model.EmkitErrorCode;

public interface EmkitInboxNotifier {
    void success(String response);
    void failure(EmkitErrorCode errorCode);
}
