// Stand-in for the GridNav path-finding library (a local jar, not served by any registry).
package GridNav;

/** One grid cell on a route: column x, row y. */
public class Vertex {
    public int x;
    public int y;

    public Vertex(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
