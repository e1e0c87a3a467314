package com.obrilor.video.cookie;

import android.annotation.SuppressLint;

import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * Hosts are tested against a list of regular expressions, then the cookie domain must match the
 * request host.
 */
@SuppressLint("NewApi")
public final class FSCookiePolicy implements CookiePolicy {
	/** Acceptable Uri */
	private List<String> acceptUris = null;

	public FSCookiePolicy(List<String> uris) {
		acceptUris = uris;
	}

	/**
	 * Verify URI if match domain.
	 * 
	 * @param uri
	 *            URI instances
	 * @return true if success, otherwise false
	 */
	private boolean acceptUri(URI uri) {
		boolean accept = false;

		try {
			// A null or empty list accepts every host; otherwise the whole host must match one
			// pattern, as String.matches requires.
			if (acceptUris != null && acceptUris.size() != 0) {
				for (String s : acceptUris) {
					accept = uri.getHost().matches(s);
					if (accept)
						break;
				}
			} else
				accept = true;

		} catch (Exception e) {
		}

		// Any exception, such as a URI without a host, leaves accept false, so the host is
		// rejected.
		return accept;
	}

	/**
	 * Wrap the CookiePolicy verification function.
	 * 
	 * @param uri
	 *            URI instances
	 * @param cookie
	 *            HttpCookie instances
	 * @return true if success, otherwise false
	 */
	@Override
	public boolean shouldAccept(URI uri, HttpCookie cookie) {
		boolean accept = false;

		try {
			// Both checks must pass, and any exception rejects the cookie.
			if (acceptUri(uri))
				accept = HttpCookie.domainMatches(cookie.getDomain(),
						uri.getHost());
		} catch (Exception e) {
		}

		return accept;
	}
}
