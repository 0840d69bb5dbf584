/*
 * Stores one view between setView and dropView; callers must handle getView returning null before
 * setting and after dropping.
 */
package com.dranotix.tickets.base;

/** A presenter that drives one view; the view is null once dropped. */
public abstract class BasePresenter<V> {
    private V mView;

    public void setView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    public void dropView() {
        mView = null;
    }
}
