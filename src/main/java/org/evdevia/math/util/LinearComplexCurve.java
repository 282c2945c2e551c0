/*
 * Evaluates a complex function along the straight segment from a to b. Each call blends a and b
 * into the reused field tmp, then passes the result to function.
 */
package org.evdevia.math.util;

import org.evdevia.math.CMath;
import org.evdevia.math.CMathFunction;
import org.evdevia.math.Complex;
import org.evdevia.math.ComplexCurve;

public class LinearComplexCurve implements ComplexCurve {
	private Complex a;
	private Complex b;
	private CMathFunction function;
	
	private Complex tmp;
	
	public LinearComplexCurve(Complex a, Complex b, CMathFunction function) {
		super();
		this.a = a;
		this.b = b;
		this.function = function;
		tmp = new Complex();
	}

	@Override
	public void eval(Complex r, double t) {
		// The weights 0.5 - t and 0.5 + t always sum to 1, so t = -0.5 gives a and t = 0.5 gives
		// b.
		CMath.mul(tmp, 0.5 - t, a);
		CMath.multadd(tmp, 0.5 + t, b);
		function.eval(r, tmp);		
	}

	public Complex getA() {
		return a;
	}

	public void setA(Complex a) {
		this.a = a;
	}

	public Complex getB() {
		return b;
	}

	public void setB(Complex b) {
		this.b = b;
	}

	public CMathFunction getFunction() {
		return function;
	}

	public void setFunction(CMathFunction function) {
		this.function = function;
	}

}
