/*
 * Callbacks for a member update: success returns the updated member info, and failure passes a
 * message string.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.TicketmasterMemberInfo;

public interface EmkitTMMemberNotifier {

    public void onMemberUpdateSuccess(TicketmasterMemberInfo tmMemberInfo);

    public void onMemberUpdateFailure(String message);
}
