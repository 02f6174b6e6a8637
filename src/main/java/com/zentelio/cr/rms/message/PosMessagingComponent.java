package com.zentelio.cr.rms.message;

import com.zentelio.cr.node.MessagingComponent;

import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

/**
 * This is the messaging component on the "receiver" side of the messaging.
 * This component receives messages from a remote network publisher.
 */
public class PosMessagingComponent extends MessagingComponent{
    
    public PosMessagingComponent(Properties props) throws RemoteException{
        super(props);
        
        // start accepting messages
        try{
            // Any failure to start listening is rethrown as a RemoteException, so the constructor
            // never returns a component that is not accepting messages.
            this.acceptMessages();
        }catch (Exception ex){
            throw new RemoteException("Can not instantiate messaging component.", ex);
        }
    }
    
    /**
     * Processess the messages received by this component.
     */
    public void processMessages(ArrayList messages) {
		System.out.println("PosMessagingComponent.processMessages()...");
		
        Object message = null;
        Iterator itr = messages.iterator();
        while (itr.hasNext()){
            message = itr.next();			
            System.out.println("PosMessagingComponent.processMessages(): " +message);
            try {
                // The file name is fixed, so each message is appended after the ones before it.
                FileWriter fw = new FileWriter("itemoutput.xml", true);
                try {
                    fw.write(message.toString());
                } finally {
                    fw.close();
                }
            } catch (IOException ioe){
                // A write failure is printed, and the loop goes on to the next message.
                ioe.printStackTrace();
            }
        }
    }
}
