package com.zentelio.cr.appmgr;

import static org.junit.Assert.*;

import com.zentelio.cr.config.FileMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * A global persisted by one run of the client (files/prod/repository) is there at the next start.
 */
public class RepositoryManagerTest {

    @Test
    public void aPersistedGlobalIsReadBackAtTheNextStart() throws Exception {
        ArrayList saved = new ArrayList(Arrays.asList("Inventory Friday"));
        try {
            assertTrue(new RepositoryManager().addGlobalObject("READ_BACK", saved, true));
            assertEquals(saved, new RepositoryManager().getGlobalObject("READ_BACK"));
        } finally {
            new File(FileMgr.getLocalFile("repository", "READ_BACK")).delete();
        }
    }
}
