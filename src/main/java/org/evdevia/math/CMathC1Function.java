package org.evdevia.math;

/**
 * Complex function of a complex argument with a derivative.
 */
public interface CMathC1Function extends CMathFunction {
	/**
	 * Evaluate the derivative of this function.
	 *
	 * @param r   receives the derivative at arg
	 * @param arg complex argument
	 */
	public void derivative(Complex r, Complex arg);
}
