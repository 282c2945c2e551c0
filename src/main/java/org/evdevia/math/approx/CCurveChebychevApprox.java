package org.evdevia.math.approx;

import org.evdevia.math.CMath;
import org.evdevia.math.Complex;
import org.evdevia.math.ComplexCurve;

/**
 * Chebychev approximation of a complex valued curve over a real interval.
 */
public class CCurveChebychevApprox implements ComplexCurve {
	private double a,b;
	private Complex coeff[];

	private Complex d = new Complex(), dd = new Complex();

	public CCurveChebychevApprox() {
	}

	/**
	 * Fit with given resolution.
	 * @param aa start of fitting interval
	 * @param bb end of fitting interval
	 * @param fval function values at the Chebychev nodes
	 */
	public void fit(double aa, double bb, Complex fval[]) {
		// c_j = (2/N) Σ f_k cos(πj(k+0.5)/N) over N nodes. eval halves c_0 to match.
		coeff = new Complex[fval.length];
		a = aa;
		b = bb;
		final double fac = 2.0 / fval.length;
		for (int j = 0; j < fval.length; ++j) {
			Complex sum = new Complex(0.0);
			for (int k = 0; k < fval.length; ++k)
				CMath.multadd(sum, fval[k], Math.cos(Math.PI * j * (k + 0.5) / fval.length));
			CMath.mul(sum, sum, fac);
			coeff[j] = sum;
		}
	}
	
	/**
	 * Fit with given resolution.
	 * @param aa start of fitting interval
	 * @param bb end of fitting interval
	 * @param n fitting resolution
	 * @param func actual function to fit
	 */
	public void fit(double aa, double bb, int n, ComplexCurve func) {
		final Complex fval[] = new Complex[n];
		final double bma = 0.5 * (bb - aa), bpa = 0.5 * (bb + aa);
		for (int k = 0; k < n; k++) {
			fval[k] = new Complex();
			final double y = Math.cos(Math.PI * (k + 0.5) / n);
			func.eval(fval[k], y * bma + bpa);
		}
		fit(aa, bb, fval);
	}
	
	/**
	 * Evaluate curve at x.
	 * @param r receives the evaluation at x
	 * @param x argument
	 */
	public void eval(Complex r, double x) {
		// The product is positive only when x lies outside [a, b], in either order. The endpoints
		// are accepted.
		if ((x - a) * (x - b) > 0.0)
			throw new ArithmeticException("Argument [" + x + "] is out of range.");
		// Maps [a, b] onto [-1, 1].
		final double y = (2.0 * x - a - b) / (b - a);
		final double y2 = 2.0 * y;
		d.re = 0.0;
		d.im = 0.0;
		dd.re = 0.0;
		dd.im = 0.0;
		// Clenshaw recurrence from the highest order down to order 1. d and dd swap references
		// instead of allocating, so one instance must not be evaluated from several threads at
		// once.
		int j = coeff.length;
		while (--j > 0) {
			dd.re = y2 * d.re - dd.re + coeff[j].re;
			dd.im = y2 * d.im - dd.im + coeff[j].im;
			Complex sv = d;
			d = dd;
			dd = sv;
		}
		// The last step uses y, not 2y, and half of c_0. An empty coeff throws here.
		r.re = y * d.re - dd.re + 0.5 * coeff[0].re; 
		r.im = y * d.im - dd.im + 0.5 * coeff[0].im; 
	}

	public CCurveChebychevApprox getDerivative() {
	   // Needs at least two coefficients, and uses c'_j = c'_{j+2} + 2(j+1)c_{j+1}. For n = 2, f =
	   // c_0/2 + c_1 y gives c'_0 = 2c_1, which eval halves to c_1.
	   final  int n = coeff.length;
		final Complex[] cder = new Complex[n];
	   cder[n - 1] = new Complex(0.0);
	   cder[n - 2] = new Complex();
		CMath.mul(cder[n - 2], 2 * (n - 1), coeff[n - 1]);
	   for (int j = n - 3; j >= 0; --j){
			cder[j] = new Complex(cder[j + 2]);
			CMath.multadd(cder[j], 2 * (j + 1), coeff[j + 1]);
		}
		// Chain-rule factor for the mapping onto [-1, 1].
		final double con = 2.0 / (b - a);
	   for (int j = 0; j < n; ++j)
			CMath.mul(cder[j], cder[j], con);
		final CCurveChebychevApprox der = new CCurveChebychevApprox();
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

	public Complex[] getCoeff() {
		return coeff;
	}

	public void setCoeff(Complex[] coeff) {
		this.coeff = coeff;
	}

}
