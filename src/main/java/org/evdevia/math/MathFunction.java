package org.evdevia.math;

/**
 * Simple function, taking a real number and returning another one. No physical unit attributes, no env, no exception (except math overflow).
 */
public interface MathFunction {
	/**
	 * Evaluate this function.
	 *
	 * @param arg real abscissa
	 * @return evaluation of this function at point arg
	 */
	public double eval(double arg);
}
