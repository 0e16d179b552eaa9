package com.mibenex.qiyiquan.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AlgorithmUtilTest {

    /** A longest common subsequence (not substring), case folded only when asked. */
    @Test
    public void lcsFindsLongestCommonSubsequence() {
        assertEquals("BCBA", AlgorithmUtil.lcs("ABCBDAB", "BDCABA", false));
        assertEquals("ello", AlgorithmUtil.lcs("Hello World", "yellow", false));
        assertEquals("ellow", AlgorithmUtil.lcs("Hello World", "yellow", true));
        assertEquals("", AlgorithmUtil.lcs("abc", "", false));
    }
}
