package com.dranotix.prepurchase.unified

/** A web view that carries the unified JavaScript bridge. */
interface UnifiedWebView
