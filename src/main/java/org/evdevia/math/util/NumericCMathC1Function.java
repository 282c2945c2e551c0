/*
 * Wraps a complex function, passing eval through unchanged and estimating the derivative by a
 * central difference; the fields d, xx and ff are scratch values reused by every derivative call.
 */
package org.evdevia.math.util;

import org.evdevia.math.CMath;
import org.evdevia.math.CMathC1Function;
import org.evdevia.math.CMathFunction;
import org.evdevia.math.Complex;

public class NumericCMathC1Function implements CMathC1Function {
	private CMathFunction func;
	
	private Complex d, xx, ff;
	

	public NumericCMathC1Function(CMathFunction func) {
		super();
		this.func = func;
		d = new Complex();
		xx = new Complex();
		ff = new Complex();
	}
	
	


	/**
	 * The step is relative to |x|, with a fixed floor of 1.414e-08 for |x| below 1.
	 */
	private static double makeDelta(double x) {
		if (Math.abs(x) < 1.0) {
			return 1.414e-08;
		}
		else {
			return 1.414e-08 * Math.abs(x);
		}
	}




	@Override
	public void derivative(Complex r, Complex x) {
		// Real and imaginary steps are sized separately, e.g. x = 3 + 0.5i gives d = 4.242e-08 +
		// 1.414e-08i, and the difference is divided by this complex d.
		d.re = makeDelta(x.re);
		d.im = makeDelta(x.im);
		
		xx.re = x.re + 0.5*d.re;
		xx.im = x.im + 0.5*d.im;
		func.eval(r, xx);
		
		xx.re = x.re - 0.5*d.re;
		xx.im = x.im - 0.5*d.im;
		func.eval(ff, xx);
		
		CMath.sub(r, r,  ff);
		CMath.div(r, r,  d);
	}

	@Override
	public void eval(Complex r, Complex x) {
		func.eval(r, x);
	}

	public CMathFunction getFunc() {
		return func;
	}

	public void setFunc(CMathFunction func) {
		this.func = func;
	}
	
}
