/*
 * Runs a few library routines on fixed inputs and prints each result: the complex square root and
 * exponential of 1+2i, the x where exp x = 2 (searched from 1 within [0, 2]), the integral of
 * exp(-x²) over [-3, 3], and sn, cn, dn at half the first-kind integral K(0.8).
 */
import org.evdevia.math.CMath;
import org.evdevia.math.Complex;
import org.evdevia.math.integration.Tegral;
import org.evdevia.math.root.Newton;
import org.evdevia.math.special.EllipticIntegrals;
import org.evdevia.math.special.JacEllFunctions;

/**
 * A caller of the library: a few of its classes on inputs of its own.
 */
public class Example {
	public static void main(String[] args) {
		final Complex z = new Complex(1.0);
		// The one-argument constructor leaves im at 0, so it is set afterwards.
		z.im = 2.0;
		final Complex r = new Complex();
		// Each CMath call writes into r, so each value is printed before r is reused.
		CMath.sqrt(r, z);
		System.out.println("sqrt(1+2i)           = " + r);
		CMath.exp(r, z);
		System.out.println("exp(1+2i)            = " + r);

		final double root = new Newton().findRoot(2.0, Math::exp, 1.0, 0.0, 2.0);
		System.out.println("exp(x) = 2 at x      = " + root);

		final double area = new Tegral().integrate(x -> Math.exp(-x * x), -3.0, 3.0);
		System.out.println("∫ exp(-x²) on [-3,3] = " + area);

		final double k = 0.8;
		final double u = EllipticIntegrals.ellf(Math.PI / 2, k);
		System.out.println("K(0.8)               = " + u);
		final JacEllFunctions jef = new JacEllFunctions();
		// The second argument is 1 - k², here 0.36, not k.
		jef.evalSnCnDn(u / 2, 1 - k * k);
		System.out.println("sn(K/2), cn, dn      = " + jef.getSn() + ", " + jef.getCn() + ", " + jef.getDn());
	}
}
