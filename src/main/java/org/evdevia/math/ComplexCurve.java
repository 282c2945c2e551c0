package org.evdevia.math;

/**
 * Complex valued curve over a real parameter.
 */
public interface ComplexCurve {
	/**
	 * Evaluate this curve.
	 *
	 * @param r   receives the value at arg
	 * @param arg real parameter
	 */
	public void eval(Complex r, double arg);

}
