package com.segment.analytics;

import java.util.LinkedHashMap;

/**
 * Stand-in for the analytics library's properties map (its obfuscated name): holds the pairs.
 */
public class i extends LinkedHashMap<String, Object> {
    public i c(String key, Object value) {
        put(key, value);
        return this;
    }
}
