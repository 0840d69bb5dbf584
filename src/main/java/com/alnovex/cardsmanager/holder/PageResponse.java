/*
 * An empty holder class with no fields or methods.
 */
package com.alnovex.cardsmanager.holder;

public class PageResponse {
}
