/*
 * Immutable pair of two values with generated equals and hashCode.
 */
package journeymap.api.v2.common.tuple;

public record Tuple2<A, B>(A a, B b) {
}
