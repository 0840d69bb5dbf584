/*
 * The stats update type for LiveStatsListener; it declares no fields.
 */
package com.alnovex.emvenue.websocket;

public class GameStats {
}
