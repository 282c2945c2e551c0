/*
 * Checks CMath against values worked by hand, identities and real-axis results. It also provides
 * the helpers c and assertComplex, which the tests of the other packages import statically.
 * Several checks pass the result object as an operand as well, so each routine must read its
 * inputs before it writes the result.
 */
package org.evdevia.math;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class CMathTest {

	/**
	 * Absolute tolerance; the overflow checks use their own, scaled to the size of the result.
	 */
	private static final double EPS = 1e-12;

	/** re + i im, for the tests of every package. */
	public static Complex c(double re, double im) {
		// The one-argument constructor sets only re, so im is assigned separately.
		final Complex z = new Complex(re);
		z.im = im;
		return z;
	}

	/** Both parts of z within tol, for the tests of every package. */
	public static void assertComplex(double re, double im, Complex z, double tol) {
		assertEquals(re, z.re, tol, "real part of " + z);
		assertEquals(im, z.im, tol, "imaginary part of " + z);
	}

	@Test
	public void arithmeticMatchesHandValues() {
		final Complex r = new Complex();
		CMath.add(r, c(1, 2), c(3, -1));
		assertComplex(4, 1, r, EPS);
		CMath.sub(r, c(1, 2), c(3, -1));
		assertComplex(-2, 3, r, EPS);
		// (1+2i)(3-i) = 5+5i; r may be one of the operands.
		final Complex a = c(1, 2);
		CMath.mul(a, a, c(3, -1));
		assertComplex(5, 5, a, EPS);
		CMath.div(r, a, c(3, -1));
		assertComplex(1, 2, r, EPS);
		// All three arguments are the same object; z/z must still give exactly 1 within EPS.
		CMath.div(a, a, a);
		assertComplex(1, 0, a, EPS);
		// The larger-component division neither overflows nor underflows.
		CMath.div(r, c(1e200, 1e200), c(1e200, -1e200));
		assertComplex(0, 1, r, EPS);
		// 1/(1e200 i) is -1e-200 i; the tolerance is scaled to that tiny value.
		CMath.div(r, c(1, 0), c(1e-200, 1e200));
		assertComplex(0, -1e-200, r, 1e-212);
		final Complex m = c(1, 1);
		// Adds the product to m: (1+i) + (5+5i) = 6+6i.
		CMath.multadd(m, c(1, 2), c(3, -1));
		assertComplex(6, 6, m, EPS);
		CMath.multadd(m, 2.0, c(1, 2));
		assertComplex(8, 10, m, EPS);
		// m is both accumulator and factor: (8+10i)(3-i) = 34+22i, and adding the old m gives
		// 42+32i, so the product must use m's value from before the write.
		CMath.multadd(m, m, c(3, -1));
		assertComplex(42, 32, m, EPS);
		CMath.sqr(r, c(1, 2));
		assertComplex(-3, 4, r, EPS);
		// (-3+4i)² = 9 - 24i - 16 = -7-24i, computed in place.
		CMath.sqr(r, r);
		assertComplex(-7, -24, r, EPS);
		CMath.inv(r, c(1, 1));
		assertComplex(0.5, -0.5, r, EPS);
		assertEquals(5.0, CMath.distance(c(1, 1), c(4, 5)), EPS);
		// The squares 9e600 and 16e600 overflow, yet the distance 5e300 is expected within a
		// relative 2e-13.
		assertEquals(5e300, CMath.distance(c(3e300, 0), c(0, 4e300)), 1e288);
	}

	@Test
	public void sqrtExpLogArePrincipal() {
		final Complex r = new Complex();
		CMath.sqrt(r, c(3, 4));
		assertComplex(2, 1, r, EPS);
		// The principal root has nonnegative real part: (1-2i)² = -3-4i.
		CMath.sqrt(r, c(-3, -4));
		assertComplex(1, -2, r, EPS);
		CMath.sqrt(r, c(-4, 0));
		assertComplex(0, 2, r, EPS);
		CMath.sqrt(r, new Complex());
		assertComplex(0, 0, r, 0);
		CMath.exp(r, c(Math.log(2), Math.PI / 2));
		assertComplex(0, 2, r, EPS);
		final Complex z = c(0, -Math.E);
		CMath.log(z, z);
		assertComplex(1, -Math.PI / 2, z, EPS);
	}

	/**
	 * Matches the (result, argument) shape of CMath's one-argument routines, so method references
	 * fit.
	 */
	private interface Fn {
		void eval(Complex r, Complex a);
	}

	@Test
	public void elementaryFunctionsInvertAndMatchRealValues() {
		final Fn[][] pairs = { { CMath::sin, CMath::asin }, { CMath::cos, CMath::acos }, { CMath::tan, CMath::atan },
				{ CMath::sinh, CMath::asinh }, { CMath::cosh, CMath::acosh }, { CMath::tanh, CMath::atanh } };
		final Complex[] points = { c(0.3, 0.4), c(-0.6, 0.2), c(0.5, -0.7), c(-0.2, -0.3) };
		final Complex w = new Complex(), r = new Complex();
		for (Fn[] pair : pairs)
			for (Complex z : points) {
				// pair[1] is the inverse; mapping its result back through the forward function
				// must return z.
				pair[1].eval(w, z);
				pair[0].eval(r, w);
				assertComplex(z.re, z.im, r, 1e-12);
				// In place, as the other routines allow.
				final Complex v = new Complex(z);
				pair[1].eval(v, v);
				assertComplex(w.re, w.im, v, EPS);
			}
		// sin z = -i sinh(iz), cos z = cosh(iz), tan z = -i tanh(iz), and sin² + cos² = 1.
		final Complex z = c(0.7, -1.1), iz = c(1.1, 0.7), s = new Complex(), t = new Complex();
		CMath.sin(s, z);
		CMath.sinh(r, iz);
		// -i(a+bi) = b - ai, hence the expected parts (r.im, -r.re).
		assertComplex(r.im, -r.re, s, EPS);
		CMath.cos(t, z);
		CMath.cosh(r, iz);
		assertComplex(r.re, r.im, t, EPS);
		CMath.tan(w, z);
		CMath.tanh(r, iz);
		assertComplex(r.im, -r.re, w, EPS);
		CMath.sqr(r, s);
		CMath.sqr(w, t);
		CMath.add(r, r, w);
		assertComplex(1, 0, r, EPS);
		// Values on the real axis.
		CMath.asin(r, c(0.5, 0));
		assertComplex(Math.PI / 6, 0, r, EPS);
		CMath.acos(r, c(0.5, 0));
		assertComplex(Math.PI / 3, 0, r, EPS);
		CMath.atan(r, c(1, 0));
		assertComplex(Math.PI / 4, 0, r, EPS);
		CMath.asinh(r, c(0.75, 0));
		// ln(0.75 + √(0.5625+1)) = ln(0.75+1.25) = ln 2; acosh 1.25 and atanh 0.6 = ½ln(1.6/0.4)
		// give ln 2 too.
		assertComplex(Math.log(2), 0, r, EPS);
		CMath.acosh(r, c(1.25, 0));
		assertComplex(Math.log(2), 0, r, EPS);
		CMath.atanh(r, c(0.6, 0));
		assertComplex(Math.log(2), 0, r, EPS);
		// atan(i/2) = i atanh(1/2) and atanh(2i) = i atan 2.
		CMath.atan(r, c(0, 0.5));
		// atanh(1/2) = ½ln 3.
		assertComplex(0, 0.5 * Math.log(3), r, EPS);
		CMath.atanh(r, c(0, 2));
		assertComplex(0, Math.atan(2), r, EPS);
	}
}
