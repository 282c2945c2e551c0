package org.evdevia.math.special;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.evdevia.math.CMathTest;
import org.evdevia.math.Complex;
import org.junit.jupiter.api.Test;

/**
 * Reference values are Carlson's published test values for RF, RC and RJ, and mpmath (elliprj,
 * ellipf, ellippi, ellipfun) for the rest; mpmath takes the parameter m = k² = 1 - emmc.
 */
public class SpecialFunctionsTest {

	@Test
	public void carlsonIntegrals() {
		assertEquals(0.58408284167715, EllipticIntegrals.rf(2, 3, 4), 1e-14);
		assertEquals(Math.log(2), EllipticIntegrals.rc(2.25, 2), 1e-14);
		assertEquals(Math.log(2) / 3, EllipticIntegrals.rc(0.25, -2), 1e-14);
		assertEquals(0.77688623778582, EllipticIntegrals.rj(0, 1, 2, 3), 1e-14);
		// Cauchy principal value for p < 0.
		assertEquals(0.24723819703052, EllipticIntegrals.rj(2, 3, 4, -0.5), 1e-14);
	}

	@Test
	public void carlsonIntegralsRejectInvalidArguments() {
		assertThrows(ArithmeticException.class, () -> EllipticIntegrals.rf(1, -1, 2));
		assertThrows(ArithmeticException.class, () -> EllipticIntegrals.rf(0, 0, 2));
		assertThrows(ArithmeticException.class, () -> EllipticIntegrals.rf(1, 2, 1e308));
		assertThrows(ArithmeticException.class, () -> EllipticIntegrals.rc(-1, 1));
		assertThrows(ArithmeticException.class, () -> EllipticIntegrals.rj(-1, 1, 2, 3));
		assertThrows(ArithmeticException.class, () -> EllipticIntegrals.rj(1, 1, 2, 0));
	}

	@Test
	public void legendreIntegrals() {
		assertEquals(1.8540746773013719, EllipticIntegrals.ellf(Math.PI / 2, Math.sqrt(0.5)), 1e-14);
		assertEquals(1.1142677146671898, EllipticIntegrals.ellf(1.0, 0.8), 1e-14);
		assertEquals(1.2288584024722874, EllipticIntegrals.ellpi(1.0, 0.3, 0.8), 1e-14);
		// For k = 0 and n = 2 the integrand is sec 2θ: the principal value is ln(2 + √3)/2.
		assertEquals(0.5 * Math.log(2 + Math.sqrt(3)), EllipticIntegrals.ellpi(Math.PI / 3, 2, 0), 1e-14);
	}

	@Test
	public void realJacobiFunctions() {
		final JacEllFunctions jef = new JacEllFunctions();
		jef.evalSnCnDn(0.8, 0.64);
		assertEquals(0.69838572137896431, jef.getSn(), 1e-14);
		assertEquals(0.71572158286164854, jef.getCn(), 1e-14);
		assertEquals(0.90797172770006122, jef.getDn(), 1e-14);
		// sn is the inverse of the integral of the first kind: sn(F(φ, k), k) = sin φ.
		jef.evalSnCnDn(EllipticIntegrals.ellf(-1.2, 0.8), 0.36);
		assertEquals(Math.sin(-1.2), jef.getSn(), 1e-14);
		assertEquals(Math.cos(-1.2), jef.getCn(), 1e-14);
		// emmc < 0 is m > 1, here m = 3.
		assertEquals(0.55385668990843039, jef.getSnFunction(-2).eval(0.8), 1e-14);
		assertEquals(0.83261201471254112, jef.getCnFunction(-2).eval(0.8), 1e-14);
		assertEquals(0.28236200369566432, jef.getDnFunction(-2).eval(0.8), 1e-14);
		// emmc = 0 is m = 1: sn = tanh, cn = dn = sech.
		jef.evalSnCnDn(0.8, 0);
		assertEquals(Math.tanh(0.8), jef.getSn(), 1e-15);
		assertEquals(1 / Math.cosh(0.8), jef.getCn(), 1e-15);
		assertEquals(1 / Math.cosh(0.8), jef.getDn(), 1e-15);
	}

	private static void assertComplex(double re, double im, Complex z) {
		CMathTest.assertComplex(re, im, z, 1e-13);
	}

	@Test
	public void complexJacobiFunctions() {
		final CJacEllFunctions jef = new CJacEllFunctions();
		final Complex u = new Complex(0.8);
		u.im = 0.5;
		jef.evalSnCnDn(u, 0.64);
		assertComplex(0.79044413070274621, 0.32826245330140259, jef.getSn());
		assertComplex(0.77196566895521839, -0.33612003742776545, jef.getCn());
		assertComplex(0.90799063751160240, -0.10287586983405483, jef.getDn());
		// On the imaginary axis the sign of sn follows the imaginary part.
		u.re = 0;
		for (double y : new double[] { 0.9, -0.9 }) {
			u.im = y;
			jef.evalSnCnDn(u, 0.64);
			assertComplex(0, Math.signum(y) * 1.1035927742880188, jef.getSn());
			assertComplex(1.4892672733464353, 0, jef.getCn());
			assertComplex(1.1993540445280790, 0, jef.getDn());
		}
		// m = 3, and sn with a negative real part.
		u.re = -0.8;
		u.im = 0.5;
		jef.evalSnCnDn(u, -2);
		assertComplex(-0.69971737628618247, 0.10595557668324552, jef.getSn());
		assertComplex(0.72935243804304958, 0.10165038773108751, jef.getCn());
		assertComplex(0.30588815186196677, 0.72711830453451623, jef.getDn());
		// m = 1: sn = tanh u and cn = dn = sech u, here at u = iπ/4.
		u.re = 0;
		u.im = Math.PI / 4;
		jef.evalSnCnDn(u, 0);
		assertComplex(0, 1, jef.getSn());
		assertComplex(Math.sqrt(2), 0, jef.getCn());
		assertComplex(Math.sqrt(2), 0, jef.getDn());
	}
}
