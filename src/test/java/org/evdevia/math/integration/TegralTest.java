/*
 * Checks that one Tegral class serves as both the real and the complex integrator. The tests cover
 * smooth and kinked integrands, reversed and equal bounds, and line integrals between two complex
 * points.
 */
package org.evdevia.math.integration;

import static org.evdevia.math.CMathTest.assertComplex;
import static org.evdevia.math.CMathTest.c;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.evdevia.math.CMath;
import org.evdevia.math.Complex;
import org.junit.jupiter.api.Test;

public class TegralTest {

	@Test
	public void integratesRealFunctions() {
		final MathIntegrator tegral = new Tegral();
		assertEquals(2.0, tegral.integrate(Math::sin, 0, Math.PI), 1e-13);
		// The kink at 0 needs subdivision: ∫|x| over [-1, 2] is 2.5.
		assertEquals(2.5, tegral.integrate(Math::abs, -1, 2), 1e-11);
		assertEquals(0.0, tegral.integrate(x -> 0.0, 0, 1), 0);
		// Equal bounds give exactly zero.
		assertEquals(0.0, tegral.integrate(Math::exp, 1.5, 1.5), 0);
		// Swapping the bounds negates the integral.
		assertEquals(-2.0, tegral.integrate(Math::sin, Math.PI, 0), 1e-13);
	}

	@Test
	public void integratesComplexCurvesAndLines() {
		final CMathIntegrator tegral = new Tegral();
		// ∫ e^{it} dt over [0, 1] is sin 1 + i(1 - cos 1).
		final Complex r = new Complex(7);
		tegral.integrate(r, (z, t) -> z.setPolar(1, t), 0, 1);
		assertComplex(Math.sin(1), 1 - Math.cos(1), r, 1e-14);
		tegral.integrate(r, (z, t) -> z.setPolar(1, t), 1, 0);
		assertEquals(-Math.sin(1), r.re, 1e-14);
		tegral.integrate(r, (z, t) -> z.setPolar(1, t), 2, 2);
		assertEquals(0.0, r.abs(), 0);
		// ∫ z² dz from 0 to 1 + i is (1 + i)³/3 = (-2 + 2i)/3.
		tegral.integrate(r, CMath::sqr, new Complex(), c(1, 1));
		assertComplex(-2.0 / 3, 2.0 / 3, r, 1e-14);
	}
}
