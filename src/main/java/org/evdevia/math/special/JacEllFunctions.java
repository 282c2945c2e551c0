/*
 * Computes real Jacobi elliptic functions sn, cn and dn from a complementary parameter by a
 * descending arithmetic-geometric-mean sequence, storing the results in fields read through
 * getters. The MathFunction wrappers each call evalSnCnDn and then one getter. They therefore
 * share this instance's arrays and fields, and any evaluation overwrites the values the others
 * last produced.
 */
package org.evdevia.math.special;

import org.evdevia.math.MathFunction;

public class JacEllFunctions {
	
	private final class SnFunction implements MathFunction {
		private final double emmc;

		public SnFunction(double emmc) {
			this.emmc = emmc;
		}

		@Override
		public final double eval(double x) {
			evalSnCnDn(x, emmc);
			return getSn();
		}
		
	}
	
	private final class CnFunction implements MathFunction {
		private final double emmc;

		public CnFunction(double emmc) {
			this.emmc = emmc;
		}

		@Override
		public final double eval(double x) {
			evalSnCnDn(x, emmc);
			return getCn();
		}
		
	}

	private final class DnFunction implements MathFunction {
		private final double emmc;

		public DnFunction(double emmc) {
			this.emmc = emmc;
		}

		@Override
		public final double eval(double x) {
			evalSnCnDn(x, emmc);
			return getDn();
		}
		
	}
	
	private static final double CA = 1.414e-8;

	private double[] em = new double[16];
	private double[] en = new double[16];

	private double sn;
	private double cn;
	private double dn;

	public JacEllFunctions() {
	}

	public MathFunction getSnFunction(double emmc) {
		return new SnFunction(emmc);
	}

	public MathFunction getCnFunction(double emmc) {
		return new CnFunction(emmc);
	}

	public MathFunction getDnFunction(double emmc) {
		return new DnFunction(emmc);
	}
	
	public void evalSnCnDn(double uu, double emmc) {
		double emc = emmc;
		double u = uu;

		if (emc != 0.) {
			boolean bo = emc < 0.;
			double d = 0.;
			if (bo) {
				d = 1. - emc;
				emc *= -1. / d;
				d = Math.sqrt(d);
				u *= d;
			}
			double a = 1.;
			double c = 0.;
			dn = 1;
			int i;
			// Records each level's mean a and root en, including the matched level, so i counts
			// the stored levels, at most 16.
			for (i = 0; i < em.length; i++) {
				em[i] = a;
				emc = Math.sqrt(emc);
				en[i] = emc;
				c = 0.5 * (a + emc);
				if (Math.abs(a - emc) <= CA * a) {
					++i; // include the converged level
					break;
				}
				emc *= a;
				a = c;
			}
			u *= c;
			sn = Math.sin(u);
			cn = Math.cos(u);
			if (sn != 0.) {
				a = cn / sn;
				c *= a;
				// Works back from the deepest level to the first, starting from cot of the scaled
				// argument and refining dn and c at each level.
				for (int ii=i; --ii>=0; ) {
					double b = em[ii];
					a *= c;
					c *= dn;
					dn = (en[ii] + a) / (b + a);
					a = c / b;
				}
				a = 1. / Math.sqrt(c * c + 1.);
				// sn takes the sign of the sine at the scaled argument. An exact zero skips the
				// loop and leaves sn = 0, cn = ±1 and dn = 1 before any swap.
				sn = (sn >= 0. ? a : -a);
				cn = c * sn;
			}
			if (bo) {
				a = dn;
				dn = cn;
				cn = a;
				sn /= d;
			}
		} else {
			// emc = 0 is the m = 1 case; for u = 0 it gives sn = 0 and cn = dn = 1.
			cn = 1. / Math.cosh(u);
			dn = cn;
			sn = Math.tanh(u);
		}
	}

	public double getCn() {
		return cn;
	}

	public double getDn() {
		return dn;
	}

	public double getSn() {
		return sn;
	}

}
