/*
 * Contract for solving func(x) = y for real x, with an optional start and bounds.
 */
package org.evdevia.math.root;

import org.evdevia.math.MathFunction;

public interface RootFinder {

	public double findRoot(double y, MathFunction func, Double x0, Double xmin, Double xmax);

}
