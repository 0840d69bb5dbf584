/*
 * Bare init outcome, as EmkitInitMaster.initEmkit reports it when a notifier is given.
 */
package com.alnovex.initv2.holder;

public interface EmkitInternalInitNotifier {
    void emkitInitFailure();
    void emkitInitSuccess();
}
