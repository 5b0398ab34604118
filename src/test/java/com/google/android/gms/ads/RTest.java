/*
 * Checks by reflection that the ads library's resource table mirrors the app's resource table. The
 * check compares every nested type, field name and value, including whole arrays. It also checks
 * that the adUnitId styleable index picks the app's adUnitId attr.
 */
package com.google.android.gms.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class RTest {

    @Test
    public void adsTableHoldsTheAppsNamesAndValues() throws Exception {
        Map<String, Object> app = entries(jp.cyvitra.quicknews.R.class);
        Map<String, Object> ads = entries(R.class);
        // Equal key sets mean neither table has a resource the other lacks.
        assertEquals(app.keySet(), ads.keySet());
        for (Map.Entry<String, Object> entry : app.entrySet()) {
            Object value = ads.get(entry.getKey());
            // Styleable arrays need assertArrayEquals, because equals on arrays only compares
            // identity.
            if (value instanceof int[]) {
                assertArrayEquals(entry.getKey(), (int[]) entry.getValue(), (int[]) value);
            } else {
                assertEquals(entry.getKey(), entry.getValue(), value);
            }
        }
        assertEquals(jp.cyvitra.quicknews.R.attr.adUnitId, R.styleable.AdsAttrs[R.styleable.AdsAttrs_adUnitId]);
    }

    /**
     * Keys look like "attr.adUnitId", and field.get(null) reads each static value.
     */
    private static Map<String, Object> entries(Class<?> table) throws Exception {
        Map<String, Object> entries = new TreeMap<>();
        for (Class<?> type : table.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                entries.put(type.getSimpleName() + "." + field.getName(), field.get(null));
            }
        }
        return entries;
    }
}
