package com.mibenex.qiyiquan.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Collections;

public class VideoVoTest {

    /** Variables: a JSON string read as a map; putVariable keeps the string in step with the map. */
    @Test
    public void variablesAsJsonAndMap() {
        VideoVo vo = new VideoVo();
        assertNull(vo.getVariableMap());
        vo.setVariable("{\"ep\":\"3\",\"src\":\"a\"}");
        assertEquals("3", vo.getVariableMap().get("ep"));
        assertEquals("a", vo.getVariableMap().get("src"));

        VideoVo put = new VideoVo();
        put.putVariable("ep", "4");
        assertEquals(Collections.singletonMap("ep", "4"), put.getVariableMap());
        VideoVo copy = new VideoVo();
        copy.setVariable(put.getVariable());
        assertEquals(Collections.singletonMap("ep", "4"), copy.getVariableMap());

        // a put keeps the variables the string already held
        vo.putVariable("ep", "5");
        assertEquals("5", vo.getVariableMap().get("ep"));
        assertEquals("a", vo.getVariableMap().get("src"));
        copy.setVariable(vo.getVariable());
        assertEquals(vo.getVariableMap(), copy.getVariableMap());
    }
}
