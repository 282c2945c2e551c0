/*
 * Evaluates Carlson's symmetric integrals RF, RC and RJ by repeated duplication steps followed by
 * a truncated series, and builds the Legendre incomplete integrals of the first and third kind
 * from them. Each integral first rejects out-of-range arguments with ArithmeticException. It then
 * loops until every argument matches the mean within a fixed relative tolerance. RJ calls RC on
 * every step, and calls RC and RF once more when p ≤ 0.
 */
package org.evdevia.math.special;

public class EllipticIntegrals {
////////////// RF /////////////////////////////////////	

	public static final double RF_HUGE_VAL = 3.e+307;
	public static final double RF_TINY_VAL = 1.5e-308;

	private static final double RF_ERRTOL = 0.0025;
	private static final double RF_C1 = 1.0 / 24.0;
	private static final double RF_C2 = 1.0 / 10.0;
	private static final double RF_C3 = 3.0 / 44.0;
	private static final double RF_C4 = 1.0 / 14.0;

	private static double SQR(double x) {
		return x * x;
	}

	/**
	 * Requires x, y and z to be non-negative and no larger than RF_HUGE_VAL. Every pairwise sum
	 * must reach RF_TINY_VAL, so at most one argument may be effectively zero.
	 */
	public static double rf(double x, double y, double z) {
		if (x < 0.0)
			throw new ArithmeticException("Argument x [" + x + "] is negative.");
		else if (y < 0.0)
			throw new ArithmeticException("Argument y [" + y + "] is negative.");
		else if (z < 0.0)
			throw new ArithmeticException("Argument z [" + z + "] is negative.");

		else if (x > RF_HUGE_VAL)
			throw new ArithmeticException("Argument x [" + x + "] is too big.");
		else if (y > RF_HUGE_VAL)
			throw new ArithmeticException("Argument y [" + y + "] is too big.");
		else if (z > RF_HUGE_VAL)
			throw new ArithmeticException("Argument z [" + z + "] is too big.");

		else if (x + y < RF_TINY_VAL || x + z < RF_TINY_VAL || y + z < RF_TINY_VAL)
			throw new ArithmeticException("Arguments are too small to avoid underflow.");

		double xt = x, yt = y, zt = z, ave, delx, dely, delz;
		do {
			double alamb, sqrtx, sqrty, sqrtz;
			sqrtx = Math.sqrt(xt);
			sqrty = Math.sqrt(yt);
			sqrtz = Math.sqrt(zt);
			// Each step replaces every argument t with (t + λ)/4. This leaves RF unchanged and
			// shrinks the spread of the arguments by roughly a factor of four.
			alamb = sqrtx * (sqrty + sqrtz) + sqrty * sqrtz;
			xt = 0.25 * (xt + alamb);
			yt = 0.25 * (yt + alamb);
			zt = 0.25 * (zt + alamb);
			ave = (1.0 / 3.0) * (xt + yt + zt);
			delx = (ave - xt) / ave;
			dely = (ave - yt) / ave;
			delz = (ave - zt) / ave;
		} while (Math.abs(delx) > RF_ERRTOL || Math.abs(dely) > RF_ERRTOL || Math.abs(delz) > RF_ERRTOL);
		// Once each relative deviation is within RF_ERRTOL, a series in e2 and e3, scaled by
		// 1/sqrt(mean), completes the value.
		double e2 = delx * dely - delz * delz;
		double e3 = delx * dely * delz;
		return (1.0 + (RF_C1 * e2 - RF_C2 - RF_C3 * e3) * e2 + RF_C4 * e3) / Math.sqrt(ave);
	}

////////////// RJ /////////////////////////////////////	

	public static final double RJ_HUGE_VAL = 1.1e+102;
	public static final double RJ_TINY_VAL = 3.5e-108;

	private static final double RJ_ERRTOL = 0.001;
	private static final double RJ_C1 = 3 / 14.;
	private static final double RJ_C2 = 1 / 3.;
	private static final double RJ_C3 = 3. / 22.;
	private static final double RJ_C4 = 3 / 26.;
	private static final double RJ_C5 = .75 * RJ_C3;
	private static final double RJ_C6 = 1.5 * RJ_C4;
	private static final double RJ_C7 = .5 * RJ_C2;
	private static final double RJ_C8 = RJ_C3 + RJ_C3;

	/**
	 * Requires non-negative x, y and z with at most one near zero, |p| at least RJ_TINY_VAL, and
	 * no magnitude above RJ_HUGE_VAL.
	 */
	public static double rj(double x, double y, double z, double p) {
		if (Math.min(Math.min(x, y), z) < 0.0
				|| Math.min(Math.min(Math.min(x + y, x + z), y + z), Math.abs(p)) < RJ_TINY_VAL
				|| Math.max(Math.max(Math.max(x, y), z), Math.abs(p)) > RJ_HUGE_VAL)
			throw new ArithmeticException("invalid arguments in rj");
		double xt, yt, zt, pt;
		double ans = 0;
		double a = 0, b = 0;
		double sum = 0.;
		double rcx = 0.;
		double fac = 1.;
		if (p > 0.) {
			xt = x;
			yt = y;
			zt = z;
			pt = p;
		} else {
			// For p ≤ 0 the arguments are sorted so that xt ≤ yt ≤ zt, and a positive substitute
			// pt = yt + (zt−yt)(yt−xt)/(yt−p) is built. For example, x=1, y=2, z=3, p=−1 gives a =
			// 1/3, b = 1/3 and pt = 7/3.
			xt = Math.min(Math.min(x, y), z);
			zt = Math.max(Math.max(x, y), z);
			yt = x + y + z - xt - zt;
			a = 1. / (yt - p);
			b = a * (zt - yt) * (yt - xt);
			pt = yt + b;
			double rho = xt * zt / yt;
			double tau = p * pt / yt;
			rcx = rc(rho, tau);
		}
		double ea, eb, ec, ed, ee;
		double ave, delx, dely, delz, delp;
		do {
			double alamb, alpha, beta, sqrtx, sqrty, sqrtz;
			sqrtx = Math.sqrt(xt);
			sqrty = Math.sqrt(yt);
			sqrtz = Math.sqrt(zt);
			alamb = sqrtx * (sqrty + sqrtz) + sqrty * sqrtz;
			alpha = SQR(pt * (sqrtx + sqrty + sqrtz) + sqrtx * sqrty * sqrtz);
			beta = pt * SQR(pt + alamb);
			// Adds each step's RC term, weighted by fac, which quarters on every step to match the
			// duplication.
			sum += fac * rc(alpha, beta);
			fac = .25 * fac;
			xt = .25 * (xt + alamb);
			yt = .25 * (yt + alamb);
			zt = .25 * (zt + alamb);
			pt = .25 * (pt + alamb);
			ave = .2 * (xt + yt + zt + pt + pt);
			delx = (ave - xt) / ave;
			dely = (ave - yt) / ave;
			delz = (ave - zt) / ave;
			delp = (ave - pt) / ave;
			ea = delx * (dely + delz) + dely * delz;
			eb = delx * dely * delz;
			ec = delp * delp;
			ed = ea - 3.0 * ec;
			ee = eb + 2.0 * delp * (ea - ec);
			// This is recomputed on every pass, so only the final pass counts. It adds the series
			// remainder, scaled by fac/ave^(3/2), to three times the sum.
			ans = 3.0 * sum + fac
					* (1.0 + ed * (-RJ_C1 + RJ_C5 * ed - RJ_C6 * ee) + eb * (RJ_C7 + delp * (-RJ_C8 + delp * RJ_C4))
							+ delp * ea * (RJ_C2 - RJ_C3 * delp) - RJ_C2 * delp * ec)
					/ (ave * Math.sqrt(ave));
		} while ((Math.max(Math.max(Math.max(Math.abs(delx), Math.abs(dely)), Math.abs(delz)), Math.abs(delp)) > RJ_ERRTOL));
		// Converts the result for pt back to p. rf on the reduced xt, yt, zt equals rf of the
		// sorted inputs because duplication preserves RF.
		if (p <= 0.)
			ans = a * (b * ans + 3.0 * (rcx - rf(xt, yt, zt)));
		return ans;
	}

//////////////// RC /////////////////////////////////////

	public static final double RC_HUGE_VAL = .35e+308;
	public static final double RC_TINY_VAL = 2.e-323;

	private static final double RC_SQRT_TINY_VAL = Math.sqrt(RC_TINY_VAL);
	private static final double RC_TINY_HUGE_PRODUCT = RC_TINY_VAL * RC_HUGE_VAL;
	private static final double RC_COMP1 = 2.36 / RC_SQRT_TINY_VAL;
	private static final double RC_COMP2 = RC_TINY_HUGE_PRODUCT * RC_TINY_HUGE_PRODUCT / 25.;

	private static final double RC_C1 = 0.3;
	private static final double RC_C2 = 1. / 7.;
	private static final double RC_C3 = 0.375;
	private static final double RC_C4 = 0.4090909090909091;

	private static final double RC_ERRTOL = 0.0015;

	/**
	 * Accepts y of either sign but not zero. RC_COMP1 and RC_COMP2 reject a large negative y
	 * combined with a small positive x.
	 */
	public static double rc(double x, double y) {
		if ((x < 0.0) || (y == 0.0) || (x + Math.abs(y)) < RC_TINY_VAL || (x + Math.abs(y)) > RC_HUGE_VAL
				|| (y < -RC_COMP1 && x > 0.0 && x < RC_COMP2))
			throw new ArithmeticException("invalid arguments in rc.");
		double xt, yt, w;
		if (y > 0.0) {
			xt = x;
			yt = y;
			w = 1.0;
		} else {
			// A negative y is handled through RC(x−y, −y) weighted by sqrt(x/(x−y)). For example,
			// x=1, y=−3 evaluates RC(4, 3) times 0.5.
			xt = x - y;
			yt = -y;
			w = Math.sqrt(x) / Math.sqrt(xt);
		}
		double s, alamb, ave;
		do {
			alamb = 2.0 * Math.sqrt(xt) * Math.sqrt(yt) + yt;
			xt = 0.25 * (xt + alamb);
			yt = 0.25 * (yt + alamb);
			ave = (1.0 / 3.0) * (xt + yt + yt);
			s = (yt - ave) / ave;
		} while (Math.abs(s) > RC_ERRTOL);
		return w * (1.0 + s * s * (RC_C1 + s * (RC_C2 + s * (RC_C3 + s * RC_C4)))) / Math.sqrt(ave);
	}

/////////////// INTERFACE FUNCTIONS !!!!!!!!!!!!!!!!	

	/** incomplete elliptic integral of first kind */
	public static double ellf(double phi, double k) {
		double s = Math.sin(phi);
		double c = Math.cos(phi);
		// Uses sin φ · RF(cos²φ, 1 − k²sin²φ, 1), with 1 − k²sin²φ formed as a product of two
		// factors.
		return (s * rf(c * c, (1.0 - s * k) * (1.0 + s * k), 1.0));
	}

	/** incomplete elliptic integral of third kind */
	public static double ellpi(double phi, double n, double k) {
		double s = Math.sin(phi);
		double enss = n * s * s;
		double cc = SQR(Math.cos(phi));
		double q = (1.0 - s * k) * (1.0 + s * k);
		// Adds n·sin³φ/3 · RJ to the first-kind part, using fourth argument 1 − n·sin²φ. When
		// n·sin²φ = 1, RJ throws.
		return (s * (rf(cc, q, 1.0) + enss * rj(cc, q, 1.0, 1.0 - enss) / 3.0));
	}

}
