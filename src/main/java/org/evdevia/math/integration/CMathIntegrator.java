/*
 * Contract for complex integrals, either along a curve's real parameter or between two complex
 * points, with the result written into r.
 */
package org.evdevia.math.integration;

import org.evdevia.math.CMathFunction;
import org.evdevia.math.Complex;
import org.evdevia.math.ComplexCurve;

public interface CMathIntegrator {

	public void integrate(Complex r, ComplexCurve f, double t_0, double t_1);
	
	public void integrate(Complex r, CMathFunction f, Complex a, Complex b);
}
