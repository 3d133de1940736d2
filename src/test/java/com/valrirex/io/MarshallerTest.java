/*
 * Tests Marshaller and Unmarshaller together: bytes from marshal read back into an equal object,
 * and one pair can be reused across several calls. The bytes are also plain Java serialization,
 * and a marshal that throws leaves the marshaller usable.
 */
package com.valrirex.io;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MarshallerTest {

    /**
     * Both keys map to one list, so a copy shows whether shared references survive the round trip.
     */
    private static Map sharedListMap() {
        List list = new ArrayList();
        list.add("x");
        Map map = new HashMap();
        map.put("a", list);
        map.put("b", list);
        return map;
    }

    @Test
    public void marshalsSeveralObjectsInARow() throws Exception {
        Marshaller marshaller = new Marshaller();
        Unmarshaller unmarshaller = new Unmarshaller();
        Map map = sharedListMap();

        byte[] mapBytes = marshaller.marshal(map);
        Map copy = (Map) unmarshaller.unmarshal(mapBytes);
        assertEquals(map, copy);
        // In the copy both values are again one object, not two separate lists.
        assertSame(copy.get("a"), copy.get("b"));

        assertEquals("hello", unmarshaller.unmarshal(marshaller.marshal("hello")));
        // Reading the first bytes again after another object gives the same map, so earlier calls
        // leave nothing behind that alters a later result.
        assertEquals(map, unmarshaller.unmarshal(mapBytes));

        // A stock ObjectInputStream reads the bytes as well.
        ObjectInputStream plain = new ObjectInputStream(new ByteArrayInputStream(mapBytes));
        assertEquals(map, plain.readObject());
    }

    @Test
    public void copyGivesAnEqualDistinctObject() throws Exception {
        Map map = sharedListMap();
        Object copy = new Marshaller().copy(map, new Unmarshaller());
        assertEquals(map, copy);
        assertNotSame(map, copy);
    }

    @Test
    public void marshallerRecoversFromANotSerializableObject() throws Exception {
        Marshaller marshaller = new Marshaller();
        try {
            marshaller.marshal(new Object());
            fail("expected NotSerializableException");
        } catch (NotSerializableException expected) {
        }
        // The same marshaller still produces bytes that read back after the exception.
        assertEquals("next", new Unmarshaller().unmarshal(marshaller.marshal("next")));
    }
}
