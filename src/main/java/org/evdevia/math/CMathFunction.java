package org.evdevia.math;

/**
 * Complex function of a complex argument.
 */
public interface CMathFunction {
	/**
	 * Evaluate this function.
	 *
	 * @param r   receives the value at arg
	 * @param arg complex argument
	 */
	public void eval(Complex r, Complex arg);
}
