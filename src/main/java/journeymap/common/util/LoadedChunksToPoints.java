/*
 * Turns a collection of holders into outline polygons for four statuses, each with optional holes.
 * recalculateChunks sorts every holder by status and adds the four sides of its unit square as
 * directed edges to that status's multimap. Sides shared by two squares in the same group cancel
 * out, so only outline edges remain. buildPolygon then uses up each multimap by walking closed
 * loops. It sorts the loops into outer shapes and holes, strips straight-line corners, and packs
 * each vertex into a long.
 */
package journeymap.common.util;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_3193;

import org.jetbrains.annotations.Nullable;

public class LoadedChunksToPoints {
	public static PolygonData recalculateChunks(Iterable<class_3193> chunks) {
		Map<class_3193.class_3194, Multimap<class_1923, class_1923>> statusMap = new HashMap<>();

		statusMap.put(class_3193.class_3194.field_13875, HashMultimap.create());
		statusMap.put(class_3193.class_3194.field_13876, HashMultimap.create());
		statusMap.put(class_3193.class_3194.field_13877, HashMultimap.create());
		statusMap.put(class_3193.class_3194.field_19334, HashMultimap.create());

		// The loop locks the passed iterable itself, so other code that synchronizes on that same
		// object cannot change it during the walk.
		synchronized (chunks) {
			for (class_3193 holder : chunks) {
				class_1923 chunk = holder.method_13994();
				class_3193.class_3194 status = class_3193.method_14008(holder.method_14005());

				Multimap<class_1923, class_1923> edges = statusMap.get(status);
				// A holder whose status is not one of the four keys gets null here and adds no
				// edges.
				if (edges == null) continue;

				// Adds edge with each line being added clockwise to assure the inside of the shape is ALWAYS on the right
				addNewEdge(edges, new class_1923(chunk.field_9181, chunk.field_9180), new class_1923(chunk.field_9181 + 1, chunk.field_9180));
				addNewEdge(edges, new class_1923(chunk.field_9181 + 1, chunk.field_9180), new class_1923(chunk.field_9181 + 1, chunk.field_9180 + 1));
				addNewEdge(edges, new class_1923(chunk.field_9181 + 1, chunk.field_9180 + 1), new class_1923(chunk.field_9181, chunk.field_9180 + 1));
				addNewEdge(edges, new class_1923(chunk.field_9181, chunk.field_9180 + 1), new class_1923(chunk.field_9181, chunk.field_9180));
			}
		}

		List<Polygon> full = buildPolygon(statusMap.get(class_3193.class_3194.field_13875));
		List<Polygon> block = buildPolygon(statusMap.get(class_3193.class_3194.field_13876));
		List<Polygon> entity = buildPolygon(statusMap.get(class_3193.class_3194.field_13877));
		List<Polygon> inaccessible = buildPolygon(statusMap.get(class_3193.class_3194.field_19334));

		// The arguments follow the record's component order, so entity comes before block even
		// though they were built the other way round.
		return new PolygonData(full, entity, block, inaccessible);
	}

	private static List<Polygon> buildPolygon(Multimap<class_1923, class_1923> edges) {
		List<Polygon> polygonOverlays = new ArrayList<>();

		//Holes are built back-wards (anti-clockwise)
		List<List<class_1923>> outerPolygons = new ArrayList<>();
		Multimap<class_1923, List<class_1923>> innerPolygons = HashMultimap.create();

		while (!edges.isEmpty()) {
			// The start vertex is the smallest by field_9181, then by field_9180.
			class_1923 starting = Collections.min(edges.keySet(), (e1, e2) -> e1.field_9181 == e2.field_9181 ? e1.field_9180 - e2.field_9180 : e1.field_9181 - e2.field_9181);
			List<class_1923> polygon = new ArrayList<>();

			class_1923 edge = starting;

			int direction = 1;
			do {
				polygon.add(edge);

				Iterator<class_1923> it = edges.get(edge).iterator();
				class_1923 nextEdge = it.next();

				// When a vertex has several outgoing edges, this skips each candidate whose sign
				// of dx minus dz equals the sign of the previous step's dx plus dz. It keeps the
				// first candidate that differs, or the last one.
				while (it.hasNext() && Integer.signum(direction) == Integer.signum(nextEdge.field_9181 - edge.field_9181 + edge.field_9180 - nextEdge.field_9180))
					nextEdge = it.next();

				// Each edge that is followed is removed, so every loop uses up its edges and the
				// outer while loop ends once the map is empty.
				edges.remove(edge, nextEdge);
				direction = nextEdge.field_9181 - edge.field_9181 + nextEdge.field_9180 - edge.field_9180;

				edge = nextEdge;
			} while (!edge.equals(starting));

			// An outer shape starts with an edge along x; a hole starts with an edge along z
			boolean clockwise = polygon.get(0).field_9181 != polygon.get(1).field_9181;
			if (clockwise) {
				outerPolygons.add(polygon);
			} else {
				class_1923 ray = polygon.get(0);
				class_1923 outerFound = null;

				// Trace backwards to find the polygon this should be a part of
				for (int i = 0; i < 999; i++) {
					for (List<class_1923> outer : outerPolygons) {
						class_1923 outerStart = outer.get(0);

						if (outer.contains(ray)) {
							outerFound = outerStart;
						} else {
							Collection<List<class_1923>> layers = innerPolygons.get(outerStart);
							for (List<class_1923> layer : layers) {
								if (layer.contains(ray)) {
									outerFound = outerStart;
									break;
								}
							}
							if (outerFound == null) {
								continue;
							}
						}

						break;
					}

					if (outerFound != null) break;
					ray = new class_1923(ray.field_9181 - 1, ray.field_9180);
				}


				// A hole that reaches no owner within the step limit is dropped from the output.
				if (outerFound != null) innerPolygons.put(outerFound, polygon);
			}
		}

		//Strip out redundant points in a straight line
		for (List<class_1923> outer : outerPolygons) {
			removeCollinear(outer);
			// Holes are keyed by the outer loop's first vertex, and removeCollinear never removes
			// index 0, so this key stays valid.
			for (List<class_1923> inner : innerPolygons.get(outer.get(0))) {
				removeCollinear(inner);
			}
		}

		// Y = 70 is an arbitrary value
		for (List<class_1923> outer : outerPolygons) {
			// Each vertex becomes a class_2338 built from method_8326 and method_8328 at y 70,
			// packed with method_10063.
			Points polygon = new Points(outer.stream().map(c -> new class_2338(c.method_8326(), 70, c.method_8328()).method_10063()).collect(Collectors.toList()));

			List<Points> polygonHoles = null;
			// Holes stay null when none were attached.
			if (innerPolygons.containsKey(outer.get(0))) {
				polygonHoles = new ArrayList<>();
				for (List<class_1923> inner : innerPolygons.get(outer.get(0))) {
					polygonHoles.add(new Points(inner.stream().map(c -> new class_2338(c.method_8326(), 70, c.method_8328()).method_10063()).collect(Collectors.toList())));
				}
			}

			polygonOverlays.add(new Polygon(polygon, polygonHoles));
		}

		return polygonOverlays;
	}

	private static void removeCollinear(List<class_1923> chunks) {
		// Loops with four or fewer vertices are left unchanged.
		if (chunks.size() <= 4) return;

		class_1923 prev = chunks.get(0);
		// The loop walks backward, and prev starts at vertex 0 as the wrap-around neighbour. Take
		// the loop (0,0),(1,0),(2,0),(2,1),(1,1),(0,1): (1,1) is removed because its neighbours
		// (2,1) and (0,1) share z=1, and (1,0) is removed because its neighbours share z=0. That
		// leaves (0,0),(2,0),(2,1),(0,1).
		for (int i = chunks.size() - 1; i > 0; i--) {
			class_1923 next = chunks.get(i - 1);
			if (prev.field_9181 == next.field_9181 || prev.field_9180 == next.field_9180) chunks.remove(i);
			// After a removal, index i holds the vertex that was already prev. This guard skips
			// the read when the removed vertex was the last one.
			if (i < chunks.size()) prev = chunks.get(i);
		}
	}

	/**
	 * Two touching squares add their shared side in opposite directions. For example, square (0,0)
	 * adds (1,0)→(1,1) and square (1,0) adds (1,1)→(1,0), so the second call removes the first.
	 */
	private static void addNewEdge(Multimap<class_1923, class_1923> edges, class_1923 from, class_1923 to) {
		if (!edges.remove(to, from)) {
			edges.put(from, to);
		}
	}

	public record PolygonData(List<Polygon> full, List<Polygon> entity, List<Polygon> block, List<Polygon> inaccessible) {
	}

	public record Polygon(Points outerArea, @Nullable List<Points> holes) {
	}

	public record Points(List<Long> points) {
	}
}
