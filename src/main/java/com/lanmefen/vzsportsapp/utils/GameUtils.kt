package com.lanmefen.vzsportsapp.utils

import com.lanmefen.vzsportsapp.extensions.toOrdinal

object GameUtils {

    /**
     * Periods 1 to 4 get ordinal labels and later ones count overtimes, so with six periods the
     * last two are "1 OT" and "2 OT". Zero or fewer periods give an empty list.
     */
    fun prepareNbaPlayByPlayLabels(periodCount: Int): List<String> {
        return buildList {
            (1..periodCount).forEach {
                if (it <= 4) {
                    add(it.toOrdinal())
                } else {
                    add("${it - 4} OT")
                }
            }
        }
    }

    /**
     * With a shootout, period 4 is "OT1" and every later period is "SO"; without one, period 5
     * becomes "OT2".
     */
    fun prepareNhlPlayByPlayLabels(periodCount: Int, hasShootout: Boolean): List<String> {
        return buildList {
            (1..periodCount).forEach {
                if (it < 4) {
                    add(it.toOrdinal())
                } else if (hasShootout) {
                    if (it == 4) {
                        add("OT1")
                    } else {
                        add("SO")
                    }
                } else if (!hasShootout) {
                    add("OT${it - 3}")
                }
            }
        }

    }

}
