/*
 * Declares an empty final class with no fields or methods.
 */
package com.alnovex.emkitmanager;

public final class EmkitMaster$$ExternalSyntheticBackport0 {}
