/*
 * Computes complex-argument Jacobi elliptic functions sn, cn and dn for a real complementary
 * parameter by a descending arithmetic-geometric-mean sequence. evalSnCnDn writes its results into
 * preallocated Complex fields. The getters return those same objects, so each call overwrites
 * whatever earlier getter calls handed out.
 */
package org.evdevia.math.special;

import org.evdevia.math.CMath;
import org.evdevia.math.Complex;

public class CJacEllFunctions {

	private static final double CA = 1.414e-8;

	private double[] em = new double[16];
	private double[] en = new double[16];

	private Complex sn;
	private Complex cn;
	private Complex dn;
	
	private Complex u;
	private Complex ca;
	private Complex cc;
	private Complex tmp;

	public CJacEllFunctions() {
		
		sn = new Complex();
		cn = new Complex();
		dn = new Complex();
		
		u = new Complex();
		ca = new Complex();
		cc = new Complex();
		tmp = new Complex();
		
	}

	public void evalSnCnDn(Complex uu, double emmc) {
		double emc = emmc;
		u.re = uu.re;
		u.im = uu.im;

		if (emc != 0.) {
			boolean bo = emc < 0.;
			double d = 0.;
			// A negative parameter is mapped into (0,1). For emc = -3, d becomes 4, emc becomes
			// 0.75 and u is scaled by 2; at the end cn and dn are swapped and sn is divided by 2.
			if (bo) {
				d = 1. - emc;
				emc *= -1. / d;
				d = Math.sqrt(d);
				CMath.mul(u, u, d);
			}
			double a = 1.;
			double c = 0.;
			dn.re = 1;
			dn.im = 0.;
			int i;
			for (i = 0; i < em.length; i++) {
				em[i] = a;
				emc = Math.sqrt(emc);
				en[i] = emc;
				c = 0.5 * (a + emc);
				// Stops once a and emc agree to relative tolerance CA, and the matched level is
				// kept for the backward pass. After 16 levels without agreement, the last mean c
				// is used.
				if (Math.abs(a - emc) <= CA * a) {
					++i; // include the converged level
					break;
				}
				emc *= a;
				a = c;
			}
			CMath.mul(u, u, c);
			CMath.sin(sn, u);
			CMath.cos(cn, u);
			if (sn.re != 0. || sn.im != 0.) {
				CMath.div(ca, cn, sn);
				CMath.mul(cc, c, ca);
				for (int ii=i; --ii>=0; ) {
					double b = em[ii];
					CMath.mul(ca, ca, cc);
					CMath.mul(cc, cc, dn);
					tmp.re = ca.re + en[ii];
					tmp.im = ca.im;
					ca.re+=b;
					CMath.div(dn, tmp, ca);
					ca.re = cc.re / b;
					ca.im = cc.im / b;
				}
				CMath.sqr(tmp, cc);
				tmp.re += 1.;
				CMath.sqrt(tmp, tmp);
				CMath.inv(ca, tmp);
				// The sign of sn comes from the sine before the loop: negative when its real part
				// is below zero, or when the real part is zero and the imaginary part is
				// non-negative.
				if (!(sn.re>0.) && (sn.re!=0. || !(sn.im<0.))){
					sn.re=-ca.re;
					sn.im=-ca.im;
				} else {
					sn.re=ca.re;
					sn.im=ca.im;
					
				}
					
				CMath.mul(cn, cc, sn);
			}
			if (bo) {
				// This swaps references, so objects returned by earlier getCn or getDn calls trade
				// roles.
				Complex swap = dn;
				dn = cn;
				cn = swap;
				sn.re /= d;
				sn.im /= d;
			}
		} else {
			CMath.cosh(cn, u);
			CMath.inv(cn, cn);
			dn.re = cn.re;
			dn.im = cn.im;
			CMath.tanh(sn, u);
		}
	}

	public Complex getCn() {
		return cn;
	}

	public Complex getDn() {
		return dn;
	}

	public Complex getSn() {
		return sn;
	}

}
