package org.evdevia.math.approx;

import org.evdevia.math.MathFunction;

/**
 * Chebychev approximation of a real function over a real interval.
 */
public class ChebychevApprox implements MathFunction {
	private double a,b;
	private double coeff[];
	
	public ChebychevApprox() {
	}


	/**
	 * Fit with given resolution.
	 * @param aa start of fitting interval
	 * @param bb end of fitting interval
	 * @param fval function values at the Chebychev nodes
	 */
	public void fit(double aa, double bb, double fval[]) {
		coeff = new double[fval.length];
		a = aa;
		b = bb;
		// With one node, c_0 = 2 f_0 and eval returns f_0.
		final double fac = 2.0 / fval.length;
		for (int j = 0; j < fval.length; ++j) {
			double sum = 0;
			for (int k = 0; k < fval.length; ++k)
				sum += fval[k] * Math.cos(Math.PI * j * (k + 0.5) / fval.length);
			coeff[j] = fac * sum;
		}
	}
	
	/**
	 * Fit with given resolution.
	 * @param aa start of fitting interval
	 * @param bb end of fitting interval
	 * @param n fitting resolution
	 * @param func actual function to fit
	 */
	public void fit(double aa, double bb, int n, MathFunction func) {
		final double fval[] = new double[n];
		final double bma = 0.5 * (bb - aa), bpa = 0.5 * (bb + aa);
		for (int k = 0; k < n; k++) {
			// Node k is cos(π(k+0.5)/n), mapped from [-1, 1] onto [aa, bb].
			final double y = Math.cos(Math.PI * (k + 0.5) / n);
			fval[k] = func.eval(y * bma + bpa);
		}
		fit(aa, bb, fval);
	}
	
	/**
	 * Evaluate curve at x.
	 * @param x argument
	 * @return evaluation at x
	 */
	public double eval(double x) {
		// Rejects x outside [a, b] whatever the order of a and b.
		if ((x - a) * (x - b) > 0.0)
			throw new ArithmeticException("Argument [" + x + "] is out of range.");
		final double y = (2.0 * x - a - b) / (b - a);
		final double y2 = 2.0 * y;
		double d = 0.0, dd = 0.0;
		int j = coeff.length;
		// Clenshaw recurrence down to order 1. The final step uses y and half of coeff[0].
		while (--j > 0) {
			final double sv = d;
			d = y2 * d - dd + coeff[j];
			dd = sv;
		}
		return y * d - dd + 0.5 * coeff[0]; 
	}

	public ChebychevApprox getDerivative() {
	    // Requires at least two coefficients. The top coefficient of the result is 0, and 2/(b -
	    // a) rescales from [-1, 1] to [a, b].
	    final int n = coeff.length;
		final double[] cder = new double[n];
	    cder[n - 1] = 0;
	    cder[n - 2] = 2 * (n - 1) * coeff[n - 1];
	    for (int j = n - 3; j >= 0; --j)
			cder[j] = cder[j + 2] + 2 * (j + 1) * coeff[j + 1];
		final double con = 2.0 / (b - a);
	    for (int j = 0; j < n; ++j)
			cder[j] *= con;
		final ChebychevApprox der = new ChebychevApprox();
		der.setA(a);
		der.setB(b);
		der.setCoeff(cder);
	    return der;
	}
	
	public double getA() {
		return a;
	}

	public void setA(double a) {
		this.a = a;
	}

	public double getB() {
		return b;
	}

	public void setB(double b) {
		this.b = b;
	}

	public double[] getCoeff() {
		return coeff;
	}

	public void setCoeff(double[] coeff) {
		this.coeff = coeff;
	}

}
