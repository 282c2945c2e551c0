package org.evdevia.math.approx;

import org.evdevia.math.CMathFunction;
import org.evdevia.math.Complex;

/**
 * Two-dimensional Chebychev approximation of a complex function over a
 * rectangle of the complex plane.
 */
public class CChebychevApprox implements CMathFunction {
	/**
	 * a and b are opposite corners of the rectangle: their real parts bound x and their imaginary
	 * parts bound y.
	 */
	private Complex a,b;
	private Complex coeff[][];
	private CCurveChebychevApprox[] lattices;
	private CCurveChebychevApprox helper;

	public CChebychevApprox() {
	}
	
	/**
	 * Fit with given resolution.
	 * @param aa start of fitting interval
	 * @param bb end of fitting interval
	 * @param fval function values at the Chebychev nodes. fval.length je x-irányú felbontás, fval[0].length pedig y-irányú felbontás
	 */
	public void fit(Complex aa, Complex bb, Complex fval[][]) {
		// fval is indexed [x node][y node]. It must be rectangular and non-empty, and it is
		// overwritten with the x-direction coefficients.
		helper = new CCurveChebychevApprox();
		coeff = new Complex[fval.length][];
		a = aa;
		b = bb;
		lattices = new CCurveChebychevApprox[fval.length];
		// eloszor megfitellunk sorokba x iranyban
		Complex xx[] = new Complex[fval.length];
		// The first pass fits each y node's column of x values. The second pass fits each x order
		// across y.
		for (int k = 0; k < fval[0].length; ++k) {
			for (int j = 0; j < fval.length; ++j)
				xx[j] = fval[j][k];
			// Fitt az x elso indexen
			helper.fit(aa.re, bb.re, xx);
			// Az eredmenyt tarolom el
			for (int j = 0; j < fval.length; ++j)
				fval[j][k] = helper.getCoeff()[j];
		}
		// Most meghivom korbeoszlopokba Y iranyban
		for (int j = 0; j < fval.length; ++j) {
			lattices[j] = new CCurveChebychevApprox();
			// lattices[j] holds the y-dependence of the j-th x-direction coefficient.
			lattices[j].fit(aa.im, bb.im, fval[j]);
			coeff[j] = lattices[j].getCoeff();
		}
	}

	/**
	 * Fit with given resolution.
	 * @param aa start of fitting interval
	 * @param bb end of fitting interval
	 * @param m fitting resolution in x direction
	 * @param n fitting resolution in y direction
	 * @param func actual function to fit
	 */
	public void fit(Complex aa, Complex bb, int m, int n, CMathFunction func) {
		final Complex[][] fval = new Complex[m][];
        final double bma_re = 0.5 * (bb.re - aa.re), bpa_re = 0.5 * (bb.re + aa.re);
        final double bma_im = 0.5 * (bb.im - aa.im), bpa_im = 0.5 * (bb.im + aa.im);
        final Complex x = new Complex();
        for (int j = 0; j < m; j++) {
			fval[j] = new Complex[n];
            // Node j is cos(π(j+0.5)/m) mapped onto [aa.re, bb.re]. For m = 2 the nodes sit at
            // ±0.707 of the half width around the midpoint.
            final double yr = Math.cos(Math.PI * (j + 0.5) / m);
            x.re = yr * bma_re + bpa_re;
            for (int k = 0; k < n; k++) {
				fval[j][k] = new Complex();
                final double yi = Math.cos(Math.PI * (k + 0.5) / n);
                x.im = yi * bma_im + bpa_im;
                // The same x object is passed for every node, so func must not keep a reference to
                // it.
                func.eval(fval[j][k], x);
            }
        }
        fit(aa, bb, fval);
	}
	
	/**
	 * Evaluate the approximation at x.
	 * @param r receives the evaluation at x
	 * @param x argument
	 */
	public void eval(Complex r, Complex x) {
		// The helper's coefficient array is scratch space. Each lattice writes its x coefficient
		// at x.im, then the helper sums them at x.re, so evaluation changes shared state.
		final Complex hcoeff[] = helper.getCoeff();
		for (int i = 0; i < lattices.length; i++)
			lattices[i].eval(hcoeff[i], x.im);
		helper.eval(r, x.re);
	}
	
	public Complex getA() {
		return a;
	}

	public void setA(Complex a) {
		this.a = a;
		if (helper != null)
			helper.setA(a.re);
		if (lattices != null) {
			for (int i = 0; i < lattices.length; i++)
				lattices[i].setA(a.im);
		}
	}

	public Complex getB() {
		return b;
	}

	public void setB(Complex b) {
		this.b = b;
		if (helper != null)
			helper.setB(b.re);
		if (lattices != null) {
			for (int i = 0; i < lattices.length; i++)
				lattices[i].setB(b.im);
		}
	}

	public Complex[][] getCoeff() {
		return coeff;
	}

	public void setCoeff(Complex[][] coeff) {
		this.coeff = coeff;
		// a and b must be set before the first setCoeff, because a fresh helper reads them.
		if (helper == null) {
			helper = new CCurveChebychevApprox();
			helper.setA(a.re);
			helper.setB(b.re);
		}
		// Only eval writes values into these entries.
		final Complex[] hcoeff = new Complex[coeff.length];
		for (int i = 0; i < hcoeff.length; ++i)
			hcoeff[i] = new Complex();
		helper.setCoeff(hcoeff);
		lattices = new CCurveChebychevApprox[coeff.length];
		for (int i = 0; i < lattices.length; i++) {
			lattices[i] = new CCurveChebychevApprox();
			lattices[i].setA(a.im);
			lattices[i].setB(b.im);
			lattices[i].setCoeff(coeff[i]);
		}
	}

}
