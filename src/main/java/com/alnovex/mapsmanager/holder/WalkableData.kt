/*
 * Holds the walkable grid of every level, as the walkable endpoint returns it, with the drawing
 * coordinates of some cells.
 */
package com.alnovex.mapsmanager.holder

import java.io.Serializable

/**
 * The walkable grid of each level: map_matrix rows of cells (1 walkable), and the drawing
 * coordinate ("x\,y") of some cells by cell id (row * columns + column).
 */
class WalkableData : Serializable {
    var levels: MutableList<Level>? = null

    class Level : Serializable {
        /**
         * Indexed as map_matrix[row][column]; with 10 columns, the cell at row 2, column 3 has id
         * 2 * 10 + 3 = 23 in drawable_path_matrix.
         */
        var map_matrix: Array<IntArray> = arrayOf()
        var drawable_path_matrix: MutableList<PathCell?>? = null
    }

    class PathCell : Serializable {
        var cellid: String? = null
        var coordinate: String? = null
    }
}
