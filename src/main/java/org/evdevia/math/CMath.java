/*
 * Complex arithmetic and elementary functions that write each result into a caller-supplied
 * Complex r rather than returning a new object. Where a result part needs both input parts, as in
 * mul, sqr, div and the trig functions, the real part is first held in a local so r may be the
 * same object as an input, e.g. mul(z, z, w). The inverse trig and hyperbolic functions build
 * intermediates in r itself through sqrt and log.
 */
package org.evdevia.math;

public abstract class CMath {

	public static void add(Complex r, Complex a, Complex b) {
		r.re = a.re + b.re;
		r.im = a.im + b.im;
	}

	public static void sub(Complex r, Complex a, Complex b) {
		r.re = a.re - b.re;
		r.im = a.im - b.im;
	}

	public static void mul(Complex r, Complex a, Complex b) {
		// Kept in a local so the next line still reads the original a.re and b.re when r aliases a
		// or b.
		final double re = a.re * b.re - a.im * b.im;
		r.im = a.re * b.im + a.im * b.re;
		r.re = re;
	}

	public static void mul(Complex r, double a, Complex b) {
		r.re = a * b.re;
		r.im = a * b.im;
	}

	public static void mul(Complex r, Complex a, double b) {
		r.re = a.re * b;
		r.im = a.im * b;
	}

	public static void multadd(Complex r, Complex a, double b) {
		r.re += a.re * b;
		r.im += a.im * b;
	}

	public static void multadd(Complex r, Complex a, Complex b) {
		final double re = a.re * b.re - a.im * b.im;
		r.im += a.im * b.re + a.re * b.im;
		r.re += re;
	}

	public static void multadd(Complex r, double a, Complex b) {
		r.re += a * b.re;
		r.im += a * b.im;
	}

	public static void sqr(Complex r, Complex a) {
		// (re + im)(re - im) gives re² - im² with one multiplication; for 3 + 2i it gives 5·1 = 5
		// and im = 12, so 5 + 12i.
		final double re = (a.re + a.im) * (a.re - a.im);
		r.im = 2.0 * a.re * a.im;
		r.re = re;
	}

	public static void sqrt(Complex r, Complex a) {
		final double mag = a.abs();
		if (mag > 0.0) {
			// Principal root with a real part that is never negative: each branch takes the square
			// root of a sum of non-negative terms, then derives the other part by division. For -4
			// the else branch gives temp = 2, so the result is 2i.
			if (a.re > 0.0) {
				double temp = Math.sqrt(0.5 * (mag + a.re));
				r.re = temp;
				r.im = 0.5 * a.im / temp;
			} else {
				double temp = Math.sqrt(0.5 * (mag - a.re));
				// Flipping temp gives r.im the sign of a.im and keeps r.re = 0.5·a.im/temp
				// non-negative.
				if (a.im < 0.0)
					temp = -temp;
				r.re = 0.5 * a.im / temp;
				r.im = temp;
			}
		} else {
			r.re = 0.0;
			r.im = 0.0;
		}
	}
	public static void inv(Complex r, Complex a) {
		final double l2 = a.re * a.re + a.im * a.im;
		r.re = a.re / l2;
		r.im = -a.im / l2;
	}
	public static void div(Complex r, Complex a, Complex b) {
		final double re, im;
		// Smith's division divides by the larger part of b so |frac| ≤ 1, avoiding overflow in
		// b.re² + b.im². For a = 1 and b = 1 + i: frac = 1, scalar = 0.5, result 0.5 - 0.5i.
		if (Math.abs(b.re) >= Math.abs(b.im)) {
			final double frac = b.im / b.re;
			final double scalar = 1.0 / (b.re + b.im * frac);
			re = scalar * (a.re + a.im * frac);
			im = scalar * (a.im - a.re * frac);
		} else {
			final double frac = b.re / b.im;
			final double scalar = 1.0 / (b.re * frac + b.im);
			re = scalar * (a.re * frac + a.im);
			im = scalar * (a.im * frac - a.re);
		}
		r.im = im;
		r.re = re;
	}
	public static void div(Complex r, Complex a, double b) {
		r.re = a.re / b;
		r.im = a.im / b;
	}
	public static void exp(Complex r, Complex a) {
		r.setPolar(Math.exp(a.re), a.im);
	}

	public static void log(Complex r, Complex a) {
		final double mag = a.abs();
 		r.im = a.arg();
		r.re = Math.log(mag);
	}

	public static double distance(Complex a, Complex b) {
		return Math.hypot(a.re - b.re, a.im - b.im);
	}

	public static void sin(Complex r, Complex a) {
		final double re = Math.sin(a.re) * Math.cosh(a.im);
		r.im = Math.cos(a.re) * Math.sinh(a.im);
		r.re = re;
	}

	public static void cos(Complex r, Complex a) {
		final double re = Math.cos(a.re) * Math.cosh(a.im);
		r.im = - Math.sin(a.re) * Math.sinh(a.im);
		r.re = re;
	}

	public static void tan(Complex r, Complex a) {
		final double r2 = a.re * 2.0;
		final double i2 = a.im * 2.0;
		final double div =  Math.cos(r2) + Math.cosh(i2);
		r.re = Math.sin(r2) / div;
		r.im = Math.sinh(i2) / div;
	}

	public static void asin(Complex r, Complex a) {
		final double x = a.re, y = a.im;
		// Builds w = sqrt(1 - a²) + i·a, then -i·log w: the real part is arg w and the imaginary
		// part is -ln|w|.
		r.re = 1.0 - (x - y) * (x + y);
		r.im = -2.0 * x * y;
		sqrt(r, r);
		r.re -= y;
		r.im += x;
		final double mag = r.abs();
		r.re = r.arg();
		r.im = -Math.log(mag);
	}

	public static void acos(Complex r, Complex a) {
		final double x = a.re, y = a.im;
		r.re = 1.0 - (x - y) * (x + y);
		r.im = -2.0 * x * y;
		sqrt(r, r);
		// Uses a + i·sqrt(1 - a²) without storing it, then takes -i·log of it.
		final double mag = Math.hypot(x - r.im, y + r.re);
		r.re = Math.atan2(y + r.re, x - r.im);
		r.im = -Math.log(mag);
	}

	public static void atan(Complex r, Complex a) {
		final double re, im;
		// Smith division of (-x + i(1 - y)) by (x + i(1 + y)); the result is -i/2 times the log of
		// that quotient.
		if (Math.abs(a.re) >= Math.abs(1.0 + a.im)) {
			final double frac = (1.0 + a.im) / a.re;
			final double scalar = 1.0 / (a.re + (1.0 + a.im) * frac);
			re = scalar * ((1.0 - a.im) * frac - a.re);
			im = scalar * (1.0 - a.im + a.re * frac);
		} else {
			final double frac = a.re / (1.0 + a.im);
			final double scalar = 1.0 / (a.re * frac + (1.0 + a.im));
			re = scalar * (1.0 - a.im - a.re * frac);
			im = scalar * ((1.0 - a.im) * frac + a.re);
		}
		r.re = 0.5 * Math.atan2(im, re);
		r.im = -0.5 * Math.log(Math.hypot(re, im));
	}

	public static void sinh(Complex r, Complex a) {
		final double re = Math.cos(a.im) * Math.sinh(a.re);
		r.im = Math.sin(a.im) * Math.cosh(a.re);
		r.re = re;
	}

	public static void cosh(Complex r, Complex a) {
		final double re = Math.cos(a.im) * Math.cosh(a.re);
		r.im = Math.sin(a.im) * Math.sinh(a.re);
		r.re = re;
	}

	public static void tanh(Complex r, Complex a) {
		final double r2 = a.re * 2.0;
		final double i2 = a.im * 2.0;
		final double div =  Math.cos(i2) + Math.cosh(r2);
		r.re = Math.sinh(r2) / div;
		r.im = Math.sin(i2) / div;
	}

	public static void asinh(Complex r, Complex a) {
		final double x = a.re, y = a.im;
		// log(a + sqrt(1 + a²)); acosh below uses sqrt(a² - 1) instead.
		r.re = 1.0 + (x - y) * (x + y);
		r.im = 2.0 * x * y;
		sqrt(r, r);
		r.re += x;
		r.im += y;
		log(r, r);
	}

	public static void acosh(Complex r, Complex a) {
		final double x = a.re, y = a.im;
		r.re = (x - y) * (x + y) - 1.0;
		r.im = 2.0 * x * y;
		sqrt(r, r);
		r.re += x;
		r.im += y;
		log(r, r);
	}

	public static void atanh(Complex r, Complex a) {
		final double re, im;
		// Smith division of (1 + a) by (1 - a), then half of the log of the quotient.
		if (Math.abs(a.re - 1.0) >= Math.abs(a.im)) {
			final double frac = a.im / (a.re - 1.0);
			final double scalar = 1.0 / (1.0 - a.re - a.im * frac);
			re = scalar * (1.0 + a.re + a.im * frac);
			im = scalar * (a.im - (1.0 + a.re) * frac);
 		} else {
			final double frac = (a.re - 1.0) / a.im;
			final double scalar = 1.0 / ((1.0 - a.re) * frac - a.im);
			re = scalar * ((1.0 + a.re) * frac + a.im);
			im = scalar * (a.im * frac - (1.0 + a.re));
 		}
		r.im = 0.5 * Math.atan2(im, re);
		r.re = 0.5 * Math.log(Math.hypot(re, im));
	}
}
