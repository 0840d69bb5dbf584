/*
 * Callbacks for loading event categories: success gets a list of EmvenueEventCategoriesList
 * entries, and failure carries no detail.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEventCategoriesList;

import java.util.ArrayList;

public interface GetEventCategoryNotifier {

    public void onEventsCategorySuccess(ArrayList<EmvenueEventCategoriesList> _emvenueEventCategoryList);

    public void onEventsCategoryFailure();

    default void  onTraceMessageId(String s){};

}
