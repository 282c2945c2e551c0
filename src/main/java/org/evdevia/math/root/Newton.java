/*
 * Solves func(x) = y for real x by Newton steps, starting from x0 or from a point derived from the
 * bounds. Each iterate is clamped into [a, b], and x is returned once the step, taken relative to
 * x, is within tolerance. It throws on an exactly zero derivative, or when maxIterations steps do
 * not converge.
 */
package org.evdevia.math.root;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.evdevia.math.MathC1Function;
import org.evdevia.math.MathFunction;
import org.evdevia.math.util.NumericMathC1Function;

public class Newton implements RootFinder {
	
	private static Log log = LogFactory.getLog(Newton.class);

	private double tolerance = 1.0e-12;

	private int maxIterations = 100;

	@Override
	public double findRoot(double y, MathFunction func, Double x0, Double a,
			Double b) {
		MathC1Function f;
		if (func instanceof MathC1Function)
			f = (MathC1Function) func;
		else
			f = new NumericMathC1Function(func);

		// A null bound leaves that side unbounded.
		double xmin = (a == null) ? -Double.MAX_VALUE : a.doubleValue();
		double xmax = (b == null) ? Double.MAX_VALUE : b.doubleValue();

		double x;
		// The start is x0, else the midpoint of a and b, else whichever bound is given, else 0.
		if (x0 == null)
			if (a == null)
				x = (b == null) ? 0.0 : b.doubleValue();
			else if (b == null)
				x = a.doubleValue();
			else
				x = .5 * (a + b);
		else
			x = x0.doubleValue();

		int i = 0;
		double dx;
		do {
			// Residual against the target y, so a root of f - y is sought.
			double dy = f.eval(x) - y;
			double dy_dx = f.derivative(x);
			if( dy_dx == 0.0 )
				throw new ArithmeticException("Zero derivative at x=[" + x + "].");
			dx = dy / dy_dx;
			x -= dx;
			// Clamping changes x but not dx, so the convergence test sees the unclamped step.
			if (x < xmin) {
				log.warn("Exceeded minimal search value [" + xmin
						+ "] in iteration [" + i + "], [x=" + x + ",dy=" + dy
						+ ",dy_dx=" + dy_dx + "].");
				x = xmin;
			}
			if (x > xmax) {
				log.warn("Exceeded maximal search value [" + xmax
						+ "] in iteration [" + i + "], [x=" + x + ",dy=" + dy
						+ ",dy_dx=" + dy_dx + "].");
				x = xmax;
			}
			if (log.isDebugEnabled())
				log.debug("iteration [" + i + "]: [x=" + x + ",dx=" + dx
						+ ",dy=" + dy + ",dy_dx=" + dy_dx + "].");
			// Relative step; near 0 it is divided by tolerance instead, so |dx| must fall below
			// tolerance squared, which is 1e-24 with the default.
			if( Math.abs(x) < tolerance )
				dx /= tolerance;
			else
				dx /= x;
			++i;
		} while (Math.abs(dx) > tolerance && i < maxIterations);
		// Only a step that failed the test throws, so a returned x always passed it.
		if (Math.abs(dx) > tolerance)
			throw new ArithmeticException("No convergence after [" + maxIterations + "], [x=" + x + ",dx=" + dx + "].");
		return x;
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
