/*
 * Wraps a real function, passing eval through and estimating the derivative with a central
 * difference.
 */
package org.evdevia.math.util;

import org.evdevia.math.MathC1Function;
import org.evdevia.math.MathFunction;

public class NumericMathC1Function implements MathC1Function {
	private MathFunction func;
	
	
	public NumericMathC1Function(MathFunction func) {
		super();
		this.func = func;
	}
	
	@Override
	public double derivative(double x) {
		double d;
		// The step grows with |x| above 1 so it stays relative, e.g. x = 100 gives d = 1.414e-06,
		// evaluated at 100 ± 7.07e-07.
		if (Math.abs(x) < 1.0) {
			d = 1.414e-08;
		}
		else {
			d = 1.414e-08 * Math.abs(x);
		}
		
		return (func.eval(x + .5*d) - func.eval(x - .5*d))/d;
	}

	@Override
	public double eval(double x) {
		return func.eval(x);
	}

	public MathFunction getFunc() {
		return func;
	}

	public void setFunc(MathFunction func) {
		this.func = func;
	}

}
