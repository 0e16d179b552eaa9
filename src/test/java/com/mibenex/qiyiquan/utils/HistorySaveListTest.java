/*
 * Writes a list of two Category objects under the key sites through one HistorySaveList on the
 * file testsave, then reads it back through a second instance on the same file. The typed read
 * must give objects equal to those written, in the same order, and reading a key never written
 * gives an empty list rather than null.
 */
package com.mibenex.qiyiquan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mibenex.qiyiquan.model.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistorySaveListTest {

    /** A list stored under a tag comes back typed from the same named file; none stored: empty. */
    @Test
    public void storesTypedListsPerTag() {
        Category a = new Category();
        a.setName("A");
        a.settargetUrl("http://a.example/");
        Category b = new Category();
        b.settargetUrl("http://b.example/");
        new HistorySaveList(RuntimeEnvironment.getApplication(), "testsave").setDataList("sites", Arrays.asList(a, b));

        HistorySaveList again = new HistorySaveList(RuntimeEnvironment.getApplication(), "testsave");
        List<Category> back = again.getDataList("sites", Category.class);
        assertEquals(Arrays.asList(a, b), back);
        assertEquals("A", back.get(0).getName());
        assertTrue(again.getDataList("other", Category.class).isEmpty());
    }
}
