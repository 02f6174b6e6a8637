/*
 * Runs the marshaller code generator in a child JVM over transaction sources copied into a
 * temporary directory. Its output is then compiled with the system Java compiler and loaded
 * through a new class loader, and a transaction is taken to a value object, to XML and back. A
 * second test checks that the source parser reads a generic field whose type contains a space.
 */
package com.zentelio.cr.marshal.codegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zentelio.cr.util.ChildJava;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Date;
import java.util.Map;

import javax.tools.ToolProvider;

import org.junit.Test;

public class CodeGeneratorTest {

    @Test
    public void batchRunGeneratesAMarshallerAndTransformThatCompileAndRoundTrip() throws Exception {
        File dir = Files.createTempDirectory("codegen").toFile();
        File source = new File(dir, "ShelfCountTransaction.java");
        // The path climbs three directories from the working directory. The sources are copied
        // into the temporary directory, and the generated files are read from there.
        Files.copy(new File("../../../src/test/java/com/zentelio/cr/marshal/codegen/ShelfCountTransaction.java").toPath(), source.toPath());
        // The project's own transaction class (tab indented, "abstract public") and an interface.
        for (String name : new String[] {"src/main/java/com/zentelio/cr/transaction/CommonTransaction.java",
                "src/main/java/com/zentelio/cr/transaction/ITransaction.java"}) {
            Files.copy(new File("../../../" + name).toPath(), new File(dir, new File(name).getName()).toPath());
        }
        // ChildJava.run returns what the child printed, and the assertions below use it as their
        // failure message.
        String printed = ChildJava.run(Main.class, "-dir", dir.getPath());
        // The generated CommonTransactionMarshaller must store the store under STORE_KEY through
        // toStoreValueObject. That shows the tab-indented "abstract public" source was parsed.
        assertTrue(printed, new String(Files.readAllBytes(new File(dir, "CommonTransactionMarshaller.java").toPath()))
                .contains("valueObject.put(CommonTransactionMarshaller.STORE_KEY, this.toStoreValueObject(commonTransaction.getStore()));"));

        File marshaller = new File(dir, "ShelfCountTransactionMarshaller.java");
        File transform = new File(dir, "transform/basexml/ShelfCountTransactionXmlTransform.java");
        File concrete = new File(dir, "CountMarshaller.java");
        // This subclass supplies createBusinessObjectInstance, returning a new
        // ShelfCountTransaction, so there is a concrete marshaller to instantiate below.
        Files.write(concrete.toPath(), ("package com.zentelio.cr.marshal.codegen; public class CountMarshaller extends ShelfCountTransactionMarshaller {"
                + " protected ShelfCountTransaction createBusinessObjectInstance(java.util.Map map) { return new ShelfCountTransaction(); } }").getBytes());
        // Compiles against the test's own class path into the temporary directory. The compiler
        // returns 0 only when compilation succeeds.
        assertEquals(printed, 0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"),
                "-d", dir.getPath(), marshaller.getPath(), transform.getPath(), concrete.getPath()));

        // The test's loader is the parent, so the compiled classes resolve ShelfCountTransaction
        // and Map to the same classes the test uses. Methods are called by reflection because the
        // generated classes do not exist when the test compiles.
        ClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL()}, getClass().getClassLoader());
        Object count = loader.loadClass("com.zentelio.cr.marshal.codegen.CountMarshaller").newInstance();
        ShelfCountTransaction txn = new ShelfCountTransaction();
        txn.doSetId("T1");
        // 86400000 ms is exactly one day after the epoch.
        txn.doSetPostDate(new Date(86400000L));
        txn.doSetQuantity(7);
        txn.doSetReason("audit");
        Map valueObject = (Map) count.getClass().getMethod("toValueObject", ShelfCountTransaction.class).invoke(count, txn);

        Object xml = loader.loadClass("com.zentelio.cr.marshal.codegen.transform.basexml.ShelfCountTransactionXmlTransform").newInstance();
        String text = (String) xml.getClass().getMethod("xmlForValueObject", Map.class).invoke(xml, valueObject);
        Map[] read = (Map[]) xml.getClass().getMethod("valueObjectsForXml", String.class).invoke(xml, text);
        // The XML must contain "<postDate" exactly once: split on a text with one occurrence gives
        // two pieces, and 2 - 1 = 1.
        assertEquals(text, 1, text.split("<postDate").length - 1);
        ShelfCountTransaction back = (ShelfCountTransaction) count.getClass().getMethod("toBusinessObject", Map.class).invoke(count, read[0]);
        // All four values set above must come back through the value object and XML.
        assertEquals("T1 " + new Date(86400000L) + " 7 audit", back.getId() + " " + back.getPostDate() + " " + back.getQuantity() + " " + back.getReason());
    }

    @Test
    public void aGenericFieldWithASpaceInItsTypeIsParsed() throws Exception {
        File source = new File(Files.createTempDirectory("codegen").toFile(), "ShelfCountTransaction.java");
        Files.write(source.toPath(), ("package com.zentelio.cr.marshal.codegen;\npublic class ShelfCountTransaction {\n"
                + "    private Map<String, Integer> counts;\n}\n").getBytes());
        // Column 0 of the model's first row holds the field type and column 1 its name, so the
        // type must stay whole as "Map<String, Integer>" despite its space.
        AttributeModel model = new AttributeModel();
        new SourceParser(model).parseSource(source);
        assertEquals("Map<String, Integer> counts", model.getValueAt(0, 0) + " " + model.getValueAt(0, 1));
    }
}
