package com.velrodex.nutrition;

public final class BuildConfig {
	public static final boolean DEBUG = Boolean.parseBoolean("true");
}
