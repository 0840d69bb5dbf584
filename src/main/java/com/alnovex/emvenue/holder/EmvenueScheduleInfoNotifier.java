/*
 * Callbacks for a schedule-information request: success hands over a list of schedule entries, and
 * failure is signalled without detail.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueScheduleInformation;

import java.util.ArrayList;

public interface EmvenueScheduleInfoNotifier {

    public void EmvenueScheduleInfoSuccess(ArrayList<EmvenueScheduleInformation> emvenueScheduleInformation);

    public void EmvenueScheduleInfoFailure();

    default void  onTraceMessageId(String s){};

}
