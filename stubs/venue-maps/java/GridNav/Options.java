// Stand-in for the GridNav path-finding library (a local jar, not served by any registry):
// only the members the venue maps call. See GridNav_2 for the search itself.
package GridNav;

/** Search algorithm and heuristic choices for {@link GridNav_2#route}. */
public final class Options {
    public static final int ASTAR = 0;
    public static final int DIJKSTRA = 1;

    public static final int NO_HEURISTIC = 0;
    public static final int MANHATTAN_HEURISTIC = 1;

    private Options() {
    }
}
