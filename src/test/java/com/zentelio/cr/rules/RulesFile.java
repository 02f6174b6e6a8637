/*
 * Snapshots the rules repository file's bytes at construction. refuse() then overwrites the file
 * with a repository that maps each given key only to Refused. restore() writes the snapshot back.
 * Both refuse() and restore() set the repository file name on RuleEngine again after writing.
 */
package com.zentelio.cr.rules;

import com.zentelio.cr.xml.RuleXML;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

/**
 * Assigns the Refused rule to rule keys in the shipped rules.xml for a test, and puts the file back.
 */
public class RulesFile {

    public static class Refused extends Rule {
        /**
         * Returns the same RulesInfo whatever the parent or arguments are. Callers see "Refused"
         * as the message of the BusinessRuleException they catch.
         */
        public RulesInfo execute(Object theParent, Object[] args) {
            return new RulesInfo("Refused");
        }

        public String getName() {
            return "Refused";
        }

        public String getDesc() {
            return "Refuses every call";
        }
    }

    private final Path file = Paths.get(RuleEngine.getRepositoryFileName());
    private final byte[] shipped;

    public RulesFile() throws Exception {
        shipped = Files.readAllBytes(file);
    }

    /**
     * Each call builds a fresh repository, so keys refused by an earlier call are no longer
     * refused once this call writes the file.
     */
    public void refuse(String... keys) throws Exception {
        RulesRepository rules = new RulesRepository();
        for (String key : keys) {
            rules.put(key, Collections.singletonList(Refused.class.getName()));
        }
        new RuleXML().writToFile(file.toString(), rules);
        RuleEngine.setRepositoryFileName(file.toString());
    }

    public void restore() throws Exception {
        Files.write(file, shipped);
        RuleEngine.setRepositoryFileName(file.toString());
    }
}
