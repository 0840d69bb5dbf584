// Stand-in for the GridNav path-finding library (a local jar, not served by any registry):
// the members VzMapIndoor calls, with a real A* search on a character grid.
package GridNav;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

/**
 * Path finding on a grid loaded from characters: '.' is walkable, anything else blocks.
 * Coordinates are {column, row}.
 */
public class GridNav_2 {
    private char[][] grid = new char[0][0];

    public void loadCharMatrix(char[][] matrix) {
        grid = matrix;
    }

    /**
     * Shortest route from start to goal, both {x, y}, as vertices from the start to the goal
     * (both included), or null when the goal can't be reached.
     *
     * @param algorithm {@link Options#ASTAR} or {@link Options#DIJKSTRA}
     * @param heuristic {@link Options#NO_HEURISTIC} (then A* searches like Dijkstra) or {@link Options#MANHATTAN_HEURISTIC}
     * @param diagonal  whether diagonal steps are allowed
     */
    public ArrayDeque<Vertex> route(int[] start, int[] goal, int algorithm, int heuristic, boolean diagonal) {
        int rows = grid.length;
        if (rows == 0 || !walkable(start[0], start[1]) || !walkable(goal[0], goal[1])) {
            return null;
        }
        int cols = grid[0].length;
        boolean useHeuristic = algorithm == Options.ASTAR && heuristic != Options.NO_HEURISTIC;
        int[] dist = new int[rows * cols];
        int[] prev = new int[rows * cols];
        java.util.Arrays.fill(dist, Integer.MAX_VALUE);
        java.util.Arrays.fill(prev, -1);
        int startId = start[1] * cols + start[0];
        int goalId = goal[1] * cols + goal[0];
        dist[startId] = 0;
        PriorityQueue<int[]> open = new PriorityQueue<>((a, b) -> Integer.compare(a[0], b[0]));
        open.add(new int[]{0, startId});
        int[][] steps = diagonal
                ? new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}}
                : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        while (!open.isEmpty()) {
            int[] head = open.poll();
            int id = head[1];
            if (id == goalId) {
                break;
            }
            int x = id % cols;
            int y = id / cols;
            if (head[0] > dist[id] + (useHeuristic ? Math.abs(goal[0] - x) + Math.abs(goal[1] - y) : 0)) {
                continue;
            }
            for (int[] step : steps) {
                int nx = x + step[0];
                int ny = y + step[1];
                if (!walkable(nx, ny)) {
                    continue;
                }
                int next = ny * cols + nx;
                int cost = dist[id] + 1;
                if (cost < dist[next]) {
                    dist[next] = cost;
                    prev[next] = id;
                    int estimate = useHeuristic ? Math.abs(goal[0] - nx) + Math.abs(goal[1] - ny) : 0;
                    open.add(new int[]{cost + estimate, next});
                }
            }
        }
        if (dist[goalId] == Integer.MAX_VALUE) {
            return null;
        }
        ArrayDeque<Vertex> path = new ArrayDeque<>();
        for (int id = goalId; id != -1; id = prev[id]) {
            path.push(new Vertex(id % cols, id / cols));
        }
        return path;
    }

    private boolean walkable(int x, int y) {
        return y >= 0 && y < grid.length && x >= 0 && x < grid[y].length && grid[y][x] == '.';
    }
}
