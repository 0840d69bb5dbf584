/*
 * Live game statuses, each printed through toString as its display label, for example FullTime90
 * as "Full Time (90)".
 */
package com.alnovex.emvenue.model;

/**
 * The status of a live game, shown by its label.
 */
public enum GameStatus {
    PreMatch("Pre-Match"),
    FirstHalf("1st Half"),
    SecondHalf("2nd Half"),
    ExtraFirstHalf("Extra Time 1st Half"),
    ExtraSecondHalf("Extra Time 2nd Half"),
    ShootOut("Shoot-out"),
    HalfTime("Half Time"),
    FullTime90("Full Time (90)"),
    ExtraHalfTime("Extra Time Half Time"),
    FullTimePens("Full Time (Pens)"),
    FullTime("Full Time"),
    Abandoned("Abandoned"),
    Postponed("Postponed");

    private final String label;

    GameStatus(String label) {
        this.label = label;
    }

    /**
     * Only toString is overridden, so name() and valueOf still use the constant names, and a label
     * such as "Half Time" does not map back through valueOf.
     */
    @Override
    public String toString() {
        return label;
    }
}
