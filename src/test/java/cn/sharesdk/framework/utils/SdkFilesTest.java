/*
 * Checks XmlParser's XML-to-nested-map output, OAuthSigner's OAuth 1.0 parameters and
 * Authorization header, PidLockUtils' process id round trip and NetworkType's connection names
 * under Robolectric. ShadowSaxXml lets XmlParser parse off-device, and the OAuth checks rebuild
 * each expected signature locally from the nonce and timestamp the signer returned.
 */
package cn.sharesdk.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.telephony.TelephonyManager;

import com.baidu.location.network.NetworkType;
import com.ky.express.AppTestRunner;
import com.mob.tools.network.KVPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The stray SDK files of the tree (XmlParser, OAuthSigner, PidLockUtils, NetworkType). */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowSaxXml.class)
public class SdkFilesTest {
    /**
     * The host is upper-case while hmac signs a lower-case host, so the test expects the signer to
     * lower-case the host but keep the path's case.
     */
    private static final String URL = "https://API.example.com/1/Statuses/Update.json";

    @Test
    public void xmlParserNestsAttributesChildrenAndTextAndKeepsSiblingsUnderTheirParent() throws Exception {
        // Expects attributes and child elements as entries of the element's map, and text under
        // "value" with surrounding spaces trimmed.
        assertEquals(Map.of("feed", Map.of("v", "2", "entry", Map.of("id", "7", "value", "你好"))),
                new XmlParser().parse("<feed v=\"2\"><entry id=\"7\"> 你好 </entry></feed>"));
        assertEquals(Map.of("a", Map.of("b", Map.of("value", "1"), "c", Map.of("value", "2"))),
                new XmlParser().parse("<a><b>1</b><c>2</c></a>"));
        assertEquals(Map.of("a", Map.of("value", "Tom & Jerry")), new XmlParser().parse("<a>Tom &amp; Jerry</a>"));
    }

    @Test
    public void oauthSignerSignsGetAndPostWithHmacSha1AndBuildsTheHeader() throws Exception {
        OAuthSigner signer = new OAuthSigner();
        signer.setConsumer("ck", "cs&1", null);
        signer.setToken("tk", "ts");
        Map<String, String> get = map(signer.signGet(URL, pairs("status", "hello world~*", "a", "1")));
        // Expects a millisecond nonce and a timestamp equal to it in whole seconds.
        assertEquals(Long.parseLong(get.get("oauth_nonce")) / 1000, Long.parseLong(get.get("oauth_timestamp")));
        assertEquals("HMAC-SHA1", get.get("oauth_signature_method"));
        // The status is passed once-encoded, space as %20, * as %2A and ~ untouched; hmac encodes
        // it a second time in the base string.
        assertEquals(hmac("GET", get, "status=hello%20world~%2A"), get.get("oauth_signature"));
        Map<String, String> post = map(signer.signPost(URL, pairs("status", "hello world~!", "a", "1")));
        assertEquals(hmac("POST", post, "status=hello%20world~%21"), post.get("oauth_signature"));
        // A signature over the wrong status must differ, showing the status is part of what is
        // signed.
        assertNotEquals(hmac("POST", post, "status=hello%20world~%2A"), post.get("oauth_signature"));

        ArrayList<KVPair<String>> header = signer.buildAuthHeader(pairs("oauth_token", "t k", "oauth_signature", "a+b="));
        assertEquals("Authorization", header.get(0).name);
        // Expects each value percent-encoded, quoted and joined by commas with no spaces.
        assertEquals("OAuth oauth_token=\"t%20k\",oauth_signature=\"a%2Bb%3D\"", header.get(0).value);
        assertEquals("application/x-www-form-urlencoded", header.get(1).value);
        signer.setToken(null, null);
        // With no token, PLAINTEXT signs as the encoded consumer secret, an ampersand and an empty
        // token secret: cs&1 becomes cs%261&.
        assertEquals("cs%261&", map(signer.signGetWith(URL, null, OAuthSigner.SignatureMethod.PLAINTEXT)).get("oauth_signature"));
    }

    @Test
    public void pidLockReadsBackThePidAndNetworkTypeNamesWifiFirst() {
        Application app = RuntimeEnvironment.getApplication();
        PidLockUtils.recordPid(app);
        assertEquals(android.os.Process.myPid(), PidLockUtils.readPid(app));
        // With Wi-Fi disconnected the name comes from the mobile subtype; NR is expected to fall
        // through to unknown.
        wifi(State.DISCONNECTED);
        assertEquals("2G", NetworkType.getNetworkTypeName(TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals("3G", NetworkType.getNetworkTypeName(TelephonyManager.NETWORK_TYPE_HSPAP));
        assertEquals("4G", NetworkType.getNetworkTypeName(TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals("unknown", NetworkType.getNetworkTypeName(TelephonyManager.NETWORK_TYPE_NR));
        wifi(State.CONNECTED);
        assertEquals("WIFI", NetworkType.getNetworkTypeName(TelephonyManager.NETWORK_TYPE_LTE));
    }

    private static void wifi(State state) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    /** HMAC-SHA1 of the OAuth 1.0 base string, built here from the returned timestamp and nonce. */
    private static String hmac(String method, Map<String, String> oauth, String status) throws Exception {
        // Parameters must appear sorted by name, so a comes first and status, after oauth_version,
        // last.
        String params = "a=1&oauth_consumer_key=ck&oauth_nonce=" + oauth.get("oauth_nonce")
                + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + oauth.get("oauth_timestamp")
                + "&oauth_token=tk&oauth_version=1.0&" + status;
        Mac mac = Mac.getInstance("HmacSHA1");
        // The key is the encoded consumer secret, an ampersand, and the token secret.
        mac.init(new SecretKeySpec("cs%261&ts".getBytes("UTF-8"), "HmacSHA1"));
        // The parameter string is encoded again, so %20 in the status becomes %2520 in the base
        // string.
        String base = method + "&" + enc("https://api.example.com/1/Statuses/Update.json") + "&" + enc(params);
        return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes("UTF-8")));
    }

    private static String enc(String s) throws Exception {
        // URLEncoder does form encoding; the replacements turn it into RFC 3986 style, so "a b*~"
        // becomes "a%20b%2A~".
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static ArrayList<KVPair<String>> pairs(String... kv) {
        ArrayList<KVPair<String>> list = new ArrayList<>();
        // Takes names and values alternately; an odd count runs past the array end.
        for (int i = 0; i < kv.length; i += 2) {
            list.add(new KVPair<>(kv[i], kv[i + 1]));
        }
        return list;
    }

    private static Map<String, String> map(ArrayList<KVPair<String>> list) {
        Map<String, String> m = new HashMap<>();
        list.forEach(p -> m.put(p.name, p.value));
        return m;
    }
}
