package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.config.BoostSettings;

import java.util.Arrays;
import java.util.List;

/**
 * Decides speaker and app-user access from a role ID and the boost settings.
 */
public final class BoostRoleChecker {

	public static final List allowedRoleIds = Arrays.asList("1", "3", "6", "7");
	
	public final String role;
	public final BoostSettings settings;

	public BoostRoleChecker(String role, BoostSettings settings) {
		this.role = role;
		this.settings = settings;
	}

	
	/**
	 * Role "6" always counts; any other role must be in the configured list.
	 */
	public boolean hasSpeakerRole() {
		return "6".equals(role) || settings.getBoostSpeakerRoles().contains(role);
	}

	public boolean hasAppUserRole() {
		return "6".equals(role) || settings.getBoostAppUserRoles().contains(role);
	}

}
