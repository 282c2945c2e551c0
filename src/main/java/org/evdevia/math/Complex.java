package org.evdevia.math;

/**
 * Mutable complex number. The parts are public and written directly; CMath works on them in place.
 */
public class Complex {
	public double re;
	public double im;

	public Complex() {
	}

	public Complex(double re) {
		this.re = re;
	}

	public Complex(Complex c) {
		re = c.re;
		im = c.im;
	}

	/**
	 * Modulus. hypot avoids overflow in the intermediate squares, as in CMath.distance.
	 */
	public double abs() {
		return Math.hypot(re, im);
	}

	/**
	 * Angle in (-π, π].
	 */
	public double arg() {
		return Math.atan2(im, re);
	}

	public void set(Complex c) {
		re = c.re;
		im = c.im;
	}

	public void setPolar(double magnitude, double angle) {
		re = magnitude * Math.cos(angle);
		im = magnitude * Math.sin(angle);
	}

	@Override
	public String toString() {
		return "(" + re + ", " + im + ")";
	}
}
