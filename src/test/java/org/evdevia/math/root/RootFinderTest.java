/*
 * Tests the real and complex Newton solvers. Each call takes the target value, the function, an
 * optional start and optional lower and upper bounds, and solves f(x) = target. The tests cover
 * starting without bounds, starting from the bounds only, clamping to the bounds, and errors for a
 * zero derivative or no convergence.
 */
package org.evdevia.math.root;

import static org.evdevia.math.CMathTest.assertComplex;
import static org.evdevia.math.CMathTest.c;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.evdevia.math.CMath;
import org.evdevia.math.CMathFunction;
import org.evdevia.math.Complex;
import org.evdevia.math.MathC1Function;
import org.junit.jupiter.api.Test;

public class RootFinderTest {

	/**
	 * Supplies an exact derivative; the plain lambdas below have none.
	 */
	private static final MathC1Function SQUARE = new MathC1Function() {
		public double eval(double x) {
			return x * x;
		}

		public double derivative(double x) {
			return 2 * x;
		}
	};

	@Test
	public void newtonSolvesWithAndWithoutBounds() {
		final RootFinder finder = new Newton();
		assertEquals(Math.sqrt(2), finder.findRoot(2, SQUARE, 1.0, null, null), 1e-14);
		// No start: the midpoint 3 of the bounds, and sin is differentiated numerically.
		assertEquals(Math.PI, finder.findRoot(0, Math::sin, null, 2.0, 4.0), 1e-14);
		// Only a lower bound and no start; ln 3 ≈ 1.0986 is still expected.
		assertEquals(Math.log(3), finder.findRoot(3, Math::exp, null, 0.0, null), 1e-14);
	}

	@Test
	public void newtonClampsToBoundsAndThrows() {
		final RootFinder finder = new Newton();
		// From 1.7 the first step lands near 9.4 and leads to 3π; clamped to 4 it comes back to π.
		assertEquals(3 * Math.PI, finder.findRoot(0, Math::sin, 1.7, null, null), 1e-13);
		assertEquals(Math.PI, finder.findRoot(0, Math::sin, 1.7, 2.0, 4.0), 1e-14);
		// At x = 0 the derivative 2x vanishes, and the message reports the point.
		final ArithmeticException zero = assertThrows(ArithmeticException.class,
				() -> finder.findRoot(1, SQUARE, 0.0, null, null));
		assertEquals("Zero derivative at x=[0.0].", zero.getMessage());
		// x² = -1 has no real root.
		final ArithmeticException none = assertThrows(ArithmeticException.class,
				() -> finder.findRoot(-1, SQUARE, 0.5, null, null));
		assertTrue(none.getMessage().startsWith("No convergence after [100]"));
	}

	@Test
	public void cnewtonSolvesComplexEquations() {
		final CRootFinder finder = new CNewton();
		final CMathFunction sqr = CMath::sqr;
		final Complex x = new Complex();
		// z² = -4 solved from 1+i converges to 2i.
		finder.findRoot(x, c(-4, 0), sqr, c(1, 1), null, null);
		assertComplex(0, 2, x, 1e-14);
		// No start: the midpoint of the box, here 1 - i, leads to the root in the lower half plane.
		finder.findRoot(x, c(-4, 0), sqr, null, c(0, -3), c(2, 1));
		assertComplex(0, -2, x, 1e-14);
	}

	@Test
	public void cnewtonClampsToBoundsAndThrows() {
		final CRootFinder finder = new CNewton();
		final Complex x = new Complex();
		// exp z = 1 from 0.1+6i ends at 2πi ≈ 6.283i.
		finder.findRoot(x, new Complex(1), CMath::exp, c(0.1, 6), null, null);
		assertEquals(0, x.re, 1e-14);
		assertEquals(2 * Math.PI, x.im, 1e-13);
		// The box from -1-i to 1+3i excludes 2πi, so the clamped iteration reaches 0 instead.
		finder.findRoot(x, new Complex(1), CMath::exp, c(0.1, 6), c(-1, -1), c(1, 3));
		assertComplex(0, 0, x, 1e-14);
		// Starting at 0 for z² = 1, the derivative 2z is zero.
		assertThrows(ArithmeticException.class, () -> finder.findRoot(x, new Complex(1), CMath::sqr, new Complex(), null, null));
		// exp z = 0 has no solution.
		final ArithmeticException none = assertThrows(ArithmeticException.class,
				() -> finder.findRoot(x, new Complex(), CMath::exp, new Complex(), null, null));
		assertTrue(none.getMessage().startsWith("No convergence after [100]"));
	}
}
