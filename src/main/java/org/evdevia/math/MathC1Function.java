package org.evdevia.math;

/**
 * Real function with a derivative.
 */
public interface MathC1Function extends MathFunction {
	/**
	 * Evaluate the derivative of this function.
	 *
	 * @param arg real abscissa
	 * @return derivative of this function at point arg
	 */
	public double derivative(double arg);
}
