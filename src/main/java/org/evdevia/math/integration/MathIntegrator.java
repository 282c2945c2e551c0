/*
 * Contract for the definite integral of a real function from a to b.
 */
package org.evdevia.math.integration;

import org.evdevia.math.MathFunction;

public interface MathIntegrator {

	public double integrate(MathFunction f, double a, double b);
}
