package com.zentelio.cr.appmgr;

import static org.junit.Assert.*;

import com.zentelio.cr.config.FileMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * A global persisted by one run of the client is there at the next start, read back from the
 * environment (files/prod or files/training) chosen after the client object exists.
 */
public class RepositoryManagerTest {

    @Test
    public void theGlobalsOfTheEnvironmentChosenAtStartAreReadBack() throws Exception {
        ArrayList prod = new ArrayList(Arrays.asList("Inventory Friday"));
        ArrayList training = new ArrayList(Arrays.asList("Practice sale"));
        try {
            assertTrue(new RepositoryManager().addGlobalObject("READ_BACK", prod, true));
            FileMgr.setTraining(true);
            assertTrue(new RepositoryManager().addGlobalObject("READ_BACK", training, true));
            FileMgr.setTraining(false);
            RepositoryManager client = new RepositoryManager();
            FileMgr.setTraining(true);
            client.readGlobals();
            assertEquals(training, client.getGlobalObject("READ_BACK"));
        } finally {
            FileMgr.setTraining(true);
            new File(FileMgr.getLocalFile("repository", "READ_BACK")).delete();
            FileMgr.setTraining(false);
            new File(FileMgr.getLocalFile("repository", "READ_BACK")).delete();
        }
    }
}
