/*
 * Pairs a MessageDigest with a StateVerifier so the two can be pooled together; getVerifier
 * returns the same verifier instance for the object's whole life.
 */
package app.imagecache2;

import java.security.MessageDigest;

import pool.Poolable;
import pool.StateVerifier;

public final class CacheKeyDigester implements Poolable {

	public final StateVerifier keyBuilder = new StateVerifier();

	public final MessageDigest digest;

	public CacheKeyDigester(MessageDigest digest) {
		this.digest = digest;
	}

	@Override
	public final StateVerifier getVerifier() {
		return keyBuilder;
	}
}
