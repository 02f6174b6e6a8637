/*
 * Tests saving, listing, loading and removing objects through a file-backed store, both directly
 * and through an RMI peer exported in the same JVM. Each test starts from an empty store only
 * because the cleanup after each test removes whatever load returns, so counts such as 2 and 20
 * depend on that step.
 */
package com.zentelio.cr.persist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.rmi.server.UnicastRemoteObject;
import java.util.Date;

import org.junit.After;
import org.junit.Test;

public class PersistTest {

    private final PersistFileServices services = new PersistFileServices();

    /**
     * Runs after each test and deletes every saved object by its file name, so files left on disk
     * by one test do not change the counts of the next.
     */
    @After
    public void removeSaved() {
        Persist[] saved = services.load();
        for (int i = 0; i < saved.length; i++) {
            services.remove(saved[i].getFileName());
        }
    }

    @Test
    public void savesListsLoadsAndRemovesObjects() throws Exception {
        Persist note = new Persist("hold for pickup");
        assertTrue(services.save(note));
        // An object saved without a name is given one beginning with SAVE_.
        assertTrue(note.getFileName().startsWith("SAVE_"));
        Persist day = new Persist(new Date(0));
        day.setFileName("day");
        assertTrue(services.save(day));

        // Two objects were saved, a String and a Date; loading by class just below picks out only
        // the Date.
        assertEquals(2, services.load().length);
        assertEquals("hold for pickup", services.load(note.getFileName()).getSerializable());
        Persist[] dates = services.load(Date.class);
        assertEquals(1, dates.length);
        assertEquals(new Date(0), dates[0].getSerializable());

        services.remove("day");
        assertNull(services.load("day"));
        assertEquals(1, services.load().length);
    }

    @Test
    public void saveReportsWhatItCouldNotWrite() throws Exception {
        Persist outside = new Persist("x");
        // A name that steps into the parent directory must be refused, and save reports that with
        // false.
        outside.setFileName("../escaped");
        assertFalse(services.save(outside));
        // The list holds a plain Object, which does not implement Serializable; save must report
        // false and leave nothing loadable under its name.
        Persist unserializable = new Persist(new java.util.ArrayList(java.util.Collections.singleton(new Object())));
        unserializable.setFileName("broken");
        assertFalse(services.save(unserializable));
        assertNull(services.load("broken"));
        services.remove("broken");
        assertNull(services.load("../txnposter.cfg"));
    }

    @Test
    public void anotherRegisterReadsThroughTheRmiPeer() throws Exception {
        Persist note = new Persist("hold for pickup");
        note.setFileName("note");
        services.save(note);

        PersistRMIPeerImpl peer = new PersistRMIPeerImpl("persisted");
        // Port 0 lets RMI choose any free port; the stub returned for the exported peer reads the
        // file saved just above.
        IPersistRmiServer remote = (IPersistRmiServer) UnicastRemoteObject.exportObject(peer, 0);
        try {
            remote.ping();
            assertEquals(1, remote.load().length);
            assertEquals("hold for pickup", remote.load("note").getSerializable());
            assertEquals(1, remote.load(String.class).length);
            remote.remove("note");
            assertNull(remote.load("note"));
        } finally {
            // Unexporting with force true in finally releases the peer even when an assertion
            // failed.
            UnicastRemoteObject.unexportObject(peer, true);
        }
    }

    @Test
    public void objectsSavedWithoutNamesAreAllKept() throws Exception {
        // Twenty saves without names must all get distinct generated names, or fewer than 20 would
        // load back.
        for (int i = 0; i < 20; i++) {
            assertTrue(services.save(new Persist("note " + i)));
        }
        assertEquals(20, services.load().length);
    }
}
