/*
 * Remote operations on messages held as MessageHolder objects under string ids: list, fetch, add,
 * remove and publish them. Received messages are browsed as a tree of IReceivedMessageGroup nodes
 * whose children come back as a Set, one level per call.
 */
package com.zentelio.cr.node;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Set;

public interface IMessageMonitor extends Remote {

    public String[] getMessageList() throws RemoteException;

    public MessageHolder getMessage(String id) throws RemoteException;

    public void removeMessage(String id) throws RemoteException;

    public void publishMessage(String id) throws RemoteException;

    public void publishMessage(MessageHolder holder) throws RemoteException;

    public void addMessage(MessageHolder holder) throws RemoteException;

    public IReceivedMessageGroup getReceivedMessagesRootNode() throws RemoteException;

    public Set loadReceivedMessagesNodeChildren(IReceivedMessageGroup parent) throws RemoteException;

    public IReceivedMessageGroup reloadReceivedMessagesNode(IReceivedMessageGroup parent) throws
            RemoteException;
}
