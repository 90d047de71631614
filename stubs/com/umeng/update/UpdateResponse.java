// Stand-in for the Umeng update SDK's UpdateResponse, which is not rebuilt here (an app-store-like
// update service): it names the newer version an update check found. Not the real SDK.
package com.umeng.update;

public class UpdateResponse {
	public final int versionCode;
	public final String version;

	public UpdateResponse(int versionCode, String version) {
		this.versionCode = versionCode;
		this.version = version;
	}
}
