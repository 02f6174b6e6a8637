package com.zentelio.cr.persist;

/**
 * Subclasses of this class can be used to suspend Persist objects and restore them from persistent storage.
 */
public abstract class PersistServices {
    private static PersistServices current;


    /**
     * Sets current PersistServices to aPersistService
     *
     * @param aPersistService
     */
    public static void setCurrent(PersistServices aPersistService) {
        current = aPersistService;
    }

    /**
     * Current PersistServices
     *
     * @return persist services
     */
    public static PersistServices getCurrent() {
        return current;
    }


    public abstract boolean save(Persist persist) throws Exception;

    public abstract Persist[] load() throws Exception;

    public abstract Persist[] load(Class cls) throws Exception;

    public abstract Persist load(String db_id) throws Exception;

    public abstract void remove(String db_id) throws Exception;
}
