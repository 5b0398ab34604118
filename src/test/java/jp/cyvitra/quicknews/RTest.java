/*
 * Checks the layout of the app's resource ids by reflection. Each id must sit in package 0x7f,
 * every nested type must own one type byte, and no id may repeat within a type. Each styleable
 * index must select, from its array, the id of the attr its name ends with.
 */
package jp.cyvitra.quicknews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RTest {

    @Test
    public void eachResourceResolvesToAnIdOfItsOwnType() throws Exception {
        // Records the first resource seen for each type byte, so two types sharing a byte fail the
        // put check.
        Map<Integer, String> typeOfByte = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // Styleable holds indexes and arrays, not resource ids.
            if (type == R.styleable.class) continue;
            Map<Integer, String> nameOfId = new HashMap<>();
            Integer typeByte = null;
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                // The unsigned shift keeps the top byte, e.g. 0x7f040012 gives 0x7f.
                assertEquals(name + " is in package 0x7f", 0x7f, id >>> 24);
                if (typeByte == null) {
                    // The type byte is bits 16 to 23, e.g. 0x7f040012 gives 0x04.
                    typeByte = (id >> 16) & 0xff;
                    assertNull(type.getSimpleName() + " has a type byte of its own", typeOfByte.put(typeByte, name));
                }
                assertEquals(name + " is in its type's range", (int) typeByte, (id >> 16) & 0xff);
                assertNull(name + " shares its id", nameOfId.put(id, name));
            }
        }
        // A type with no fields never sets a type byte, so only non-empty types count here.
        assertEquals(11, typeOfByte.size());
    }

    @Test
    public void eachStyleableIndexPicksItsAttr() throws Exception {
        int indexes = 0;
        for (Field index : R.styleable.class.getDeclaredFields()) {
            // Only int fields are indexes; int[] fields are the arrays.
            if (index.getType() != int.class) continue;
            String array = null;
            // The longest matching array name wins, so an index such as "A_B_c" picks array "A_B"
            // over "A".
            for (Field candidate : R.styleable.class.getDeclaredFields()) {
                if (candidate.getType() == int[].class && index.getName().startsWith(candidate.getName() + "_")
                        && (array == null || candidate.getName().length() > array.length())) {
                    array = candidate.getName();
                }
            }
            assertNotNull(index.getName() + " names an array", array);
            int id = ((int[]) R.styleable.class.getField(array).get(null))[index.getInt(null)];
            String attr = index.getName().substring(array.length() + 1);
            // Platform attrs are not in R.attr, so only their package byte 0x01 is checked.
            if (attr.startsWith("android_")) {
                assertEquals(index.getName() + " picks a platform attr", 0x01, id >>> 24);
            } else {
                assertEquals(index.getName(), R.attr.class.getField(attr).getInt(null), id);
            }
            indexes++;
        }
        assertEquals(R.attr.adUnitId, R.styleable.AdsAttrs[R.styleable.AdsAttrs_adUnitId]);
        // The index count catches int fields that no loop pass reached.
        assertEquals(32, indexes);
    }
}
