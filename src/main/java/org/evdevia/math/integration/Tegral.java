/*
 * Adaptively integrates real functions, and complex-valued curves over a real parameter, by
 * repeatedly halving the interval. Each Partition or CPartition node applies a fixed 15-point rule
 * to its interval. It estimates its own error from two smaller sums built from the same function
 * values. A node with children holds the sums of their results. The integrate methods keep
 * splitting the leaf with the largest error, found by following error_weight from the root. They
 * stop once the error relative to the integral of |f| is within tolerance, or once maxPartitions
 * leaves exist. The form that integrates between two complex points is reduced to the curve form.
 */
package org.evdevia.math.integration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.evdevia.math.CMath;
import org.evdevia.math.CMathFunction;
import org.evdevia.math.Complex;
import org.evdevia.math.ComplexCurve;
import org.evdevia.math.MathFunction;
import org.evdevia.math.util.LinearComplexCurve;

public class Tegral implements MathIntegrator, CMathIntegrator {
	
	private static final Log log = LogFactory.getLog(Tegral.class);
	
	/**
	 * Relative bound: refinement stops once err / resabs, the error over the integral of |f|, is
	 * at most this.
	 */
	double tolerance = 1.0e-12;

	/**
	 * Caps the number of leaf intervals; each divide adds exactly one.
	 */
	int maxPartitions = 100;

	/**
	 * Offsets of the seven symmetric node pairs, as fractions of the half-length; the centre is
	 * the fifteenth node.
	 */
	private static final double gauss_15_base[] = {

	0.9879925180204854,

	0.937273392400706,

	0.8482065834104272,

	0.7244177313601701,

	0.5709721726085388,

	0.3941513470775634,

	0.20119409399743451 };

	/**
	 * Main-rule weights for the seven pairs in order, with the centre's weight at index 7.
	 */
	private static final double gauss_15_weight[] = {

	0.03075324199611727,

	0.07036604748810812,

	0.10715922046717194,

	0.13957067792615432,

	0.16626920581699392,

	0.1861610000155622,

	0.19843148532711158,

	0.2025782419255613 };

	/**
	 * Weights of a comparison sum over the seven pairs only, with no centre term.
	 */
	private static final double gauss_15_14_weight[] = {

	0.04294805643467956,

	0.028746310200837524,

	0.1851984362104742,

	0.023655483418631426,

	0.31694007279358916,

	0.007685837883975004,

	0.3948258030578132 };

	/**
	 * For each pair, an index into gauss_15_6_weight, or -1 to leave the pair out; only pairs 1, 3
	 * and 6 enter the three-pair sum.
	 */
	private static final int gauss_15_6_flag[] = { -1,
			0, -1, 1, -1,
			-1, 2 };

	private static final double gauss_15_6_weight[] = {

	0.11073689496777288,

	0.41308212142866596,

	0.47618098360356115 };

	public double integrate(MathFunction func, double a, double b) {

		// An empty interval returns 0 without calling func.
		if (a == b)
			return 0.0;

		Partition a_b_intervall = new Partition(func, a, b);

		int n_parts = 1;

		// The loop counts leaves: the root is one, and each divide splits one leaf. If func is 0
		// at every node, err and resabs are both 0, the quotient is NaN, the test is false and
		// nothing is split.
		while ((a_b_intervall.err / a_b_intervall.resabs > tolerance)
				&& (n_parts < maxPartitions)) {
			a_b_intervall.divide(func);
			n_parts++;
		}

		// Reaching the cap is reported as weak convergence, whether or not the final split met the
		// tolerance.
		if (n_parts >= maxPartitions) {
			log.warn("Tegral: warning: weak convergence attested.");
			log.warn(String.format("res,resabs,err,n_parts=%g,%g,%g,%d",
					a_b_intervall.res, a_b_intervall.resabs, a_b_intervall.err,
					n_parts));
		} else
			if( log.isDebugEnabled())
				log.debug(String.format("res,resabs,err,n_parts=%g,%g,%g,%d",
					a_b_intervall.res, a_b_intervall.resabs, a_b_intervall.err,
					n_parts) );
		return a_b_intervall.res;
	}

	/**
	 * Same refinement as the real form, but the root CPartition adopts r as its res object. Every
	 * combine at the root therefore writes straight into r, and r's value on entry is overwritten.
	 */
	public void integrate(Complex r, ComplexCurve func, double a, double b) {

		if (a == b) {
			r.re = 0.0;
			r.im = 0.0;
			return;
		}

		CPartition a_b_intervall = new CPartition(r, func, a, b);

		int n_parts = 1;

		while ((a_b_intervall.err / a_b_intervall.resabs > tolerance)
				&& (n_parts < maxPartitions)) {
			a_b_intervall.divide(func);
			n_parts++;
		}

		if (n_parts >= maxPartitions) {
			log.warn("Tegral: warning: weak convergence attested.");
			log.warn("res,resabs,err,n_parts=" + a_b_intervall.res + ","
					+ a_b_intervall.resabs + "," + a_b_intervall.err + ","
					+ n_parts);
		} else
			if( log.isDebugEnabled())
			log.debug("res,resabs,err,n_parts=" + a_b_intervall.res + ","
					+ a_b_intervall.resabs + "," + a_b_intervall.err + ","
					+ n_parts);
		return;
	}

	/**
	 * The curve is built from a, b and f and integrated over the parameter range -0.5 to 0.5,
	 * which has length 1. The result is then multiplied in place by b - a, which tmp holds so that
	 * r can be both operand and target.
	 */
	public void integrate(final Complex r, final CMathFunction f, final Complex a, final Complex b) {
		ComplexCurve c = new LinearComplexCurve(a,b, f);
		integrate(r, c, -.5, .5);
		final Complex tmp = new Complex();
		CMath.sub(tmp, b, a);
		CMath.mul(r, r, tmp);
	}

	public int getMaxPartitions() {
		return maxPartitions;
	}

	public void setMaxPartitions(int maxPartitions) {
		this.maxPartitions = maxPartitions;
	}

	public double getTolerance() {
		return tolerance;
	}

	public void setTolerance(double tolerance) {
		this.tolerance = tolerance;
	}

	/**
	 * Node of the bisection tree for complex curves: a leaf holds the 15-point estimate for [a,
	 * b], an inner node the sums over its two halves.
	 */
	private static class CPartition {

		public double a, b;

		public Complex res;

		/**
		 * resabs integrates |f| over the node, err is its error estimate, and max_err is the
		 * largest leaf err below it, which steers divide.
		 */
		public double resabs, err, max_err;

		public CPartition left, right;

		/**
		 * TEGRAL_RIGHT or TEGRAL_LEFT names the child holding max_err; TEGRAL_UNDIVIDED marks a
		 * leaf.
		 */
		public int error_weight;

		public static final int TEGRAL_RIGHT = 0;

		public static final int TEGRAL_LEFT = 1;

		public static final int TEGRAL_UNDIVIDED = 2;

		/**
		 * The res argument becomes this node's accumulator and is overwritten by the first
		 * function value, so it must not be shared with another node.
		 */
		CPartition(final Complex res, final ComplexCurve func, final double aa, final double bb) {

			a = aa;
			b = bb;
			error_weight = TEGRAL_UNDIVIDED;

			// Nodes sit at center ± length_2 * base[i]. The weighted sum is taken on the reference
			// scale and multiplied by length_2 at the end. If b < a, length_2 is negative and
			// flips the sign of res, while resabs and err use its absolute value.
			final double length_2 = (b - a) * 0.5;

			final double abs_length_2 = Math.abs(length_2);

			final double center = (b + a) * 0.5;

			final Complex res_6 = new Complex();
			final Complex res_14 = new Complex();
			this.res = res;
			func.eval(this.res, center);
			CMath.mul(this.res, this.res, gauss_15_weight[7]);
			resabs = this.res.abs();

			Complex fval1 = new Complex(), fval2 = new Complex(), chold = new Complex();

			for (int i = 0; i < 7; ++i) {

				final double hold = length_2 * gauss_15_base[i];

				func.eval(fval1, center - hold);
				func.eval(fval2, center + hold);

				CMath.add(chold, fval1, fval2);

				CMath.multadd(this.res, gauss_15_weight[i], chold);
				resabs += gauss_15_weight[i] * (fval1.abs() + fval2.abs());

				CMath.multadd(res_14, gauss_15_14_weight[i], chold);

				int j;
				if ((j = gauss_15_6_flag[i]) >= 0)
					CMath.multadd(res_6, gauss_15_6_weight[j], chold);

			}

			// The gap to the seven-pair sum is the raw error. hold, the gap to the three-pair sum
			// floored at err / 10, sharpens it as err * |length_2| * (err / hold)^2. Example: raw
			// error 1e-6, hold 1e-4 and half-length 0.5 give 1e-6 * 0.5 * 1e-4 = 5e-11. The floor
			// keeps the factor at most 100 * |length_2|.
			err = CMath.distance(this.res, res_14);

			final double hold = Math.max(CMath.distance(this.res, res_6),
					err * 1.0e-1);

			if (hold != 0.0)
				err *= (abs_length_2 * (err / hold) * (err / hold));
			CMath.mul(this.res, this.res, length_2);
			resabs *= abs_length_2;
			// Keeps the error at no less than 1e-16 of resabs.
			err = Math.max(1.0e-16 * resabs, err);
			max_err = err;

		}

		/**
		 * Walks down the error_weight path to the leaf with the largest error and splits it at its
		 * midpoint into two fresh nodes. On return, each node on the path re-sums err, res and
		 * resabs and re-points error_weight at the child with the larger max_err, with ties going
		 * left.
		 */
		void divide(final ComplexCurve func) {

			switch (error_weight) {
			case TEGRAL_RIGHT:
				right.divide(func);
				break;
			case TEGRAL_LEFT:
				left.divide(func);
				break;
			default:

				final double center = (a + b) * 0.5;

				left = new CPartition(new Complex(), func, a, center);
				right = new CPartition(new Complex(), func, center, b);

			}

			err = right.err + left.err;
			// Writes into this node's own res object, which at the root is the caller's r.
			CMath.add(res, right.res, left.res);
			resabs = right.resabs + left.resabs;

			if (right.max_err > left.max_err) {

				error_weight = TEGRAL_RIGHT;
				max_err = right.max_err;

			} else {

				error_weight = TEGRAL_LEFT;
				max_err = left.max_err;

			}

			return;

		}

	}

	/**
	 * Real counterpart of CPartition with the same tree rules and error formula, holding res as a
	 * plain double.
	 */
	private static class Partition {

		public double a, b;

		public double res, resabs, err, max_err;

		public Partition left, right;

		public int error_weight;

		public static final int TEGRAL_RIGHT = 0;

		public static final int TEGRAL_LEFT = 1;

		public static final int TEGRAL_UNDIVIDED = 2;

		Partition(final MathFunction func, final double aa, final double bb) {

			a = aa;
			b = bb;
			error_weight = TEGRAL_UNDIVIDED;

			final double length_2 = (b - a) * 0.5;

			final double abs_length_2 = Math.abs(length_2);

			final double center = (b + a) * 0.5;

			double res_6 = 0.0, res_14 = 0.0;

			res = gauss_15_weight[7] * func.eval(center);
			resabs = Math.abs(res);

			for (int i = 0; i < 7; ++i) {

				final double hold = length_2 * gauss_15_base[i];

				final double fval1 = func.eval(center - hold);
				final double fval2 = func.eval(center + hold);

				final double chold = fval1 + fval2;

				res += gauss_15_weight[i] * chold;
				resabs += gauss_15_weight[i]
						* (Math.abs(fval1) + Math.abs(fval2));

				res_14 += gauss_15_14_weight[i] * chold;

				int j;
				if ((j = gauss_15_6_flag[i]) >= 0)
					res_6 += gauss_15_6_weight[j] * chold;

			}

			err = Math.abs(res - res_14);

			final double hold = Math.max(Math.abs(res - res_6), err * 1.0e-1);

			if (hold != 0.0)
				err *= (abs_length_2 * (err / hold) * (err / hold));

			res *= length_2;
			resabs *= abs_length_2;
			err = Math.max(1.0e-16 * resabs, err);
			max_err = err;

		}

		/**
		 * Only the two new halves of the chosen leaf are evaluated, so each call costs 30 function
		 * evaluations; every other node just re-sums its children.
		 */
		void divide(final MathFunction func) {

			switch (error_weight) {
			case TEGRAL_RIGHT:
				right.divide(func);
				break;
			case TEGRAL_LEFT:
				left.divide(func);
				break;
			default:

				final double center = (a + b) * 0.5;

				left = new Partition(func, a, center);
				right = new Partition(func, center, b);

			}

			err = right.err + left.err;
			res = right.res + left.res;
			resabs = right.resabs + left.resabs;

			if (right.max_err > left.max_err) {

				error_weight = TEGRAL_RIGHT;
				max_err = right.max_err;

			} else {

				error_weight = TEGRAL_LEFT;
				max_err = left.max_err;

			}

			return;

		}

	}


}
