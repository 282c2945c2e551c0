/*
 * Contract for solving func(x) = y for complex x, writing the root into x.
 */
package org.evdevia.math.root;

import org.evdevia.math.CMathFunction;
import org.evdevia.math.Complex;

public interface CRootFinder {

	public void findRoot(Complex x, Complex y, CMathFunction func, Complex x0, Complex xmin, Complex xmax);

}
