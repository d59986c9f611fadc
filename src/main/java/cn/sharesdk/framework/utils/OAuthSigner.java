/*
 * Builds OAuth 1.0 request parameters for a consumer and an optional token. signRequest takes one
 * timestamp, merges the caller's parameters with the oauth_ set, sorts and joins them, and signs
 * the result with HMAC-SHA1 or sends the joined secrets as PLAINTEXT. It returns only the oauth_
 * parameters plus oauth_signature. The values from setConsumer and setToken live in one shared
 * config that every later signature reads, so set them before signing. buildAuthHeader then turns
 * the returned list into an Authorization header.
 */
package cn.sharesdk.framework.utils;

import android.util.Base64;

import com.mob.tools.network.KVPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OAuthSigner {
	private OAuthConfig config;
	private PercentEncoder encoder;
	
	public static class OAuthConfig {
		public String consumerKey;
		public String consumerSecret;
		public String callbackUrl;
		public String token;
		public String tokenSecret;
	}
	
	public enum SignatureMethod {
		HMAC_SHA1, PLAINTEXT
	}
	
	public OAuthSigner() {
		config = new OAuthConfig();
		// "-._~" is passed to the encoder as the characters to leave unescaped; every key, value
		// and URL in a signature goes through this one encoder.
		encoder = new PercentEncoder("-._~", false);
	}
	
	/**
	 * @param script 不含baseUrl的路径部分
	 * @param params 该参数内部不得包含OAuth需要的参数
	 */
	public ArrayList<KVPair<String>> signPost(String script, ArrayList<KVPair<String>> params) {
		return signPostWith(script, params, SignatureMethod.HMAC_SHA1);
	}
	
	public ArrayList<KVPair<String>> signPostWith(String script, ArrayList<KVPair<String>> params, SignatureMethod method) {
		return signRequest(script, "POST", params, method);
	}
	
	public ArrayList<KVPair<String>> signGet(String script, ArrayList<KVPair<String>> params) {
		return signGetWith(script, params, SignatureMethod.HMAC_SHA1);
	}
	
	public ArrayList<KVPair<String>> signGetWith(String script, ArrayList<KVPair<String>> params, SignatureMethod method) {
		return signRequest(script, "GET", params, method);
	}
	
	public ArrayList<KVPair<String>> signPut(String script, ArrayList<KVPair<String>> params, SignatureMethod method) {
		return signRequest(script, "PUT", params, method);
	}
	
	public void setConsumer(String consumerKey, String consumerSecret, String callback) {
		this.config.consumerKey = consumerKey;
		this.config.consumerSecret = consumerSecret;
		this.config.callbackUrl = callback;
	}
	
	public void setToken(String token, String secret) {
		this.config.token = token;
		this.config.tokenSecret = secret;
	}
	
	/**
	 * Returns only the oauth_ pairs and the signature, never baseParams, so the caller must send
	 * those parameters separately and unchanged.
	 */
	private ArrayList<KVPair<String>> signRequest(String script, String method, 
			ArrayList<KVPair<String>> baseParams, SignatureMethod sigm) {
		String sm = null;
		String signature = null;
		// One timestamp feeds both the signed list and the returned list, so their oauth_timestamp
		// and oauth_nonce agree; for example ts=12345 gives timestamp "12" and nonce "12345".
		long ts = System.currentTimeMillis();
		switch (sigm) {
		case HMAC_SHA1:
			sm = "HMAC-SHA1";
			// A missing secret encodes to "", so consumer secret "abc" with no token gives the key
			// "abc&".
			String key = percentEncode(config.consumerSecret) + '&'
					+ percentEncode(config.tokenSecret);
			try {
				SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("utf-8"), sm);
				Mac mac = Mac.getInstance(sm);
				mac.init(signingKey);
				
				ArrayList<KVPair<String>> params = buildSortedParams(ts, baseParams, sm);
				String paramStr = joinParams(params);
				
				// paramStr already holds encoded pairs, and it is encoded again as a whole, so
				// "a=b&c=d" becomes "a%3Db%26c%3Dd". Only the scheme and host of the script are
				// lower-cased before encoding; the path keeps its case.
				int path = script.indexOf('/', script.indexOf("://") + 3);
				String url = path < 0 ? script.toLowerCase() : script.substring(0, path).toLowerCase() + script.substring(path);
				String data = method + '&' + percentEncode(url) + '&' + percentEncode(paramStr);
				byte[] bytes = mac.doFinal(data.getBytes("utf-8"));
				// Base64.DEFAULT ends its output with a line break, which trim removes.
				signature = new String(Base64.encode(bytes, Base64.DEFAULT)).trim();
			} catch(Throwable t) {
				// the original exception propagates unchanged
				throw rethrow(t);
			}
			break;
			
		case PLAINTEXT:
			sm = "PLAINTEXT";
			// PLAINTEXT sends the signing key itself; the timestamp only enters the returned
			// parameters.
			signature = percentEncode(config.consumerSecret)
					+ '&'
					+ percentEncode(config.tokenSecret);
			break;
		}
		
		// 以上是签名过程
		ArrayList<KVPair<String>> finallyParams = buildCommonParams(ts, sm);
		finallyParams.add(new KVPair<String>("oauth_signature", signature));
		
		return finallyParams;
	}

	/**
	 * 必须在原参数列表中不包含任何oauth_开头的参数，
	 * base参数列表在内部将会被排序而不影响外部
	 */
	private ArrayList<KVPair<String>> buildSortedParams(long ts, ArrayList<KVPair<String>> baseParams, String sm) {
		// 按照key进行排序
		String[] keys;
		// Keyed by encoded name, so an oauth_ pair overwrites a base pair with the same encoded
		// name, and duplicate base names keep only the last value.
		HashMap<String, String> totalParams = new HashMap<String, String>();
		if (baseParams != null) {
			for (KVPair<String> pair : baseParams) {
				totalParams.put(percentEncode(pair.name), 
						percentEncode(pair.value));
			}
		}
		
		ArrayList<KVPair<String>> oauthParams = buildCommonParams(ts, sm);
		if (oauthParams != null) {
			for (KVPair<String> pair : oauthParams) {
				totalParams.put(percentEncode(pair.name), 
						percentEncode(pair.value));
			}
		}
		
		keys = new String[totalParams.size()];
		int i = 0;
		for (Map.Entry<String, String> entry : totalParams.entrySet()) {
			keys[i] = entry.getKey();
			i++;
		}
		// Sorting is by String order of the encoded keys, that is, by UTF-16 code unit.
		Arrays.sort(keys);
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		for (String key : keys) {
			params.add(new KVPair<String>(key, totalParams.get(key)));
		}
		return params;
	}
	
	/**
	 * Null becomes "", which is how an unset token secret still leaves a key ending in "&".
	 */
	public String percentEncode(String s) {
		if (s == null) {
			return "";
		}
		
		return encoder.escape(s);
	}
	
	/**
	 * Values are appended as they are because the pairs arrive already encoded; a null or empty
	 * list gives "".
	 */
	private String joinParams(ArrayList<KVPair<String>> list) {
		if (list != null && list.size() > 0) {
			StringBuilder sb = new StringBuilder();
			int index = 0;
			for (KVPair<String> pair : list) {
				if (index > 0) {
					sb.append('&');
				}
				sb.append(pair.name).append('=').append(pair.value);
				index++;
			}
			
			return sb.toString();
		}
		
		return "";
	}

	/**
	 * The order is fixed, and oauth_token is added only for a non-empty token, so a request signed
	 * before setToken carries none.
	 */
	private ArrayList<KVPair<String>> buildCommonParams(long ts, String sm) {
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("oauth_consumer_key", config.consumerKey));
		params.add(new KVPair<String>("oauth_signature_method", sm));
		params.add(new KVPair<String>("oauth_timestamp", String.valueOf(ts/1000L)));
		params.add(new KVPair<String>("oauth_nonce", String.valueOf(ts)));
		params.add(new KVPair<String>("oauth_version", "1.0"));
		if (config.token != null && config.token.length() > 0) {
			params.add(new KVPair<String>("oauth_token", config.token));
		}
		return params;
	}
	
	/**
	 * Each value is percent-encoded and quoted here while names go in raw; Content-Type is always
	 * form-urlencoded.
	 */
	public ArrayList<KVPair<String>> buildAuthHeader(ArrayList<KVPair<String>> params) {
		// 构建Authorization报头，格式如下：
		// OAuth oauth_consumer_key="...",oauth_signature="...",...
		StringBuilder sb = new StringBuilder();
		sb.append("OAuth ");
		int i = 0;
		for (KVPair<String> pair : params) {
			if (i > 0) {
				sb.append(',');
			}
			String value = percentEncode(pair.value);
			sb.append(pair.name).append("=\"").append(value).append("\"");
			i++;
		}
		ArrayList<KVPair<String>> headerParams = new ArrayList<KVPair<String>>();
		headerParams.add(new KVPair<String>("Authorization", sb.toString()));
		headerParams.add(new KVPair<String>("Content-Type", "application/x-www-form-urlencoded"));
		return headerParams;
	}
	
	public OAuthConfig getConfig() {
		return config;
	}

	/**
	 * The unchecked cast to T lets a checked Throwable be thrown without being declared; the
	 * RuntimeException return type is never produced and only lets callers write throw rethrow(t).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
