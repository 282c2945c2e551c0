package org.evdevia.math.util;

import static org.evdevia.math.CMathTest.assertComplex;
import static org.evdevia.math.CMathTest.c;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.evdevia.math.CMath;
import org.evdevia.math.Complex;
import org.junit.jupiter.api.Test;

public class MathUtilTest {

	@Test
	public void solveQuadraticOrdersRootsWithoutCancellation() {
		final double[] r = new double[2];
		MathUtil.solveQuadratic(r, 3, 2);
		assertEquals(1, r[0], 1e-15);
		assertEquals(2, r[1], 1e-15);
		MathUtil.solveQuadratic(r, -3, 2);
		assertEquals(-2, r[0], 1e-15);
		assertEquals(-1, r[1], 1e-15);
		// x² - 1e8 x + 1: the small root 1e-8 would lose all digits to p/2 - det.
		MathUtil.solveQuadratic(r, 1e8, 1);
		assertEquals(1e-8, r[0], 1e-22);
		assertEquals(1e8, r[1], 1e-7);
		MathUtil.solveQuadratic(r, 1, 1);
		assertEquals(Double.NaN, r[0]);
	}

	@Test
	public void inverseHyperbolicFunctions() {
		// asinh x = ln(x + sqrt(x² + 1)), on the series branch, the log branch and for x < 0; the
		// two small-argument values are Python's math.asinh, -0.02 on the log branch's edge.
		assertEquals(0.0, MathUtil.asinh(0.0), 0);
		assertEquals(0.009999833340832886, MathUtil.asinh(0.01), 1e-17);
		assertEquals(-0.01999866690660954, MathUtil.asinh(-0.02), 1e-15);
		assertEquals(-Math.log(2e10), MathUtil.asinh(-1e10), 1e-14);
		assertEquals(Math.log(2 + Math.sqrt(3)), MathUtil.acosh(2), 1e-15);
		assertEquals(0.5 * Math.log(3), MathUtil.atanh(0.5), 1e-15);
	}

	@Test
	public void numericDerivatives() {
		final NumericMathC1Function f = new NumericMathC1Function(Math::sin);
		assertEquals(Math.sin(1), f.eval(1), 0);
		assertEquals(Math.cos(1), f.derivative(1), 1e-8);
		// Near 0 the step must not be lost to rounding next to exp's value 1.
		assertEquals(1, new NumericMathC1Function(Math::exp).derivative(0), 1e-7);
		assertEquals(Math.exp(1e-7), new NumericMathC1Function(Math::exp).derivative(1e-7), 1e-7);
		// exp is its own derivative in every direction of the step.
		final NumericCMathC1Function g = new NumericCMathC1Function(CMath::exp);
		final Complex z = c(0.5, -2), e = new Complex(), d = new Complex();
		CMath.exp(e, z);
		g.derivative(d, z);
		assertComplex(e.re, e.im, d, 1e-7);
		z.re = 0;
		CMath.exp(e, z);
		g.derivative(d, z);
		assertComplex(e.re, e.im, d, 1e-7);
		g.derivative(d, new Complex());
		assertComplex(1, 0, d, 1e-7);
	}
}
