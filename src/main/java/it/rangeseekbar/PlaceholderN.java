/*
 * Declares an empty final class with no fields or methods.
 */
package it.rangeseekbar;

public final class PlaceholderN {
}
