/*
 * Finds a walking route between two coordinates over a graph built from level paths. The
 * constructor gathers active paths, links between level-coordinated geocodes and every level's
 * directions. Each query copies the path list and splits the segment nearest the start, then the
 * one nearest the end, to splice in virtual --start-- and --end-- nodes. It loads every path into
 * weighted adjacency maps, relaxes distances outward from the start and follows predecessor links
 * back from the end. The hops found become polylines, a summed distance and turn directions; the
 * search maps are rebuilt for each query and released afterwards.
 */
package com.lanmefen.pathsdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.lanmefen.pathsdk.models.Direction;
import com.lanmefen.pathsdk.models.GeoPath;
import com.lanmefen.pathsdk.models.Geocode;
import com.lanmefen.pathsdk.models.Level;
import com.lanmefen.pathsdk.models.Location;
import com.lanmefen.pathsdk.models.Path;
import com.lanmefen.pathsdk.models.PathMeta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;

class GeoMapPath {

    /**
     * Node names for the two virtual points spliced into the graph; route reconstruction always
     * runs from START_TAG to END_TAG.
     */
    private static final String END_TAG = "--end--";
    private static final String START_TAG = "--start--";

    /**
     * This queue and the four maps below hold one query's state: findPathToPoints recreates them
     * and release clears and nulls them, while allDirections and allPaths persist across queries.
     */
    private Queue<DistanceToEdge> priorityQueue;

    // adjacency-list representation
    private LinkedHashMap<String, LinkedHashMap<String, Integer>> weight;
    /**
     * Maps u to v to the GeoPath drawn for that hop; for a bidirectional path the v-to-u entry
     * holds the reverted path, so a hop's geocodes can be read from its source node.
     */
    private LinkedHashMap<String, LinkedHashMap<String, GeoPath>> paths;

    // shortest path from s to edge
    private LinkedHashMap<String, Integer> distanceTo;
    /**
     * For each reached node, the node it was last improved from; walking it backwards from END_TAG
     * rebuilds the route.
     */
    private LinkedHashMap<String, String> edgeTo;
    /**
     * Keyed by the id format built in tryToFindDirectionId and merged from every non-null level,
     * so a later level's key overwrites an earlier one with the same id.
     */
    private Map<String, Direction> allDirections = new HashMap<>();
    private List<GeoPath> allPaths = new ArrayList<>();

    /**
     * Null levels and inactive paths are skipped. For every geocode that lists level-coordinated
     * geocodes, a GeoPath to each target present in allGeocodeMap is added, which is what lets a
     * route cross levels; unknown target ids are ignored.
     */
    GeoMapPath(Location location) {
        Map<String, Geocode> allGeocodeMap = location.getAllGeocodeMap();

        for (Level level : location.getLevels()) {
            if(level == null) continue;
            allDirections.putAll(level.getDirections());
            for (Path path : level.getPathList()) {
                if(path.isActive()) {
                    allPaths.add(path.toGeoPath(allGeocodeMap));
                }
            }
        }

        //Add paths from other levels
        for (String geocodeId : allGeocodeMap.keySet()) {
            Geocode geocode = allGeocodeMap.get(geocodeId);
            if(geocode == null || geocode.getLevelCoordinatedGeocodes().isEmpty()) continue;
            for (String g : geocode.getLevelCoordinatedGeocodes()) {
                Geocode geocodeTo = allGeocodeMap.get(g);
                if(geocodeTo == null) continue;
                allPaths.add(new GeoPath(geocode, geocodeTo));
            }
        }
    }

    /**
     * Each early return gives a PathMeta whose distance is 0 and whose polylineOptions and
     * directions are not assigned by this method.
     */
    PathMeta findPathToPoints(LatLng start, LatLng end) {
        PathMeta pathMeta = new PathMeta();
        pathMeta.distance = 0F;

        weight = new LinkedHashMap<String, LinkedHashMap<String, Integer>>();
        paths = new LinkedHashMap<String, LinkedHashMap<String, GeoPath>>();
        priorityQueue = new PriorityQueue<DistanceToEdge>(10);
        distanceTo = new LinkedHashMap<String, Integer>();
        edgeTo = new LinkedHashMap<String, String>();
        if (allPaths == null) {
            return pathMeta;
        }
        // A copy is edited so the segments split for this query leave allPaths intact for the next
        // call.
        ArrayList<GeoPath> allPathsCopy = new ArrayList<GeoPath>(allPaths);


        NearPath nearPathStart = findNearPoint(start, allPathsCopy);
        if (nearPathStart == null) {
            return pathMeta;
        }
        // The matched segment is replaced by its two halves around START_TAG; if it can't be
        // removed from the copy the query stops.
        if (!allPathsCopy.remove(nearPathStart.path)) {
            return pathMeta;
        }

        nearPathStart.makeNewPath(START_TAG);
        if (nearPathStart.getPathA() != null) {
            allPathsCopy.add(nearPathStart.getPathA());
        }
        if (nearPathStart.getPathB() != null) {
            allPathsCopy.add(nearPathStart.getPathB());
        }

        // The end is searched after the start halves were added, so the end may split a half that
        // already touches START_TAG.
        NearPath nearPathEnd = findNearPoint(end, allPathsCopy);


        if (nearPathEnd == null) {
            return pathMeta;
        }
        if (!allPathsCopy.remove(nearPathEnd.path)) {
            return pathMeta;
        }

        nearPathEnd.makeNewPath(END_TAG);
        if (nearPathEnd.getPathA() != null) {
            allPathsCopy.add(nearPathEnd.getPathA());
        }
        if (nearPathEnd.getPathB() != null) {
            allPathsCopy.add(nearPathEnd.getPathB());
        }

        // Every remaining path becomes graph edges; addPath keeps the cheaper of duplicates.
        for (GeoPath geoPath : allPathsCopy) {
            addPath(geoPath);
        }

        dijkstraShortestPath(START_TAG);
        GeoPath prevGeoPath = null;
        StringBuilder sb = new StringBuilder();
        String prevEdge = "";
        pathMeta.polylineOptions = new ArrayList<PolylineOptions>();
        pathMeta.directions = new ArrayList<Direction>();
        // getPathTo returns an empty list when END_TAG was never reached, which leaves distance 0
        // and both lists empty. Each consecutive pair of nodes is one hop.
        for (String edge : getPathTo(START_TAG, END_TAG)) {
            if (!prevEdge.equals("")) {
                GeoPath geoPath = getPath(prevEdge, edge);
                if (geoPath != null) {
                    pathMeta.distance += (float) geoPath.getWeight();
                    PolylineOptions polylineOptions = new PolylineOptions();
                    // Geocodes are added in stored order when the hop leaves from the path's U and
                    // reversed otherwise, so the polyline runs in travel order.
                    if (prevEdge.equals(geoPath.getU())) {
                        for (int i = 0; i < geoPath.getGeocodes().size(); i++) {
                            polylineOptions.add(geoPath.getGeocodes().get(i).getCoordinates());
                        }
                    } else {
                        for (int i = geoPath.getGeocodes().size() - 1; i >= 0; i--) {
                            polylineOptions.add(geoPath.getGeocodes().get(i).getCoordinates());
                        }
                    }
                    polylineOptions.zIndex(10F);
                    geoPath.getStyle().applyToPolyline(polylineOptions);
                    pathMeta.polylineOptions.add(polylineOptions);

                    // A direction needs two consecutive hops, so the first hop never yields one.
                    if (prevGeoPath != null) {
                        String directionCode = tryToFindDirectionId(prevGeoPath, geoPath);
                        if (directionCode != null && allDirections != null && allDirections.containsKey(directionCode)) {
                            LatLng prevPoint = null;
                            if (prevGeoPath.getGeocodes().size() > 0) {
                                // prevPoint is the last geocode of the previous hop, the junction
                                // where the turn happens; it stays null when that path has no
                                // geocodes.
                                Geocode geocode = prevGeoPath.getGeocodes().get(prevGeoPath.getGeocodes().size() - 1);
                                if (geocode != null) {
                                    prevPoint = geocode.getCoordinates();
                                }
                            }
                            Direction direction = allDirections.get(directionCode);
                            if (direction != null) {
                                pathMeta.directions.add(direction.clone(prevPoint));
                            }
                        }
                    }
                    prevGeoPath = geoPath;
                }
            }
            sb.append(edge).append(" ");
            prevEdge = edge;
        }
        // Frees this query's graph; the next call builds it again from allPaths.
        release();
        return pathMeta;
    }

    /**
     * Builds a direction key from the geocode before the junction, the junction itself (the first
     * path's V) and the geocode after it. Example: first path geocodes [a, b, c] with V "c" and
     * second path [c, d] give "b<~~>c<~~>d". A path with fewer than two geocodes contributes the
     * literal text "null".
     */
    private String tryToFindDirectionId(GeoPath geoPath1, GeoPath geoPath2) {
        if (geoPath1 == null || geoPath2 == null) {
            return null;
        }
        List<Geocode> geocodes1 = geoPath1.getGeocodes();
        List<Geocode> geocodes2 = geoPath2.getGeocodes();
        String geoBeforeFirst = (geocodes1.size() > 1 ? geocodes1.get(geocodes1.size() - 2).getGeocodeId() : "null");
        String geoBeforeSecond = (geocodes2.size() > 1 ? geocodes2.get(1).getGeocodeId() : "null");
        return geoBeforeFirst + "<~~>" + geoPath1.getV() + "<~~>" + geoBeforeSecond;
    }

    /**
     * Registers both endpoints as nodes even when the edge is then rejected, so distanceTo may
     * reach them through other paths.
     */
    private void addPath(GeoPath geoPath) {
        if (!weight.containsKey(geoPath.getU()))
            weight.put(geoPath.getU(), new LinkedHashMap<String, Integer>());
        if (!weight.containsKey(geoPath.getV()))
            weight.put(geoPath.getV(), new LinkedHashMap<String, Integer>());
        // An existing cheaper u-to-v weight wins and this path is dropped; an equal weight is
        // replaced. With no u-to-v entry yet, a bidirectional path is also dropped if a cheaper
        // v-to-u entry exists.
        if (weight.get(geoPath.getU()).containsKey(geoPath.getV())) {
            if (weight.get(geoPath.getU()).get(geoPath.getV()) < geoPath.getWeight()) {
                return;
            }
        } else if (geoPath.isBidirectional() && weight.get(geoPath.getV()).containsKey(geoPath.getU()) && weight.get(geoPath.getV()).get(geoPath.getU()) < geoPath.getWeight()) {
            return;
        }

        weight.get(geoPath.getU()).put(geoPath.getV(), geoPath.getWeight());
        if(!paths.containsKey(geoPath.getU())) {
            paths.put(geoPath.getU(), new LinkedHashMap<String, GeoPath>());
        }
        paths.get(geoPath.getU()).put(geoPath.getV(), geoPath);

        if (geoPath.isBidirectional()) {
            weight.get(geoPath.getV()).put(geoPath.getU(), geoPath.getWeight());
            if(!paths.containsKey(geoPath.getV())) {
                paths.put(geoPath.getV(), new LinkedHashMap<String, GeoPath>());
            }
            paths.get(geoPath.getV()).put(geoPath.getU(), geoPath.getRevertedPath());
        }

    }

    /**
     * The point on a path nearest a query coordinate: pos is the index where the path's geocodes
     * are divided, point the geocode placed there, dist its distance in meters. pathA and pathB
     * stay null until makeNewPath runs.
     */
    private class NearPath {

        int pos;
        GeoPath path;
        double dist;
        Geocode point;

        GeoPath pathA;
        GeoPath pathB;

        NearPath(GeoPath path, int pos, double dist, Geocode point) {
            this.path = path;
            this.pos = pos;
            this.dist = dist;
            this.point = point;
        }

        /**
         * Splits path at pos, with point shared by both halves. Example: geocodes [g0, g1, g2,
         * g3], pos 2 and point P give pathA u to nodeName with [g0, g1, P] and pathB nodeName to v
         * with [P, g2, g3]. With pos 0, pathA holds only P. Weights are recomputed while style and
         * direction are copied.
         */
        void makeNewPath(String nodeName) {
            pathA = new GeoPath();
            pathB = new GeoPath();
            pathA.setU(path.getU());
            pathA.setV(nodeName);
            pathB.setU(nodeName);
            pathB.setV(path.getV());
            pathB.addGeocode(point);
            for (int i = 0; i < path.getGeocodes().size(); i++) {
                if (i < pos) {
                    pathA.addGeocode(path.getGeocodes().get(i));
                } else {
                    pathB.addGeocode(path.getGeocodes().get(i));
                }
            }
            pathA.addGeocode(point);
            pathA.calculateWeight();
            pathB.calculateWeight();
            pathA.setStyle(path.getStyle());
            pathB.setStyle(path.getStyle());
            pathA.setBidirectional(path.isBidirectional());
            pathB.setBidirectional(path.isBidirectional());
        }

        GeoPath getPathA() {
            return pathA;
        }

        GeoPath getPathB() {
            return pathB;
        }
    }

    /**
     * Scans every segment of every path and keeps the one closest to coord by
     * PolyUtil.distanceToLine; strict comparison keeps the first of equal candidates. Paths with
     * fewer than two geocodes have no segment, and null comes back when no segment exists.
     */
    private NearPath findNearPoint(LatLng coord, ArrayList<GeoPath> searchedPaths) {
        GeoPath path = null;
        int position = 0;
        double min = Integer.MAX_VALUE;
        for (GeoPath line : searchedPaths) {
            for (int i = 0; i < line.getGeocodes().size() - 1; i++) {
                LatLng a = line.getGeocodes().get(i).getCoordinates();
                LatLng b = line.getGeocodes().get(i + 1).getCoordinates();
                double dist = PolyUtil.distanceToLine(coord, a, b);
                if (dist < min) {
                    min = dist;
                    path = line;
                    position = i;
                }
            }
        }
        if (path != null) {
            return calculateNearPoint(path, coord, min, position);
        }
        return null;
    }

    /**
     * Snaps to the first or last geocode when min exactly equals the distance to that end, and
     * otherwise narrows the chosen segment between vertices position and position + 1.
     */
    private NearPath calculateNearPoint(GeoPath path, LatLng coord, double min, int position) {
        List<Geocode> geocodePoints = path.getGeocodes();
        if (min == distance(coord, geocodePoints.get(0).getCoordinates())) {
            Geocode closest = geocodePoints.get(0);
            return new NearPath(path, 0, distance(closest.getCoordinates(), coord), closest);
        }

        if (min == distance(coord, geocodePoints.get(geocodePoints.size() - 1).getCoordinates()) || position == geocodePoints.size() - 1) {
            Geocode closest = geocodePoints.get(geocodePoints.size() - 1);
            return new NearPath(path, geocodePoints.size() - 1, distance(closest.getCoordinates(), coord), closest);
        }

        Geocode current = geocodePoints.get(position);
        Geocode next = geocodePoints.get(position + 1);
        LatLng avg;
        double distCurrent = distance(coord, current.getCoordinates());
        double distNext = distance(coord, next.getCoordinates());
        // Each round moves the farther endpoint to the midpoint, so after 10 rounds the remaining
        // span is 1/1024 of the segment; the moved endpoint keeps its geocode id.
        final int MAX_DIVE_SESSION = 10;
        for (int i = 0; i < MAX_DIVE_SESSION; i++) {
            avg = new LatLng((current.getCoordinates().latitude + next.getCoordinates().latitude) / 2,
                    (current.getCoordinates().longitude + next.getCoordinates().longitude) / 2);
            if (distCurrent < distNext) {
                next = new Geocode(next.getGeocodeId(), avg);
                distNext = distance(coord, avg);
            } else {
                current = new Geocode(current.getGeocodeId(), avg);
                distCurrent = distance(coord, avg);
            }
        }
        // pos is position + 1, so the split falls between the segment's two vertices and the
        // nearer narrowed endpoint becomes the shared point.
        if (distCurrent < distNext) {
            return new NearPath(path, position + 1, distCurrent, current);
        } else {
            return new NearPath(path, position + 1, distNext, next);
        }
    }

    /**
     * Straight-line distance in meters from android.location.Location.distanceBetween, written
     * into result[0].
     */
    private double distance(LatLng p1, LatLng p2) {
        float[] result = new float[1];
        android.location.Location.distanceBetween(p1.latitude, p1.longitude, p2.latitude, p2.longitude, result);
        return result[0];
    }

    /**
     * Seeds the source at distance 0 and relaxes every node polled until the queue empties; a node
     * is queued again whenever its distance improves.
     */
    private void dijkstraShortestPath(String source) {
        priorityQueue.offer(new DistanceToEdge(source, 0));
        distanceTo.put(source, 0);
        while (!priorityQueue.isEmpty()) {
            String currentEdge = priorityQueue.poll().getEdge();
            relax(currentEdge);
        }
    }

    /**
     * A node missing from distanceTo counts as distance 0, and so does a null edge weight. A
     * neighbor seen for the first time takes the summed distance; a known one is updated only when
     * the new sum is strictly smaller, and then edgeTo points back to e.
     */
    private void relax(String e) {
        LinkedHashMap<String, Integer> adjacentEdges = weight.get(e);
        Integer distT = distanceTo.get(e) != null ? distanceTo.get(e) : 0;
        if (adjacentEdges != null) {
            for (String edge : adjacentEdges.keySet()) {
                Integer distE = adjacentEdges.get(edge) != null ? adjacentEdges.get(edge) : 0;
                if (distanceTo.containsKey(edge)) {
                    int distSum = distE + distT;
                    if (distanceTo.get(edge).compareTo(distSum) > 0) {
                        distanceTo.put(edge, distSum);
                        edgeTo.put(edge, e);

                        DistanceToEdge distanceToEdge = new DistanceToEdge(edge, distSum);
                        // Equality includes distance, so remove only drops an entry with this
                        // exact edge and sum before the new one is queued.
                        priorityQueue.remove(distanceToEdge);
                        priorityQueue.offer(distanceToEdge);
                    }
                } else {
                    int distSum = distE + distT;
                    distanceTo.put(edge, distSum);
                    edgeTo.put(edge, e);

                    DistanceToEdge distanceToEdge = new DistanceToEdge(edge, distSum);
                    priorityQueue.remove(distanceToEdge);
                    priorityQueue.offer(distanceToEdge);
                }
            }
        }
    }

    private boolean hasPathTo(String v) {
        return distanceTo.containsKey(v);
    }

    /**
     * Walks edgeTo back from v and stops at s, after 100 nodes, or when a predecessor is missing
     * (the null lookup throws and is caught); s is then appended and the list reversed into
     * start-to-end order.
     */
    private Iterable<String> getPathTo(String s, String v) {
        List<String> path = new ArrayList<String>();
        if (!hasPathTo(v)) {
            return path;
        }
        path.add(v);

        try {
            String prev = edgeTo.get(v);
            while (!prev.equals(s)) {
                if (path.size() < 100) {
                    path.add(prev);
                    prev = edgeTo.get(prev);
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        path.add(s);
        Collections.reverse(path);
        return path;
    }

    /**
     * Returns null for a node paired with itself or a hop with no stored GeoPath.
     */
    private GeoPath getPath(String prevEdge, String edge) {
        try {
            if(prevEdge.equals(edge)) {
                return null;
            }
            return paths.containsKey(prevEdge) ? paths.get(prevEdge).get(edge) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Queue entry pairing a node name with its distance at the time it was queued.
     */
    private class DistanceToEdge implements Comparable<DistanceToEdge> {
        private final String edge;
        private long distance;

        DistanceToEdge(String edge, long distance) {
            this.edge = edge;
            this.distance = distance;
        }

        long getDistance() {
            return distance;
        }

        String getEdge() {
            return edge;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Folds the 64-bit distance into 32 bits the same way Long.hashCode does.
            result = prime * result + (int) (distance ^ (distance >>> 32));
            result = prime * result + edge.hashCode();
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            DistanceToEdge other = (DistanceToEdge) obj;
            if (distance != other.distance)
                return false;
            return edge != null && edge.equals(other.edge);
        }

        @Override
        public int compareTo(DistanceToEdge o) {
            // Entries with equal distances compare by edge name.
            if (Long.compare(distance, o.getDistance()) == 0 && edge != null) {
                return edge.compareTo(o.getEdge());
            }
            return 0;
        }
    }

    /**
     * Clears and nulls only the per-query structures, leaving allPaths and allDirections for later
     * queries.
     */
    void release() {
        if(weight != null) {
            weight.clear();
        }
        weight = null;

        if(paths != null) {
            paths.clear();
        }
        paths = null;

        if(distanceTo != null) {
            distanceTo.clear();
        }
        distanceTo = null;

        if(edgeTo != null) {
            edgeTo.clear();
        }
        edgeTo = null;

        if(priorityQueue != null) {
            priorityQueue.clear();
        }
        priorityQueue = null;
    }

}
