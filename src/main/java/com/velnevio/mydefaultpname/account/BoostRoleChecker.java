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

	/**
	 * A boost user has one of the roles the boost data is downloaded for (allowedRoleIds, as
	 * ConferenceSyncTask type 16 checks).
	 */
	public boolean isBoostUser() {
		return allowedRoleIds.contains(role);
	}

	/** The boost data of speakers shows to boost users and to the configured speaker roles. */
	public boolean canAccessBoostData() {
		return isBoostUser() || hasSpeakerRole();
	}

}
