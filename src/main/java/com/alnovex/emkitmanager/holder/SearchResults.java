/*
 * Empty class with no fields or methods.
 */
package com.alnovex.emkitmanager.holder;

public class SearchResults {
}
