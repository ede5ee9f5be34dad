/*
 * Checks SignUtil.sign: the pair with an empty value and the pair with an empty key are dropped.
 * The rest are sorted by key, joined key then value, followed by the salt, and SHA-1 hashed to
 * lower-case hex.
 */
package com.sylara.xlh.core.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SignUtilTest {

    @Test
    public void signsSortedNonEmptyPairsAndTheSalt() {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        params.put("", "x");
        // sha1("a1b2YOUR_SIGN_SALT"), worked out with sha1sum
        assertEquals("2246b270a3bd8dab569c85daddd36fb22cb822bc", SignUtil.sign(params));
    }
}
