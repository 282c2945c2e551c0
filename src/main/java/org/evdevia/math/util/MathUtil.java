package org.evdevia.math.util;

public abstract class MathUtil {
	

	/**
	 * Stores the roots of x^2 - p*x + q = 0 in r. The larger-magnitude root is computed directly
	 * and the other one as q divided by it, which avoids cancellation. Example: p = 3, q = 2 gives
	 * r = {1, 2}. If p*p/4 < q, the results are NaN.
	 */
	public static void solveQuadratic(double[] r, double p, double q) {
		double det = Math.sqrt(p*p*.25 - q);
		if (p >= 0.) {
			r[1] = p*.5 + det;
			r[0] = q/r[1];
		}
		else {
			r[0] = p*.5 - det;
			r[1] = q/r[0];
		}
	}
	
	/** Compute inverse hyperbolic sine of x. 
	 *  For small |x| a Taylor series avoids cancellation errors:
	 *  asinh(x) = x - x^3/6 + 3x^5/40 - 15x^7/336 + 105x^9/3456 - ...
	 *  Otherwise asinh(x) = sign(x) * (log|x| + log(1 + Sqrt[1 + x^-2])).
	 */
	static public double asinh(double x) {
		if (x == 0.) {
			return 0.;
		}
		
		double xa = Math.abs(x);
		
		if (xa < 0.02) {
			double x2 = x*x;
			
			return x *
				(1 + x2 * (-1./6. + 
					x2 * (0.075 +
						x2 * (-5/112. +
							x2 * 105./3456.
						)
					)
				));
		}
		double y = 1.0/xa;
		double a = Math.hypot(1., y);
        double b = Math.log1p(a);
		double c = Math.log(xa);
		
		return x < 0 ? -c - b : c + b;
	}


	
	
	
	static public double acosh(double x) {
        
		double y = 1./x;
		
		return Math.log(x) + Math.log1p(Math.sqrt((1. - y)*(1. + y)));
	}
	
	
	static public double atanh(double x) {
        double a = Math.log1p(x);
        double b = Math.log1p(-x);
        return 0.5*(a-b);
	}

}
