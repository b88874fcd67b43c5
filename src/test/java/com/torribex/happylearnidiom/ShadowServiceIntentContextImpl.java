package com.torribex.happylearnidiom;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Host fix: a device allows a service intent with only an action below target 21, while
 * Robolectric refuses it whatever the target. The menu stops the music service by its action.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowServiceIntentContextImpl extends ShadowContextImpl {
	@Override
	@Implementation
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
			super.validateServiceIntent(service);
		}
	}
}
