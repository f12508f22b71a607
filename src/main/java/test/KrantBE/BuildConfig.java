package test.KrantBE;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
