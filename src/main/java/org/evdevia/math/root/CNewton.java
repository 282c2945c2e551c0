/*
 * Solves func(x) = y for complex x by Newton steps and writes the root into x. A function without
 * its own derivative is wrapped so that derivative can be called. The optional corners a and b
 * bound the real and imaginary parts separately, and each iterate is clamped into that box.
 * Iteration stops when the step, taken relative to x, is within tolerance. It throws if the
 * derivative is exactly zero or if maxIterations steps pass without convergence.
 */
package org.evdevia.math.root;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.evdevia.math.CMath;
import org.evdevia.math.CMathC1Function;
import org.evdevia.math.CMathFunction;
import org.evdevia.math.Complex;
import org.evdevia.math.util.NumericCMathC1Function;

public class CNewton implements CRootFinder {

	private static Log log = LogFactory.getLog(CNewton.class);

	private double tolerance = 1.0e-12;

	private int maxIterations = 100;
	
	/**
	 * Scratch values reused by every call on this instance, so calls on one instance must not
	 * overlap.
	 */
	private Complex dx = new Complex();
	private Complex dy = new Complex();
	private Complex dy_dx = new Complex();

	@Override
	public void findRoot(Complex x, Complex y, CMathFunction func, Complex x0, Complex a, Complex b) {
		CMathC1Function f;
		if (func instanceof CMathC1Function)
			f = (CMathC1Function) func;
		else
			f = new NumericCMathC1Function(func);

		// A null corner leaves that side unbounded; a gives the lower real and imaginary limits, b
		// the upper ones.
		double remin = (a == null) ? -Double.MAX_VALUE : a.re;
		double remax = (b == null) ? Double.MAX_VALUE : b.re;
		double immin = (a == null) ? -Double.MAX_VALUE : a.im;
		double immax = (b == null) ? Double.MAX_VALUE : b.im;

		// The start is x0, else the midpoint of a and b, else whichever corner is given, else 0.
		if (x0 == null)
			if (a == null)
				if (b == null) {
					x.re = 0.0;
					x.im = 0.0;
				} else {
					x.set(b);
				}
			else if (b == null)
				x.set(a);
			else {
				x.re = .5 * (a.re + b.re);
				x.im = .5 * (a.im + b.im);
			}
		else
			x.set(x0);

		int i = 0;
		do {
			f.eval(dy, x);
			CMath.sub(dy, dy, y); // CAUTION: NOT THE SAME AS y -= dy !!!
			f.derivative(dy_dx, x);
			if( dy_dx.re == 0.0 && dy_dx.im == 0.0)
				throw new ArithmeticException("Zero derivative at x=[" + x + "].");
			// Newton step: x moves by (f(x) - y) / f'(x).
			CMath.div(dx, dy, dy_dx);
			CMath.sub(x, x, dx);
			// Each part is clamped separately, and dx keeps the unclamped step.
			if (x.re < remin) {
				log.warn("Exceeded minimal real search value [" + remin
						+ "] in iteration [" + i + "], [x=" + x + ",dy=" + dy
						+ ",dy_dx=" + dy_dx + "].");
				x.re = remin;
			}
			if (x.im < immin) {
				log.warn("Exceeded minimal imaginary search value [" + immin
						+ "] in iteration [" + i + "], [x=" + x + ",dy=" + dy
						+ ",dy_dx=" + dy_dx + "].");
				x.im = immin;
			}
			if (x.re > remax) {
				log.warn("Exceeded maximal search value [" + remax
						+ "] in iteration [" + i + "], [x=" + x + ",dy=" + dy
						+ ",dy_dx=" + dy_dx + "].");
				x.re = remax;
			}
			if (x.im > immax) {
				log.warn("Exceeded maximal imaginary search value [" + immax
						+ "] in iteration [" + i + "], [x=" + x + ",dy=" + dy
						+ ",dy_dx=" + dy_dx + "].");
				x.im = immax;
			}
			if (log.isDebugEnabled())
				log.debug("iteration [" + i + "]: [x=" + x + ",dx=" + dx
						+ ",dy=" + dy + ",dy_dx=" + dy_dx + "].");
			// The step is made relative to x, except near 0, where it is divided by tolerance so
			// it must fall below tolerance squared. Example: tolerance 1e-12, |x| = 1000 and |dx|
			// = 1e-10 give 1e-13, which stops the loop.
			if( x.abs() < tolerance )
				CMath.div(dx, dx, tolerance);
			else
				CMath.div(dx, dx, x);
			++i;
		} while (dx.abs() > tolerance && i < maxIterations);
		// x is left at the last iterate when this throws.
		if (dx.abs() > tolerance)
			throw new ArithmeticException("No convergence after [" + maxIterations + "], [x=" + x + ",dx=" + dx + "].");
	}

	public double getTolerance() {
		return tolerance;
	}

	public void setTolerance(double precision) {
		this.tolerance = precision;
	}

	public int getMaxIterations() {
		return maxIterations;
	}

	public void setMaxIterations(int maxIterations) {
		this.maxIterations = maxIterations;
	}

}
