package uts.sdk.modules.lyhTerpayFace;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	private R() {
	}
}
