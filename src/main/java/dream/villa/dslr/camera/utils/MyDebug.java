/*
 * Compile-time constant debug flag, so branches that test it can be compiled away.
 */
package dream.villa.dslr.camera.utils;

public class MyDebug {

	public static final boolean LOG = false;
}
