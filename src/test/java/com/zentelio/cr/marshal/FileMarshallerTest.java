/*
 * Checks that FileMarshaller writes each object to a file as the text its mapping produces. Built
 * with true it appends to the file; built with two arguments it replaces the file's contents.
 */
package com.zentelio.cr.marshal;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;

public class FileMarshallerTest {

    private static String read(FileMarshaller marshaller) throws Exception {
        return new String(Files.readAllBytes(new File(marshaller.getFileName()).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void writesMappedObjectsAppendingOrOverwriting() throws Exception {
        // The mapping hands each object to a sub-mapping through delegateObject and adds a
        // newline, so every marshalled object becomes one line. The Integer 5 is written by the
        // sub-mapping registered under Number's class name.
        AggregateMapping mapping = new AggregateMapping() {
            public String mapObject(Object obj, Marshaller marshaller) throws MappingException {
                return delegateObject(obj, marshaller) + "\n";
            }
        };
        mapping.subMappings = new HashMap();
        mapping.addSubMapping(Number.class.getName(), (obj, marshaller) -> "QTY=" + obj);
        mapping.addSubMapping(String.class.getName(), (obj, marshaller) -> "SKU=" + obj);

        FileMarshaller appending = new FileMarshaller(mapping, "marshal_test.txt", true);
        // Deleting the file first keeps output from an earlier run from coming before the two
        // appended lines.
        new File(appending.getFileName()).delete();
        appending.marshalObject("A1");
        appending.marshalObject(5);
        assertEquals("SKU=A1\nQTY=5\n", read(appending));

        // Uses the same file name, so "SKU=A1\nQTY=5\n" must be replaced by "SKU=B2\n" alone.
        FileMarshaller overwriting = new FileMarshaller(mapping, "marshal_test.txt");
        overwriting.marshalObject("B2");
        assertEquals("SKU=B2\n", read(overwriting));
    }
}
