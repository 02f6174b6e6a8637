package com.zentelio.cr.appmgr;

/**
 * <p>Used to store application state dynamically at runtime.
 * Three areas of state storage are available:</p>
 * <ol>
 * <li><b>Global Storage</b> - clear only when the program is exitted.</li>
 * <li><b>Transaction Session Storage</b> - clear on endTransactionSession() call</li>
 * <li><b>State Storage</b> - clear when a method is exitted</li>
 * </ol>
 * 
 * <p>Subclass may define additional repositories as necessary.</p>
 */
public interface IRepositoryManager {
    /** Adds an object to the global repository, without persistence.
     * @return true if successful; false otherwise
     * @param aKey a unique String used to identify the object.
     * @param anObject an Object to store in the repository at runtime.
     **/
    boolean addGlobalObject(String aKey, Object anObject);
    
    
    /** Adds an object to the global repository with persistence.
     * @return true if successful; false otherwise
     * @param aKey a unique String used to identify the object.
     * @param anObject an Object to store in the repository at runtime.
     * @param isPersistent if true persist the added object
     **/
    boolean addGlobalObject(String aKey, Object anObject, boolean isPersistent);
    
    
    /** Adds an object to the transaction session repository.
     * @param aKey a unique String used to identify the object.
     * @param anObject an Object to store in the repository at runtime.
     **/
     void addTransSessionStateObject(String aKey, Object anObject); 
     
     
    /** Adds an object to the state repository.
      * @param aKey a unique String used to identify the object.
      * @param anObject an Object to store in the repository at runtime.
      **/
     void addStateObject(String aKey, Object anObject);
     
     
    /** Gets an object from the global repository.
      * @return Object a reference to the desired object in the repository.
      * @param aKey the unique String used to identify the object.
      **/
     Object getGlobalObject(String aKey);
     
     
    /** used to get an object from the transaction collection
     * @return an Object
     * @param aKey an unique String used to identify the object
     */
    Object getTransSessionStateObject(String aKey);
     
    
    /** Gets an object from the state repository.
      * @return Object a reference to the desired object in the repository.
      * @param aKey the unique String used to identify the object.
      **/
     Object getStateObject(String aKey);
    
    
    /** Gets the keys for all global objects stored by this manager.
      * @return String[] keyed by the unique String used to identify the data in the 
      * repository.
      **/
    String[] getGlobalKeys();
    
    
    /** Gets the keys for all transaction objects stored by this manager.
      * @return String[] keyed by the unique String used to identify the data in the 
      * repository.
      */
    String[] getTransSessionStateKeys();
    
    
    /** Gets the keys for all state objects stored by this manager.
      * @return String[] keyed by the unique String used to identify the data in the 
      * repository.
      */
    String[] getStateKeys();
    
    
    /** removes an object from the transaction collection
     * @param aKey an unique String used to identify the object
     */
    void removeTransSessionStateObject(String aKey);
    
    
    /** Removes an object from the sate collection
     * @param aKey an unique String used to identify the object
     */
    void removeStateObject(String aKey);
    
    
    /** removes all objects from the transaction repository
     */
    void clearTransSessionStateObjects();
    
    
    /** clears all the state objects
     */
    void clearStateObjects();    
}
