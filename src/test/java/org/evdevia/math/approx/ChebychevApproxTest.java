/*
 * Tests three Chebyshev fits: of a real function on an interval, of a complex-valued curve on an
 * interval and of a complex function on a rectangle. Each test checks values, derivatives where
 * there are any, and the exception for points outside the fitted range. The last test also
 * rebuilds a fit from its bounds and coefficients.
 */
package org.evdevia.math.approx;

import static org.evdevia.math.CMathTest.assertComplex;
import static org.evdevia.math.CMathTest.c;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.evdevia.math.CMath;
import org.evdevia.math.Complex;
import org.junit.jupiter.api.Test;

public class ChebychevApproxTest {

	@Test
	public void realFitEvaluatesAndDifferentiates() {
		final ChebychevApprox approx = new ChebychevApprox();
		approx.fit(0, 2, 20, Math::exp);
		assertEquals(Math.exp(0.3), approx.eval(0.3), 1e-14);
		// The upper bound itself is still inside the range.
		assertEquals(Math.exp(2), approx.eval(2), 1e-13);
		final ChebychevApprox der = approx.getDerivative();
		assertEquals(Math.exp(1.7), der.eval(1.7), 1e-11);
		// Just past b = 2 is rejected with an ArithmeticException.
		assertThrows(ArithmeticException.class, () -> approx.eval(2.001));
		// Three node values fit x² on [-1, 1] exactly; the nodes are cos(π(k+0.5)/3).
		final double s = Math.cos(Math.PI / 6);
		// The bounds are given reversed and the node values directly: s² = 0.75 at ±cos(π/6) and 0
		// at the middle node, so the result is x² at 0.5, 0.25, with derivative 2x = 1.
		approx.fit(1, -1, new double[] { s * s, 0, s * s });
		assertEquals(0.25, approx.eval(0.5), 1e-15);
		assertEquals(1.0, approx.getDerivative().eval(0.5), 1e-15);
	}

	@Test
	public void curveFitEvaluatesAndDifferentiates() {
		// e^{it} on [0, 2], with derivative i e^{it}.
		final CCurveChebychevApprox approx = new CCurveChebychevApprox();
		// The callback writes the curve point into z.
		approx.fit(0, 2, 24, (z, t) -> z.setPolar(1, t));
		final Complex r = new Complex();
		approx.eval(r, 1.2);
		assertComplex(Math.cos(1.2), Math.sin(1.2), r, 1e-14);
		approx.getDerivative().eval(r, 0.4);
		// Derivatives lose accuracy, hence the looser tolerance.
		assertComplex(-Math.sin(0.4), Math.cos(0.4), r, 1e-11);
		assertThrows(ArithmeticException.class, () -> approx.eval(r, 2.5));
	}

	@Test
	public void rectangleFitEvaluatesAndRestores() {
		final CChebychevApprox approx = new CChebychevApprox();
		final Complex a = c(-1, 0), b = c(1, 2), x = c(0.3, 1.4), r = new Complex(), e = new Complex();
		approx.fit(a, b, 18, 16, CMath::exp);
		CMath.exp(e, x);
		approx.eval(r, x);
		assertComplex(e.re, e.im, r, 1e-13);
		// A new instance restored from the bounds and coefficients gives the same values.
		final CChebychevApprox restored = new CChebychevApprox();
		restored.setA(approx.getA());
		restored.setB(approx.getB());
		// Bounds and coefficients alone must be enough to evaluate the fit.
		restored.setCoeff(approx.getCoeff());
		restored.eval(r, x);
		assertComplex(e.re, e.im, r, 1e-13);
		// The box spans imaginary parts 0 to 2, so 2.5i lies outside it.
		assertThrows(ArithmeticException.class, () -> restored.eval(r, c(0, 2.5)));
	}
}
