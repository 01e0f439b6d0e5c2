/*
 * Tests framework rules that need no screen: the NetworkChecker URL helpers, the JSON loader's
 * cache modes against the test server's timestamp action, per-user cached lists in MyApp, and user
 * options that survive an app restart. The tests share UserApp's user map through the user helper,
 * so what a cache lookup returns depends on the USERID set just before it.
 */
package com.lorrazo.weexun;

import static org.junit.Assert.*;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.AppCache;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.CtRuntimeException;
import com.lorrazo.weexun.common.WeiXunHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;

public class FrameworkRulesTest extends AppTestCase {

    @Test
    public void urlParametersAndEncoding() {
        // The URL repeats a and holds a percent-encoded value with a plus sign, to test
        // first-match lookup and decoding.
        String url = "act://x/?a=1&b=%E4%B8%AD+%E6%96%87&a=2";
        assertEquals("中 文", NetworkChecker.getUrlParam(url, "b"));
        // With a repeated key, getUrlParam returns the first value, 1.
        assertEquals("1", NetworkChecker.getUrlParam(url, "a"));
        assertNull(NetworkChecker.getUrlParam(url, "c"));
        // removeUrlParam drops only the first a; the second call removes the one left.
        String once = NetworkChecker.removeUrlParam(url, "a");
        assertEquals("act://x/?b=%E4%B8%AD+%E6%96%87&a=2", once);
        assertEquals("act://x/?b=%E4%B8%AD+%E6%96%87", NetworkChecker.removeUrlParam(once, "a"));
        assertEquals("d", NetworkChecker.getParamValue("a=b&c=d", "c"));
        assertEquals("1", NetworkChecker.parseUrlParams(url).get("a"));
        // setUrlParam adds a query to a URL without one and encodes the space as + and & as %26.
        assertEquals("act://x/?k=v+w%26", NetworkChecker.setUrlParam("act://x/", "k", "v w&"));
        // An existing key is replaced in place, so m stays after it.
        assertEquals("act://x/?k=2&m=3", NetworkChecker.setUrlParam("act://x/?k=1&m=3", "k", "2"));
        assertEquals("", NetworkChecker.urlEncode(null));
        assertEquals("a&b", NetworkChecker.urlDecode(NetworkChecker.encode("a&b")));
    }

    /**
     * Loads the server timestamp through loadJsonWithCache with the given mode and expiry; -1
     * stands for no JSON at all in that mode.
     */
    private static long stamp(int mode, long expire) {
        JSONObject j = NetworkChecker.loadJsonWithCache("ctsys_test", "t", server.baseUrl() + "/wx_serverInfo.nx?action=getTimestamp",
                null, AppCache.getInstance(), expire, mode);
        return j == null ? -1 : j.optLong("timestamp");
    }

    @Test
    public void jsonCacheModes() throws Exception {
        // Mode 1 reads only the cache, so before anything is stored it yields -1.
        assertEquals("cache only, nothing stored yet", -1, stamp(1, 0));
        // Mode 4 fetches and stores: the stamp is positive and mode 1 then returns the same value.
        long stored = stamp(4, 0);
        assertTrue(stored > 0);
        assertEquals(stored, stamp(1, 0));
        // Mode 5 with a 60000 expiry still counts the stored entry as fresh and serves it.
        assertEquals("fresh cache", stored, stamp(5, 60000));
        // The pauses let the next server timestamp differ from the stored one, so a fresh fetch
        // can be told apart.
        Thread.sleep(5);
        // Mode 0 goes to the network for a new stamp.
        long fresh = stamp(0, 0);
        assertNotEquals(stored, fresh);
        assertEquals("mode 0 stores nothing", stored, stamp(1, 0));
        Thread.sleep(5);
        // Mode 5 with expiry 0 treats the stored entry as stale, fetches and stores the new stamp,
        // which mode 1 then returns.
        long reloaded = stamp(5, 0);
        assertNotEquals("stale cache goes to the network", stored, reloaded);
        assertEquals(reloaded, stamp(1, 0));
        try {
            // A missing page raises CtRuntimeException whose message contains not found, rather
            // than returning null.
            NetworkChecker.loadJson("ctsys_test", "t", server.baseUrl() + "/ct/none.nx", null, UserApp.getApp(), 0, 0);
            fail();
        } catch (CtRuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("not found"));
        }
    }

    /**
     * Sets the current user's id and name in UserApp's user map; the cached lists below are kept
     * apart by this user.
     */
    private static void user(int id, String name) {
        UserApp.getApp().getUserInfoMap().put("USERID", id);
        UserApp.getApp().getUserInfoMap().put("USERNAME", name);
    }

    @Test
    public void cachedListsComeBackFromTheStorePerUser() {
        WeiXunHelper.setBaseUrl(server.baseUrl());
        user(7, "lisi");
        List talks = new ArrayList(Arrays.asList("a", "b"));
        MyApp.putCacheList("all_data", talks);
        // The list is put, refreshed in the store, and read back after requireInstance, equal to
        // what user 7 put.
        WeiXunHelper.refreshCache("all_data");
        MyApp.requireInstance();
        assertEquals(talks, MyApp.getCacheList("all_data"));
        user(8, "wangwu");
        // Under user 8 the same key finds nothing, so user 7's list does not leak across users.
        assertNull(MyApp.getCacheList("all_data"));
    }

    @Test
    public void userOptionsReloadOnTheNextStart() {
        user(7, "lisi");
        // The user info is saved before the option is set; calling onCreate again reloads options,
        // and the int 3 comes back as the string 3.
        UserApp.getApp().saveUserInfo();
        MyApp.getUserOptions().put("home_tab", 3);
        MyApp.getServerBaseUrl();
        app().onCreate();
        assertEquals("3", MyApp.getUserOption("home_tab"));
    }
}
